/*
 * Lays out the timeline's slider buttons in a row centered vertically, and draws a line across its
 * full width at half height so the line runs through them. For each child whose tag is a String it
 * also draws that string, centered horizontally, just below the child. Line and text paints are
 * built on the first draw from the current color and size fields. Because of this, setTextSize,
 * setTextColor and setLineColor have an effect only when they are called before the view first
 * draws.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 时间轴显示自定义View。
 */
public class TimeLineView extends LinearLayout {

	/** 线宽 */
	float mLineWidth = 4.0f;
	/** 文字尺寸 */
	float mTextSize = 18.0f;
	/** 文字边界尺寸 */
	float mTextMarginTop = 7.0f;
	/** 线条颜色 */
	int mColorLine = Color.BLACK;
	/** 文字颜色 */
	int mColorText = Color.BLACK;
	/**
	 * Kept to read the screen density, which turns the text margin from dp into pixels.
	 */
	private Context mContext;

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            XML属性
	 * @param defStyle
	 *            默认风格
	 */
	public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            XML属性
	 */
	public TimeLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
		init();
	}

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文
	 */
	public TimeLineView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * 设置时间轴控件底部文本的尺寸。
	 * 
	 * @param size
	 *            文本尺寸
	 */
	public void setTextSize(float size) {
		mTextSize = size;
	}

	/**
	 * 设置文本颜色。
	 * 
	 * @param color
	 *            文本颜色
	 */
	public void setTextColor(int color) {
		mColorText = color;
	}

	/**
	 * 设置线条颜色。
	 * 
	 * @param color
	 *            线条颜色
	 */
	public void setLineColor(int color) {
		mColorLine = color;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * 数据初始化。
	 */
	private void init() {
		this.setBackgroundColor(Color.TRANSPARENT);
		// Vertical centering puts each slider across the line drawn at half height.
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * 画笔对象。
	 */
	Paint mPaintLine;
	TextPaint mPaintText;

	/**
	 * 绘制函数。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paints are created once and then reused, so later changes to the color or size
		// fields do not reach them.
		if (mPaintLine == null) {
			mPaintLine = new Paint();
			mPaintLine.setColor(mColorLine);
			mPaintLine.setStrokeWidth(mLineWidth);
		}
		if (mPaintText == null) {
			mPaintText = new TextPaint();
			mPaintText.setColor(mColorText);
			mPaintText.setTextSize(mTextSize);
		}
		canvas.drawLine(0, this.getHeight() / 2, this.getWidth(),
				this.getHeight() / 2, mPaintLine);

		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = this.getChildAt(i);
			drawTagText(canvas, v);
		}
	}

	/**
	 * 绘制文本。
	 * 
	 * @param canvas
	 *            画布
	 * @param v
	 *            子View
	 */
	private void drawTagText(Canvas canvas, View v) {
		Object tagObj = v.getTag();
		// Children without a String tag get no label.
		if (tagObj == null || !(tagObj instanceof String)) {
			return;
		}

		String strText = (String) tagObj;
		int x = v.getLeft();
		int y = v.getBottom();
		float dpi = mContext.getResources().getDisplayMetrics().density;
		float len = mPaintText.measureText(strText);
		// The text is centered under the child: a child at left 50 and 40 wide, with text 30 px
		// long, gives ax = 50 + 20 - 15 = 55. The baseline sits 7 dp below the child's bottom.
		float ax = x + v.getWidth() / 2 - len / 2;
		canvas.drawText(strText, ax, y + mTextMarginTop * dpi, mPaintText);
	}
}
