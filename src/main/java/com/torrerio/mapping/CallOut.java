/*
 * Builds a map callout as a view: a body panel holding the user's content view, or a blank
 * placeholder image, plus an optional triangular pointer drawn into a bitmap. Every setter that
 * changes content, anchor style, colours or custom mode calls initLayout, which clears both
 * containers and rebuilds the whole view tree. In default mode, defaultLayout gives the body a
 * two-colour gradient and uses drawPointer to paint a pointer whose shape and colour depend on the
 * anchor. The stored location is kept only for callers and has no effect on layout.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * <p>
 * 地图标注类。
 * 
*         <p>
 *         用户可在此类中设置标注图形及标注背景，使此类对象能适应不同的地图要求。CallOut类的对象可添加到
 *         MapView，并可通过对CallOut对象的操作达到控制地图标注对象的目的。 创建CallOut对象时以屏幕坐标为基准， 它的锚点位置（即位置参考点）可通过 {@link com.torrerio.mapping.CalloutAlignment
 *         CalloutAlignment} 进行控制。 </p>
 */
public class CallOut extends RelativeLayout {

	private Context mContext = null;
	/**
	 * Content placed inside the body; null makes initLayout insert a blank placeholder image
	 * instead.
	 */
	private View mContectView = null;
	/**
	 * Gradient start colour, which also fills the pointer for the three top anchors and for LEFT,
	 * so the pointer matches the edge of the gradient it touches.
	 */
	int backgoundStartColor = Color.rgb(79, 79, 79);
	int backgoundEndColor = Color.rgb(19, 19, 19);
	private CalloutAlignment mStyle = CalloutAlignment.BOTTOM;
	/**
	 * Pointer image reused across rebuilds; it is recycled and nulled in custom mode and by
	 * dispose, and drawPointer allocates a new one when it is null.
	 */
	private Bitmap bmpPointer = null;
	/**
	 * When true, the body gets no background, padding or pointer, so the content view is shown as
	 * given.
	 */
	private boolean isCustomize = false;
	/**
	 * Body container, created once and then emptied and refilled on each rebuild.
	 */
	private LinearLayout mainLayout;
	/**
	 * Map coordinates set by setLocation; no layout code reads them.
	 */
	private double currentLocationX;
	private double currentLocationY;

	/**
	 * 构造函数。
	 * 
	 * @param context 上下文。
	 */
	public CallOut(Context context) {

		super(context);
		mContext = context;
		// The body must exist before initLayout, which clears and fills it.
		mainLayout = new LinearLayout(mContext);
		initLayout();
	}

	/**
	 * 构造函数。
	 * 
	 * @param context 上下文。
	 * @param contentView 标注的自定义布局。
	 */
	public CallOut(Context context, View contentView) {
		super(context);
		mContext = context;
		mContectView = contentView;
		mainLayout = new LinearLayout(mContext);
		initLayout();
	}

	/**
	 * 设置用户自定义标注布局。
	 * 
	 * @param contentView 新的标注。
	 */
	public void setContentView(View contentView) {
		mContectView = contentView;
		initLayout();
	}

	/**
	 * Converts dp to pixels and truncates, e.g. density 1.5 gives dp2px(20) = 30 and dp2px(5) = 7.
	 */
	private int dp2px(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density);
	}

	private boolean initLayout() {
		// Both containers are emptied first because a view can have only one parent; re-adding the
		// body or the content view while it is still attached would throw IllegalStateException.
		this.removeAllViews();
		mainLayout.removeAllViews();
		if (mContectView == null) {
			defaultView();
		} else {
			RelativeLayout.LayoutParams lyParamsContect;
			lyParamsContect = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mContectView.setLayoutParams(lyParamsContect);
			mainLayout.addView(mContectView);
		}

		if (isCustomize) {
			RelativeLayout.LayoutParams paramCallOut = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mainLayout.setBackgroundDrawable(null);
			mainLayout.setPadding(0, 0, 0, 0);
			this.addView(mainLayout, paramCallOut);
			// The custom layout shows no pointer, so its bitmap is freed here.
			if (bmpPointer != null) {
				bmpPointer.recycle();
				bmpPointer = null;
			}
		} else {
			defaultLayout();
		}
		return true;
	}

	private void drawPointer() {
		// The bitmap is a 20 by 20 dp square and is kept for later redraws.
		if (bmpPointer == null) {
			bmpPointer = Bitmap.createBitmap(dp2px(20), dp2px(20),
					Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bmpPointer);
		// Wipes the previous triangle so that a change of anchor does not leave the old shape
		// behind.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		Path path = new Path();
		// Each triangle fills part of the 20 dp square, with its tip at the square's middle or at
		// a side. The bottom anchors and RIGHT use the end colour because the gradient ends at the
		// bottom or right edge. CENTER adds no segments, so nothing visible is drawn for it.
		switch (mStyle) {
		case LEFT_TOP:
			path.moveTo(0, dp2px(10));
			path.lineTo(dp2px(5), dp2px(20));
			path.lineTo(dp2px(20), dp2px(20));
			paint.setColor(backgoundStartColor);
			break;
		case TOP:
			path.moveTo(dp2px(10), dp2px(10));
			path.lineTo(0, dp2px(20));
			path.lineTo(dp2px(20), dp2px(20));
			paint.setColor(backgoundStartColor);
			break;
		case RIGHT_TOP:
			path.moveTo(dp2px(20), dp2px(10));
			path.lineTo(dp2px(15), dp2px(20));
			path.lineTo(0, dp2px(20));
			paint.setColor(backgoundStartColor);
			break;
		case LEFT:
			path.moveTo(dp2px(20), 0);
			path.lineTo(dp2px(10), dp2px(10));
			path.lineTo(dp2px(20), dp2px(20));
			paint.setColor(backgoundStartColor);
			break;
		case RIGHT:
			path.moveTo(0, 0);
			path.lineTo(dp2px(10), dp2px(10));
			path.lineTo(0, dp2px(20));
			paint.setColor(backgoundEndColor);
			break;
		case LEFT_BOTTOM:
			path.moveTo(dp2px(5), 0);
			path.lineTo(dp2px(20), 0);
			path.lineTo(0, dp2px(10));
			paint.setColor(backgoundEndColor);
			break;
		case BOTTOM:
			path.moveTo(0, 0);
			path.lineTo(dp2px(10), dp2px(10));
			path.lineTo(dp2px(20), 0);
			paint.setColor(backgoundEndColor);
			break;
		case RIGHT_BOTTOM:
			path.moveTo(0, 0);
			path.lineTo(dp2px(15), 0);
			path.lineTo(dp2px(20), dp2px(10));
			paint.setColor(backgoundEndColor);
			break;
		}
		// Closing the path joins the last point back to the first, which forms the third side of
		// the triangle.
		path.close();
		canvas.drawPath(path, paint);
	}

	private boolean defaultView() {

		LinearLayout.LayoutParams lyParamsLocatoin = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lyParamsLocatoin.gravity = Gravity.CENTER_VERTICAL;
		// Placeholder size is set in raw pixels, not through dp2px.
		lyParamsLocatoin.height = 40;
		lyParamsLocatoin.width = 120;

		ImageView imgBackground = new ImageView(mContext);
		imgBackground.setLayoutParams(lyParamsLocatoin);
		mainLayout.addView(imgBackground);

		return true;
	}

	private void defaultLayout() {
		// Fixed IDs let the RelativeLayout rules below refer to the body and to the pointer.
		final int mainLayoutID = 250;
		mainLayout.setId(mainLayoutID);
		mainLayout.setPadding(5, 5, 5, 5);
		GradientDrawable drawable;
		// LEFT and RIGHT shade from left to right; every other anchor shades from top to bottom.
		switch (mStyle) {
		case LEFT:
			drawable = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
							backgoundStartColor, backgoundEndColor });
			break;
		case LEFT_TOP:
		case TOP:
		case RIGHT_TOP:
			drawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							backgoundStartColor, backgoundEndColor });
			break;
		case RIGHT:
			drawable = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
							backgoundStartColor, backgoundEndColor });
			break;
		case LEFT_BOTTOM:
		case BOTTOM:
		case RIGHT_BOTTOM:
			drawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							backgoundStartColor, backgoundEndColor });
			break;
		default:
			drawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							backgoundStartColor, backgoundEndColor });
			break;
		}
		mainLayout.setBackgroundDrawable(drawable);

		RelativeLayout.LayoutParams paramCallOut = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Negative one-pixel margins push the body one pixel out on every side from its rule-based
		// position.
		paramCallOut.setMargins(-1, -1, -1, -1);

		final int pointerID = 251;

		RelativeLayout.LayoutParams paramPointer = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView imgPointer = new ImageView(mContext);
		imgPointer.setId(pointerID);

		// The pointer bitmap is drawn before the switch so that each case attaches the one for the
		// current anchor.
		drawPointer();
		switch (mStyle) {
		// For top anchors the pointer is added first and the body is placed BELOW it. For the
		// other anchors the body is added first and the pointer is positioned from the body's ID.
		case LEFT_TOP:
			paramPointer.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);

			paramCallOut.addRule(RelativeLayout.BELOW, pointerID);
			paramCallOut.addRule(RelativeLayout.ALIGN_LEFT, pointerID);
			this.addView(mainLayout, paramCallOut);

			break;

		case TOP:
			paramPointer.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);

			paramCallOut.addRule(RelativeLayout.BELOW, pointerID);
			this.addView(mainLayout, paramCallOut);
			break;

		case RIGHT_TOP:
			paramPointer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);

			paramCallOut.addRule(RelativeLayout.BELOW, pointerID);
			paramCallOut.addRule(RelativeLayout.ALIGN_RIGHT, pointerID);
			this.addView(mainLayout, paramCallOut);
			break;

		case LEFT:
			paramPointer.addRule(RelativeLayout.CENTER_VERTICAL);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);

			paramCallOut.addRule(RelativeLayout.RIGHT_OF, pointerID);
			this.addView(mainLayout, paramCallOut);
			break;

		case RIGHT:
			this.addView(mainLayout, paramCallOut);
			paramPointer.addRule(RelativeLayout.CENTER_VERTICAL);
			paramPointer.addRule(RelativeLayout.RIGHT_OF, mainLayoutID);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);
			break;

		case LEFT_BOTTOM:
			this.addView(mainLayout, paramCallOut);
			paramPointer.addRule(RelativeLayout.ALIGN_LEFT, mainLayoutID);
			paramPointer.addRule(RelativeLayout.BELOW, mainLayoutID);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);
			break;

		case BOTTOM:
			this.addView(mainLayout, paramCallOut);
			paramPointer.addRule(RelativeLayout.CENTER_HORIZONTAL);
			paramPointer.addRule(RelativeLayout.BELOW, mainLayoutID);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);
			break;

		case RIGHT_BOTTOM:
			this.addView(mainLayout, paramCallOut);
			paramPointer.addRule(RelativeLayout.ALIGN_RIGHT, mainLayoutID);
			paramPointer.addRule(RelativeLayout.BELOW, mainLayoutID);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);
			break;

		case CENTER:
			this.addView(mainLayout, paramCallOut);
			paramPointer.addRule(RelativeLayout.CENTER_IN_PARENT);
			paramPointer.addRule(RelativeLayout.BELOW, mainLayoutID);
			imgPointer.setImageBitmap(bmpPointer);
			this.addView(imgPointer, paramPointer);
			break;

		}
	}

	/**
	 * 设置标注的样式。
	 * 
	 * @param style 标注的锚点位置。
	 */
	public void setStyle(CalloutAlignment style) {
		// A style change rebuilds the whole layout, so the pointer shape and gradient direction
		// follow the new anchor.
		mStyle = style;
		initLayout();
	}

	/**
	 * 获取标注的锚点位置信息。
	 * 
	 * @return 锚点位置。
	 */
	public CalloutAlignment getStyle() {
		return mStyle;
	}

	/**
	 * 设置标注的背景风格。
	 * 
	 * @param startColor 标注背景渐变起始颜色。
	 * @param endColor 标注背景渐变终止颜色。
	 */
	public void setBackground(int startColor, int endColor) {
		// The colours are used both by the gradient and by the pointer fill, so the layout is
		// rebuilt.
		backgoundStartColor = startColor;
		backgoundEndColor = endColor;
		initLayout();
	}

	/**
	 * 标注是否是用户定制。
	 * 
	 * @param customize true表示标注由用户定制，设置的标注各种元素的风格不会在初始化标注布局时被改变。false表示标注是初始布局。
	 */
	public void setCustomize(boolean customize) {
		// Switching mode rebuilds the layout; entering custom mode frees the pointer bitmap.
		isCustomize = customize;
		initLayout();
	}

	/**
	 * 设置标注在地图中的唯一坐标。
	 * 
	 * @param x 标注的横坐标。
	 * @param y 标注的纵坐标。
	 */
	public void setLocation(double x, double y) {
		// Only stores the values; nothing is re-laid-out.
		currentLocationX = x;
		currentLocationY = y;
	}

	/**
	 * 获取标注的横坐标。
	 * 
	 * @return 标注的横坐标。
	 */

	public double getLocationX() {
		return currentLocationX;
	}

	/**
	 * 获取标注的纵坐标。
	 * 
	 * @return 标注的纵坐标。
	 */

	public double getLocationY() {
		return currentLocationY;
	}

	/**
	 * 释放标注资源。
	 */
	public void dispose() {
		// After this call, a later non-custom rebuild allocates a fresh bitmap, because
		// drawPointer checks for null.
		if (bmpPointer != null) {
			bmpPointer.recycle();
			bmpPointer = null;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (bmpPointer != null) {
			bmpPointer.recycle();
			bmpPointer = null;
		}
		super.finalize();
	}

}
