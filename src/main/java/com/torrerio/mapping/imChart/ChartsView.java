/*
 * Abstract vertical LinearLayout that frames a chart. A centred title sits on top. Below it, a
 * RelativeLayout holds a LegendView and a second RelativeLayout, which stacks a rotated Y-axis
 * title under a FrameLayout that setChart fills with the chart itself. The legend is pinned by two
 * parent-relative rules, and the chart area is placed above or below it by referring to the
 * legend's id. setLegendViewPosition only records these rules, and reLayout must follow to rebuild
 * the container with them. While the Y-axis title is visible, its width is kept as left padding on
 * the chart frame.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.mapping.Layer;
import com.torrerio.mapping.MapControl;

public abstract class ChartsView extends LinearLayout {
	
	/**
	 * Where the legend sits. setLegendViewPosition maps each value to one horizontal and one
	 * vertical rule.
	 */
	public enum LegendViewPosition
	{
		/**
		 * 图例在左上角
		 */
		LEFT_TOP,
		/**
		 * 图例在左下角
		 */
		LEFT_BOTTOM,
		/**
		 *  图例在右下角
		 */
		RIGHT_BOTTOM,
		/**
		 * 图例在右上角
		 */
		RIGHT_TOP,
		/**
		 * 图例在底部
		 */
		BOTTOM
	}
	/**
	 * Chart area size passed to reLayout. Both stay MATCH_PARENT.
	 */
	private int h_Chart;
	private int h_Legend;
	private int w_Chart;
	private int w_Legend;
	/**
	 * RelativeLayout rule verbs for the legend, and for the chart area relative to the legend.
	 * They are kept between setLegendViewPosition and reLayout.
	 */
	private int align_x_Legend;
	private int align_y_Legend;
	private int align_x_Chart;
	private int align_y_Chart;
	protected float mTitleSize;
	protected TextView mTitleTextView;
	/**
	 * Left padding given to the chart frame for the Y-axis title. It follows the title font size
	 * until setYAxisTitleWidth sets it explicitly.
	 */
	protected int mYTitleWidth;
	protected TextView mYAxisTitleView;
	
	/**
	 * View id given to the legend, so the chart container's ABOVE or BELOW rule can reference it.
	 */
	private int id_LegendView;
	
	protected boolean isYTitleWidthSet = false;//mYTitleWidth 属性是否被设置过
	
	private int id_ChartContainer;
	private LegendViewPosition mLegendPosition;
 	protected RelativeLayout mViewContainer;
 	protected FrameLayout mChartContainerView;
 	protected LegendView mLegendView;
 	private RelativeLayout.LayoutParams mLegendParams;
 	private RelativeLayout.LayoutParams mChartContainerParams;
 	protected String mTitle ="" ;
	protected String mYTitle = "";
 	
	private int margin_L_Legend = 0;
	private int margin_R_Legend = 0;
	private int margin_T_Legend = 0;
	private int margin_B_Legend = 0;
 	
 	
	protected Context mContext;
	
	protected Layer mLayer;
	protected MapControl mcontrol;
 
	public ChartsView(Context context) {
		super(context);
		init(context);
	}
	public ChartsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public ChartsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The ids and the default position are set before the child views are built, because
	 * initLegendAndChartContainer uses the ids.
	 */
	private void init(Context context) {
		id_ChartContainer = 19;
		id_LegendView = 23;
		
		mContext = context;
		mLegendPosition = LegendViewPosition.BOTTOM;
		initParentView();
		initChildView(context);
	}
	
	private void initParentView() {
		setOrientation(VERTICAL);
	}
	
	private void initChildView(Context context) {
		initTitleText(context);
		initViewContainer(context);
		initLegendAndChartContainer(context);
	}
	
	private void initTitleText(Context context) {
		mTitleTextView = new TextView(context);
		// Records the TextView's default text size, so getChartTitleSize has a value before any
		// setter runs.
		mTitleSize = mTitleTextView.getTextSize();
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mTitleTextView.setLayoutParams(params);
		mTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mTitleTextView.setPadding(0,8,0,0);
		addView(mTitleTextView);
		
		mYAxisTitleView = new TextView(context);
		
		// In the layout editor a placeholder title is shown.
		if (isInEditMode()) 
		{
			mTitleTextView.setText("Chart");
			mTitle = "Chart";
		}
	}
	
	private void initViewContainer(Context context) {
		mViewContainer = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(mViewContainer, params);
		
		// These are created here but attached in initLegendAndChartContainer, which needs all of
		// them to exist.
		mChartContainerView = new FrameLayout(context);
		
		mChartContainer2 = new RelativeLayout(context);
		mLegendView = new LegendView(context);
		
	}
	
	protected RelativeLayout mChartContainer2;
	private void initLegendAndChartContainer(Context context) {
		// The initial rules put the legend at the parent's bottom-left, with the chart area above
		// it.
		h_Chart = w_Chart = LayoutParams.MATCH_PARENT;
		align_x_Chart = RelativeLayout.ABOVE;
		align_y_Chart = RelativeLayout.ALIGN_BOTTOM;
		align_x_Legend = RelativeLayout.ALIGN_PARENT_LEFT;
		align_y_Legend = RelativeLayout.ALIGN_PARENT_BOTTOM;
		mYAxisTitleView.setGravity(Gravity.LEFT);
		// View rotation and pivot setters exist only from API level 11. On older systems the title
		// is not rotated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			mYAxisTitleView.setRotation(270);
			
			mYAxisTitleView.setPivotX(0);
			mYAxisTitleView.setPivotX(0);
		}
		
		mYAxisTitleView.setTextSize(12);
		mYAxisTitleView.setTextColor(Color.WHITE);
		mYAxisTitleView.setPadding( 4 , 0 , 0 , 0 );
		// This also sets mYTitleWidth to 12 and pads the chart frame by it, since the title starts
		// visible.
		this.setYAxisTitleSize(12);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The title is pinned to the bottom-left of the chart area. setYAxisTitleMarginBottom
		// lifts it off the bottom with padding.
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		mYAxisTitleView.setLayoutParams(params1);
		this.setYAxisTitleMarginBottom(30);

		// The legend's size comes from LegendView itself. reLayout reads it again, so later size
		// changes are picked up.
		mLegendParams = new RelativeLayout.LayoutParams(
				mLegendView.getViewWidth(), mLegendView.getViewHeight());
		mLegendParams.addRule(align_x_Legend);
		mLegendParams.addRule(align_y_Legend);
		mLegendView.setId(id_LegendView);
		mViewContainer.addView(mLegendView, mLegendParams);
		mChartContainerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mChartContainerParams.addRule(align_x_Chart, mLegendView.getId());
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The title is added first, so the chart frame added after it is drawn on top where they
		// overlap.
		mChartContainer2.addView(this.mYAxisTitleView);
		mChartContainer2.addView(mChartContainerView,  params ) ;

		
		mViewContainer.addView(mChartContainer2,mChartContainerParams);	
		
		
		if( isInEditMode() ){
			mYAxisTitleView.setText(mYTitle);
		}
	}
	
	void setChart(View chart) {
		mChartContainerView.addView(chart);
	}
	
	public LegendView getLegendView() {
		return mLegendView;
	}
	
	/**
	 * 设置图例的位置
	 * 
	 * @param position  图例的位置
	 */
	public void setLegendViewPosition(LegendViewPosition position) {
		// Unhandled values leave all rules and the stored position unchanged. Nothing moves until
		// reLayout is called.
		if (position == LegendViewPosition.LEFT_TOP) {
			align_x_Legend = RelativeLayout.ALIGN_PARENT_LEFT;
			align_y_Legend = RelativeLayout.ALIGN_PARENT_TOP ;
			align_x_Chart=RelativeLayout.BELOW;
		}
		else if (position == LegendViewPosition.LEFT_BOTTOM) {
			align_x_Legend = RelativeLayout.ALIGN_PARENT_LEFT;
			align_y_Legend = RelativeLayout.ALIGN_PARENT_BOTTOM;
			align_x_Chart=RelativeLayout.ABOVE;
		}
		else if (position == LegendViewPosition.RIGHT_TOP) {
			align_x_Legend = RelativeLayout.ALIGN_PARENT_RIGHT;
			align_y_Legend = RelativeLayout.ALIGN_PARENT_TOP;
			align_x_Chart=RelativeLayout.BELOW;
		}
		else if (position == LegendViewPosition.RIGHT_BOTTOM) {
			align_x_Legend = RelativeLayout.ALIGN_PARENT_RIGHT;
			align_y_Legend = RelativeLayout.ALIGN_PARENT_BOTTOM;
			align_x_Chart=RelativeLayout.ABOVE;
		}
		else if (position == LegendViewPosition.BOTTOM) {
			align_x_Legend = RelativeLayout.CENTER_HORIZONTAL;
			align_y_Legend = RelativeLayout.ALIGN_PARENT_BOTTOM;
			align_x_Chart=RelativeLayout.ABOVE;
		}
		else {
			return;
		}
		
		
		mLegendPosition = position;
	}
	
	/**
	 * Builds fresh layout params from the stored rules and the legend's current size. It then
	 * replaces both children of the container with them and requests a redraw.
	 */
	public void reLayout(){
		RelativeLayout.LayoutParams legendParams = new RelativeLayout.LayoutParams(
				mLegendView.getViewWidth(), mLegendView.getViewHeight());
		legendParams.addRule(align_x_Legend);
		legendParams.addRule(align_y_Legend);
		RelativeLayout.LayoutParams chartContainerParams = new RelativeLayout.LayoutParams(
				w_Chart, h_Chart);
		chartContainerParams.addRule(align_x_Chart, mLegendView.getId());
		
		mViewContainer.removeAllViews(); 
		mViewContainer.addView(mLegendView,legendParams);
		mViewContainer.addView(mChartContainer2,chartContainerParams);
		
		invalidate();
	}
	
	/**
	 * 设置图表所在的图层
	 * 
	 * @param layer 图表的图层
	 */
	public void setLayer(Layer layer){
		mLayer = layer;
	}
	
	/**
	 * 设置图表所属的图层控件
	 * 
	 * @param control 图表的所属的图层控件
	 */
	public void setControl(MapControl control){
		mcontrol = control;
	}
	
	/**
	 * 设置高亮item
	 * @param geoID
	 */
	public void setHighLigtItem(int geoID){
		
	}

	/**
	 * 设置标题
	 * @param title 如果为null则不显示
	 */
	public void setChartTitle(String title) {
		// A null title clears the text and stores an empty string, so getChartTitle never returns
		// null.
		if (title != null) {
			mTitleTextView.setText(title);
			mTitle = title;
		}
		else {
			mTitleTextView.setText("");
			mTitle = "";
		}
	}

	public String getChartTitle() {
		return mTitle;
	}

	/**
	 * 设置标题字体的大小
	 * @param fontSize
	 */
	public void setChartTitleSize(float fontSize) {
		mTitleSize = fontSize;
		mTitleTextView.setTextSize(fontSize);
	}

	public float getChartTitleSize() {
		return mTitleSize;

	}


	/**
	 * A null title clears the text the same way setChartTitle does.
	 */
	public void setYAxisTitle( String title ){
		if( title != null ){
			mYAxisTitleView.setText(title);
			mYTitle = title;
		}else{
			mYAxisTitleView.setText( "" );
			mYTitle =  "";
		}
	}
	public void setYAxisTitleSize( float fontSize ){
		
		mYAxisTitleView.setTextSize(fontSize);
		// Unless a width was set explicitly, the font size number is reused as the title width in
		// pixels. For example, size 12 gives 12 px of left padding on the chart frame.
		if( !this.isYTitleWidthSet ){
			this.mYTitleWidth = (int)fontSize;
		}
		// A hidden title leaves the padding alone. setYAxisTitleVisible restores mYTitleWidth when
		// the title is shown again.
		if( mYAxisTitleView.getVisibility() == View.VISIBLE )
		{
			int padding = this.mYTitleWidth;
			mChartContainerView.setPadding( padding , 0 , 0 , 0 );
		}
	}
	/**
	 * 设置坐标轴标题的颜色
	 * 
	 * @param color 坐标轴标题的颜色
	 */
	public void setYAxisTitleColor( int color ){
		mYAxisTitleView.setTextColor(color);
	}
	public void setYAxisTitleVisible( boolean visible ){
		// Showing the title reserves mYTitleWidth on the left of the chart frame. Hiding removes
		// all padding, and GONE frees the title's space.
		if( visible ){
			mChartContainerView.setPadding(mYTitleWidth, 0, 0, 0);
			
			mYAxisTitleView.setVisibility(View.VISIBLE);
			
			
		}else{
			mChartContainerView.setPadding( 0, 0, 0, 0 );

			mYAxisTitleView.setVisibility(View.GONE);
			
		}
	}
	
	/**
	 * 设置Y轴标题所占的宽度
	 */
	public void setYAxisTitleWidth( int width ){
		// From here on, setYAxisTitleSize no longer changes the width.
		this.isYTitleWidthSet = true;
		this.mYTitleWidth = width;
		
		if( mYAxisTitleView.getVisibility() == View.VISIBLE )
			mChartContainerView.setPadding( this.mYTitleWidth , 0 , 0 , 0 );
	}
	
	public void setYAxisTitleMarginBottom(int num) {
		// Implemented as bottom padding on the title view, keeping the 4 px left padding set at
		// construction.
		mYAxisTitleView.setPadding( 4 , 0 , 0 , num);
	}
	
	
	/**
	 * 清除图表
	 * 
	 */
	void clear(){
		// Only the legend is cleared. The chart frame's content is left as it is.
		mLegendView.clear();
	}
}
