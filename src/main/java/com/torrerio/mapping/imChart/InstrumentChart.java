/*
 * Wraps an AChartEngine dial chart as a ChartsView. Each constructor builds an empty category
 * series and a DialRenderer. It then runs _init, which styles the renderer, creates the dial view
 * from both objects and hands that view to setChart. Values live in the category series and
 * per-value colors live in series renderers added to the DialRenderer. Each setter changes one of
 * these and then repaints the dial view.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DialRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class InstrumentChart extends ChartsView {
	private CategorySeries category;
	private DialRenderer renderer;
	private SimpleSeriesRenderer ssr;
	private GraphicalView mChartView;
    /**
     * Defaults applied in _init: label text size 20, dial maximum 100 and minor tick spacing 1.
     */
    private int size=20,value=100,minor=1;
    
	public InstrumentChart(Context context) {
		super(context);
		category = new CategorySeries("");
		renderer = new DialRenderer(); 
		// category and renderer must be assigned before init runs, because _init reads both to
		// build the dial view.
		init(context);
	}
    
	public InstrumentChart(Context context,AttributeSet attrs){
	    super(context, attrs);
	    category = new CategorySeries("");
		renderer = new DialRenderer();
		init(context);
	}
	
	public InstrumentChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		category = new CategorySeries("");
		renderer = new DialRenderer();
		init(context);
	}

	private void init(Context context) {
		_init(context);
	}

	private void _init(Context context){
		renderer.setLabelsTextSize(size);
		renderer.setChartTitleTextSize(30);
		renderer.setClickEnabled(true);
		renderer.setLegendHeight(1);
		renderer.setMaxValue(value);
		renderer.setMinorTicksSpacing(minor);
		renderer.setLabelsColor(Color.rgb(255, 144, 100));
		
        mChartView = ChartFactory.getDialChartView(context, category, renderer);
		setChart(mChartView);
	}
    
	/**
	 * Replaces all values with this single one but leaves the series renderers as they are, so its
	 * color comes from renderers set earlier by setPointColor or addPoint.
	 */
	public void setPoint(String legendName, int point){
	    category.clear();
		category.add(legendName, point);
		mChartView.repaint();
	}
	
	/**
	 * Drops every series renderer and installs one with the given color, matching the single value
	 * that setPoint keeps.
	 */
	public void setPointColor(int pointColora){
	    renderer.removeAllRenderers();  	
        ssr = new SimpleSeriesRenderer();
        ssr.setColor(pointColora);
    	renderer.addSeriesRenderer(ssr);
		mChartView.repaint();
	}
	
	/**
	 * Appends a value and a series renderer together, so the counts of values and renderers grow
	 * in step. setPoint clears only the values, so after it there can be more renderers than
	 * values.
	 */
	public void addPoint(int color,String legend,int point) {
		
		category.add(legend, point);
		
		ssr = new SimpleSeriesRenderer();
		ssr.setColor(color);
    	renderer.addSeriesRenderer(ssr);
		
		mChartView.repaint();
	}
	
	public void setMaxValue(int value){
	    renderer.setMaxValue(value);
	    mChartView.repaint();
	}
	
	public void setMinValue(int value){
	    renderer.setMinValue(value);
	    mChartView.repaint(); 
	}
	   
	public void setLabelsColor(int color){
	    renderer.setLabelsColor(color);
	    mChartView.repaint(); 
	}
	
	public void setLableSize(int size){
	    renderer.setLabelsTextSize(size);
	    mChartView.repaint();
	}
		
	public void setChartTitleTextSize(int size){
		renderer.setChartTitleTextSize(size);
		mChartView.repaint();
	}
	
	@Override
	public void setChartTitle(String title){
		renderer.setChartTitle(title);
		mChartView.repaint();
	}
	
	public void setMainScaleValue(int value){
	    renderer.setMajorTicksSpacing(value);
	    mChartView.repaint();
	}
	
	public void setSubScaleValue(int value){
		// A spacing of zero or less is ignored, but the dial still repaints.
		if (value > 0) {
			renderer.setMinorTicksSpacing(value);
		}
		mChartView.repaint();
	}
	
	public void setAntialiasing(Boolean value){
	    renderer.setAntialiasing(value);
	    mChartView.repaint();
	}
	
	public void setStratAngle(int angle){
	    renderer.setAngleMin(angle);
	    mChartView.repaint();
	}
	
	public void setEndAngle(int angle){
	    renderer.setAngleMax(angle);
	    mChartView.repaint();
	}

	@Override
	public void clear() {
		category.clear();
		renderer.removeAllRenderers();
	}
}
