package com.torrerio.mapping.dyn;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PathEffect;

/**
 * 表示动态元素的风格
 */
public class DynamicStyle {

	/**
	 * 动态元素文字颜色
	 */
	private int mTextColor = Color.rgb(0, 0, 250);

	/**
	 * 设置动态元素线、点颜色
	 */
	private int mLineColor = Color.rgb(0, 0, 250);

	/**
	 * 设置动态元素填充色
	 */
	private int mBackColor = Color.rgb(0, 250, 250);

	/**
	 * 设置动态元素线、点的大小
	 */
	private float mSize = 1.0f;

	/**
	 * 点的背景图片
	 */
	private Bitmap mBackground = null;

	/**
	 * 点的缩放比例
	 */
	private float scale = 1.0f;

	/**
	 * 点图片的旋转角度
	 */
	private float mAngle = 0.0f;

	/**
	 * 动态元素的透明度
	 */
	private int mAlpha = 255;

	/**
	 * 线的效果
	 */
	private PathEffect mEffects = null;

	/**
	 * 获取动态元素的线效果
	 * @return 线的效果
	 */
	public PathEffect getPathEffect() {
		return mEffects;
	}

	/**
	 * 设置动态元素的线效果
	 * @param effect 线效果路径
	 */
	public void setPathEffect(PathEffect effect) {
		// Null, the default, draws the line without an effect.
		mEffects = effect;
	}

	/**
	 * 设置动态元素的透明度
	 * @param alpha 透明度
	 */
	public void setAlpha(int alpha) {
		// No range check is made; 255, the default, is fully opaque in Android's alpha scale.
		this.mAlpha = alpha;
	}

	/**
	 * 获取动态元素的透明度
	 * @return 动态元素的透明度
	 */
	public int getAlpha() {
		return mAlpha;
	}

	/**
	 * 设置动态元素字体的颜色
	 * @param color 文本颜色
	 */
	public void setTextColor(int color) {
		mTextColor = color;
	}

	/**
	 * 获取动态元素字体的颜色
	 * @return color 颜色
	 */
	public int getTextColor() {
		return mTextColor;
	}

	/**
	 * 设置动态元素线的颜色
	 * @param color 颜色
	 */
	public void setLineColor(int color) {
		mLineColor = color;
	}

	/**
	 * 获取动态元素线的颜色
	 * @return color 颜色
	 */
	public int getLineColor() {
		return mLineColor;
	}

	/**
	 * 设置点动态元素颜色
	 * @param color 颜色
	 */
	public void setPointColor(int color) {
		// Point colour and line colour share one field, so setting either one changes both.
		mLineColor = color;
	}

	/**
	 * 获取点颜色
	 * @return color 颜色
	 */
	public int getPointColor() {
		// This returns the same value as getLineColor.
		return mLineColor;
	}

	/**
	 * 设置动态元素填充背景的颜色
	 * @param color 颜色
	 */
	public void setBackColor(int color) {
		mBackColor = color;
	}

	/**
	 * 获取动态元素填充背景的颜色
	 * @return BackColor 颜色
	 */
	public int getBackColor() {
		return mBackColor;
	}

	/**
	 * 设置动态元素大小
	 * @param size 大小
	 */
	public void setSize(float size) {
		mSize = size;
	}

	/**
	 * 获取动态元素大小
	 * @return 大小
	 */
	public float getSize() {
		return mSize;
	}

	/**
	 * 设置动态元素点背景图片
	 * @param back 图片
	 */
	public void setBackground(Bitmap back) {
		// Null, the default, means the point has no background image.
		mBackground = back;
	}

	/**
	 * 获取动态元素的背景图片
	 * @return 动态元素的背景图片
	 */
	public Bitmap getBackground() {
		return mBackground;
	}

	/**
	 * 设置点图片的旋转角度
	 * @param angle 角度
	 */
	public void setAngle(float angle) {
		mAngle = angle;
	}

	/**
	 * 获取点图片的旋转角度
	 * @return 角度
	 */
	public float getAngle() {
		return mAngle;
	}

	/**
	 * 设置缩放比例
	 * @param scale 比例
	 */
	public void setScale(float scale) {
		// The value is stored as given; the default 1.0 means unscaled.
		this.scale = scale;
	}

	/**
	 * 获取点图片的缩放比例
	 * @return 比例
	 */
	public float getScale() {
		return scale;
	}
}
