/*
 * Builds a colour legend for a ChartView from its ColorScheme. Each segment gets one row: a colour
 * swatch or symbol bitmap beside a range label. The rows are stacked in a LinearLayout that is
 * added to the chart. setVisible must be called first, because it alone creates that container.
 * updata and p_onSize then clear and rebuild the rows, and p_aligment sizes and places the
 * container with RelativeLayout rules. Font size, font colour and alignment are read only while
 * rows are built, so changes to them show at the next rebuild.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.data.Color;

import java.util.ArrayList;

public class ChartLegend{
	
	/**
	 * 图例在左下角
	 */
	static public final int BOTTOMLEFT = 0;
	/**
	 * 图例在底部
	 */
	static public final int BOTTOM = 1;
	/**
	 * 图例在右下角
	 */
	static public final int BOTTOMRIGHT = 2;
	
	/**
	 * 图例在左边
	 */
	static public final int LEFT = 3;
	/**
	 * 图例在右边
	 */
	static public final int RIGHT = 4;
	
	/**
	 * 图例在左上角
	 */
	static public final int TOPLEFT = 5;
	/**
	 * 图例在顶部
	 */
	static public final int TOP = 6;
	/**
	 * 图例在右上角
	 */
	static public final int TOPRIGHT = 7;
	
	
	private Context mContext = null;
	private ChartView mChart = null;
	private LinearLayout mDrawView = null;
	
	
	//-1 表示字号根据图例宽度自动计算
	private int mFontSize = -1;
	
	private float mDpi = 1;
	private boolean mVisible = true;
	
	//true的布局方式框为纵向 false为横向
	private boolean mOrient = true;
	/**
	 * Defaults to BOTTOMRIGHT (2). Values outside 0 to 7 add no rule in p_aligment, which leaves
	 * the container at the parent's top-left.
	 */
	private int mAlignment = 2;
	//黑色
	private int mFontColor = 0xFF000000;
	/**
	 * Applied only when setVisible first creates the container, so later changes do not reach an
	 * existing container.
	 */
	private int mBackGroundColor = 0xC8C0C0C0;
	
	/**
	 * Row layouts currently inside mDrawView. A non-empty list makes p_onSize skip rebuilding
	 * unless mbFresh is set.
	 */
	private ArrayList<LinearLayout> lables = new ArrayList<LinearLayout>();
	
	/**
	 * Set by updata when the legend has no size yet, so the next p_onSize rebuilds even if rows
	 * exist.
	 */
	private boolean mbFresh = false;
	/**
	 * Container size in pixels. Both being zero means p_onSize has never run.
	 */
	private int mW = 0;
	private int mH = 0;
	
	
	//构造函数，系统调用
	public ChartLegend(Context context,ChartView chart){
		mContext = context;
		mChart = chart;
		mDpi = context.getResources().getDisplayMetrics().density; 
	}
	
	/**
	 * 设置图例是否可见
	 * @param visible
	 */
	public void setVisible(boolean visible){
	
		// The container is created lazily, once, here. updata and p_onSize use mDrawView without a
		// null check, so they need this call to have happened first.
		if (null == mDrawView){
			mDrawView = new LinearLayout(mContext);
			mDrawView.setBackgroundColor(mBackGroundColor) ;
			mChart.addView(mDrawView);
		}
		if(visible) {
			mDrawView.setVisibility(View.VISIBLE);
		} else {
			mDrawView.setVisibility(View.GONE);
		}
		
		mVisible = visible;
	}
	
	/**
	 * 获取图例是否可见
	 * @return
	 */
	public boolean getVisible(){
		
		return mVisible;
	}
	
	/**
	 * 设置图例的布局方向
	 * @param orient 为true时纵向布局，为false时横向布局
	 */
	public void setOrient(boolean orient){
		
		mOrient = orient;
		
		updata();
	}
	
	/**
	 * 设置图例文字字号
	 * @param size
	 */
	public void setFontSize(int size){
		mFontSize = size;
	}
	
	public void setBackGroundColor( int color){
		mBackGroundColor=color;
	}
	
	/**
	 * 设置图例的字体颜色 注意alpha值也需要设置
	 * @param color
	 */
	public void setFontColor( int color){
		mFontColor=color;
	}
	
	/**
	 * 设置图例的对齐方式
	 * @param alignment 对齐方式
	 */
	public void setAlignment(int alignment){
		mAlignment = alignment;
	}
	
	/**
	 * Removes the current rows from the container. If the legend was never sized, it only marks a
	 * pending rebuild. Otherwise it empties the list and rebuilds at once at the chart's current
	 * size.
	 */
	public void updata()
	{
		for (LinearLayout e : lables)
		mDrawView.removeView(e);
		
		if(0 == mW && 0 == mH){ 
			mbFresh = true;
		}else{
			lables.clear();
			p_onSize();
		}
	}
	
	/**
	 * Returns early when rows exist and no rebuild is pending. Sizes come from the chart's shorter
	 * side: for a 1000x800 chart with six segments, mW = 120, mH = 120*1.6*6/6 = 192, gap df =
	 * (int)(0.15*192/6) = 4, row height (192-4*7)/6 = 27 and row width 120-8 = 112. An empty
	 * segment array makes the integer division by nCount throw ArithmeticException.
	 */
	public void p_onSize(){
		if(lables.size() != 0 && !mbFresh )
			return;
		
		mbFresh = false;

		int mHostW = mChart.getWidth();
		int mHostH = mChart.getHeight();
		
		ColorScheme scheme = mChart.getColorScheme();
		int nCount = scheme.getSegmentValue().length;
		
		mW = (int)(Math.min(mHostH, mHostW) * 0.15);
		mH = (int)(mW * 1.6 * (nCount/6.0));
		
		int df = (int) (0.15 * ((float)mH / (float)nCount));
		int dHeight = (mH - df*(nCount+1)) / nCount;
		int dWitdh = mW - df*2;
		int dSize = dHeight;
		
		//未设置字号时根据图例宽度计算
		if (mFontSize == -1) {
			// The automatic size is derived once and stored, so later rebuilds reuse it. With a
			// row width of 112 and a density of 2 it gives (int)(112/2*10*0.015) = 8.
			mFontSize=(int) (dWitdh / mDpi * 10.0f * 0.015);
		}

		//首先设置为纵向显示
		mDrawView.setOrientation(LinearLayout.VERTICAL);
		// Horizontal layout puts the rows side by side: with the numbers above, mW = 112*6 = 672
		// and mH = 27+2*4 = 35.
		if(!mOrient){//选择了横向显示
			mW = dWitdh * nCount;
			mH = dHeight + df*2;
			mDrawView.setOrientation(LinearLayout.HORIZONTAL);
		}
			
		p_aligment();
		
		for(int i = 0; i < nCount; i++){
			
			//每一个图例表述的组合框
			LinearLayout eachLayout = new LinearLayout(mContext);
			lables.add(eachLayout);
			eachLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					dWitdh,dHeight);
			// Vertical rows get gaps on the left, top and right. The horizontal case below gives
			// only top and bottom gaps, so neighbouring rows touch.
			linearParams.setMargins(df, df, df, 0);
			
			//线性水平布局
			if(!mOrient)
				linearParams.setMargins(0, df, 0, df);
				
			eachLayout.setBackgroundColor(0);
			eachLayout.setLayoutParams(linearParams);
			
			//每一个图例的实体
			Button btn = new Button(mContext);
			// The swatch is a square whose side is the row height, and it fills the row vertically
			// (-1 is MATCH_PARENT).
			LinearLayout.LayoutParams btnLinearParams = new LinearLayout.LayoutParams(
					dSize,-1);
			btn.setLayoutParams(btnLinearParams);
		
			// Symbols take precedence over colours. Whichever array is used must hold at least
			// nCount entries, since it is indexed by i.
			if( scheme.getSymbol() == null)
			{
				
				Color color = scheme.getColors()[i];
				btn.setBackgroundColor(color.getRGBA());
			}
			else
			{
				Bitmap bitmap = scheme.getSymbol()[i];
				btn.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			//每一个图例的描述
			String label; 
			// Without explicit labels, each row shows its range up to the next value and the last
			// row an open bound. Values {1, 5, 15} give "1.0-5.0", "5.0-15.0" and ">15.0".
			if(scheme.getSegmentLable() == null || scheme.getSegmentLable().length == 0)
			{
				if(i + 1 < nCount)
					label = String.valueOf(scheme.getSegmentValue()[i]) + "-" + String.valueOf(scheme.getSegmentValue()[i+1]);
				else
					label = ">" + String.valueOf(scheme.getSegmentValue()[i]);
			}
			else
				label = scheme.getSegmentLable()[i];
			
			scheme.getSegmentValue();
			TextView lable = new TextView(mContext);
			lable.setBackgroundColor(0);
			lable.setTextSize(mFontSize);
			
			lable.setTextColor(mFontColor);
			
			lable.setGravity(Gravity.CENTER);
			// The label takes the row width left over after the square swatch.
			LinearLayout.LayoutParams lableLinearParams = new LinearLayout.LayoutParams(
					dWitdh-dSize,-1); 
			
			lable.setLayoutParams(lableLinearParams);
			lable.setText(label);
			eachLayout.addView(btn);
			eachLayout.addView(lable);
			mDrawView.addView(eachLayout);
		}
	}
	
	/**
	 * Applies the current mW and mH plus two parent-relative rules chosen by mAlignment. It must
	 * run after those sizes are final, which p_onSize ensures by calling it after any horizontal
	 * resize.
	 */
	private void p_aligment(){
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				mW,mH);
		
		if(mAlignment == RIGHT)
		{
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		else if(mAlignment == BOTTOMLEFT)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		else if(mAlignment == BOTTOM)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		else if(mAlignment == BOTTOMRIGHT)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		else if (mAlignment == LEFT)
		{
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		else if(mAlignment == TOPLEFT)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		else if(mAlignment == TOP)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		else if(mAlignment == TOPRIGHT)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		mDrawView.setLayoutParams(params);
	}
	
	/**
	 * Removes every row and detaches the container from its parent, which is cast to
	 * RelativeLayout. After this, setVisible creates a fresh container.
	 */
	public void dispose() {
		if (mDrawView != null) {
			mDrawView.removeAllViews();
			if (mDrawView.getParent() != null) {
				((RelativeLayout) mDrawView.getParent()).removeView(mDrawView);
			}
			mDrawView = null;
		}
	}
}
