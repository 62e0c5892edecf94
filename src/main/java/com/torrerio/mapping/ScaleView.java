/*
 * Draws a map scale bar for the Map bound through setMapView, and draws nothing until that map is
 * open. onDraw picks one of three painters by mScaleMode. Level snaps to the fixed distance ladder
 * in SCALES and stretches a nine-patch bar to the matching pixel width. MapScale prints the map
 * ratio "1 : N" over a bar 1 cm long. RealLength prints the geodesic length of a 1 cm screen span
 * in the same "1 : N" form over a bar drawn from filled rectangles. Listeners set up in setMapView
 * call postInvalidate on scale, bounds, open and close events, and the density-derived fields from
 * the constructor convert between centimetres and pixels for every mode.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.GeoLine;
import com.torrerio.data.Geometrist;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 比例尺控件类
 */
public class ScaleView extends View {
	
	/**
	 * Ascending distance ladder; an index into it is a scale level, and SCALESTEXT and
	 * SCALESTEXTGlobal must keep the same 18 entries in the same order so that, for example, level
	 * 6 pairs 1000 with "1公里" and "1km".
	 */
	private static final int[] SCALES = {10, 20,50, 100, 200, 500, 1000, 2000,5000, 10000, 20000,25000 ,50000, 100000, 200000, 500000, 1000000,2000000};
	private static final String[] SCALESTEXT = {"10米", "20米", "50米", "100米", "200米","500米", "1公里", "2公里","5公里", "10公里", "20公里","25公里", "50公里", "100公里", "200公里", "500公里", "1000公里", "2000公里"};
	/**
	 * Labels used when mScaleType is Global; SCALESTEXT above is used for Chinese.
	 */
	private static final String[] SCALESTEXTGlobal = {"10m","20m","50m","100m","200m","500m","1km","2km","5km","10km","20km","25km","50km","100km","200km","500km","1000km","2000km"};
	
	private Context mContext =  null; 
	private Paint mPaint = null; // 画笔对象
	private NinePatch mPatch; // ninepatch 图片对象
	private Map mMap = null; // 地图对象
	/**
	 * Kept in step with mScaleMode by setScaleMode: true only in Level mode.
	 */
	private boolean mLevelEnable = false; // 是否分段
	private ScaleType mScaleType = ScaleType.Global; // 比例尺风格
	private ScaleMode mScaleMode = ScaleMode.MapScale; // 比例尺模式

	// 比例尺绘制参数
	private Bitmap mBitmap = null;

	private float mDensity = 0f;
	private float cm2pxReal = 0f;	// 暂未使用
	/**
	 * Derived in the constructor, since Android density 1.0 means 160 dpi and an inch is 2.54 cm:
	 * at density 2.0 this is 320 / 2.54 ≈ 125.98 px per cm, and px2cm ≈ 0.00794 cm per px.
	 */
	private float cm2px = 0f;  // 设备上1cm对应的像素数
	private float px2cm = 0f;  // 设备上1px对应的厘米数

	// 基本的字体和线条
	private int spaceTextAndLine = 6;
	private int textSize = 12;
	private int color = Color.BLACK;
	private int linecolor = Color.BLACK;
	private int lineHeight = 4;

	/**
	 * Used only when a ratio rounds to 0 (below 0.5), so such ratios still print three decimals,
	 * e.g. 0.25 prints as "0.250".
	 */
	private DecimalFormat df = new DecimalFormat("0.000");

	/**
	 * Shared by all three draw methods and rebuilt on every draw, so it holds only the text of the
	 * last frame.
	 */
	private String strScaleText = null;

	// 比例尺分段相关的参数
	private int mScaleLevel = 0; // 当前比例尺的级别
	private String mScaleText = null; // 当前比例尺的级别的文字描述
	private int mScaleValue = 0; // 当前比例尺级别的数值
	/**
	 * Always at most cm2px in Level mode, because getScaleWidth divides cm2px by a ratio that is 1
	 * or more.
	 */
	private float mScaleWidth = 0; // 当前比例尺级别在地图上的所占像素宽度



	public ScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		mPaint = new Paint();
		mDensity = context.getResources().getDisplayMetrics().density;
		// Converts density (dp scale) into pixels per centimetre; px2cm is its reciprocal and
		// getMapScale uses it to turn a pixel step into centimetres.
		cm2px = (float) (mDensity * 160 / 2.54);
		px2cm = 1 / cm2px;

		// 基本的间距
		spaceTextAndLine = (int) (spaceTextAndLine * mDensity);
		// Turns the dp defaults into pixels once; at density 3 this gives textSize 36,
		// spaceTextAndLine 18 and lineHeight 12.
		textSize = (int) (textSize * mDensity);
		lineHeight = (int) (lineHeight * mDensity);
	}

	public ScaleView(Context context) {
		this(context, null);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		// mMap stays null until setMapView binds a map, so the view draws nothing before that or
		// while the map is closed.
		if (mMap != null && mMap.isMapOpen()) {

			switch (mScaleMode) {
			case Level:
				onDrawSplitLevel(canvas);
				break;
			case MapScale:
				onDrawRandom(canvas);
				break;
			case RealLength:
				onDrawRealLength(canvas);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The bar is drawn only if a bitmap carrying nine-patch data was loaded; if not, Level and
	 * MapScale modes show text alone.
	 */
	private void drawNinepath(Canvas canvas, Rect rect) {
		if (mBitmap != null && mPatch != null) { // 绘制九宫图
			mPatch.draw(canvas, rect);
		}
	}

	private Point2D getMapCenter () {

		Point2D ptCenter2D;

		// The view centre is used only when the view bounds lie wholly inside the map bounds;
		// otherwise the centre of the map bounds is used, so the measured step starts on the data.
		if (!(mMap.getViewBounds().getLeft() >= mMap.getBounds().getLeft()
				&& mMap.getViewBounds().getBottom() >= mMap.getBounds().getBottom()
				&& mMap.getViewBounds().getTop() <= mMap.getBounds().getTop()
				&& mMap.getViewBounds().getRight() <= mMap.getBounds().getRight())) {
			ptCenter2D = mMap.getBounds().getCenter();
		} else {
			ptCenter2D = mMap.getViewBounds().getCenter();
		}

		return ptCenter2D;
	}

	/**
	 * 获取比例尺的值
	 *
	 * @return 得到比例尺的值，不经过四舍五入
	 */
	private double getMapScale () {
		// Stays 0 when the coordinate inversion fails; 1 / 0 is then +Infinity, which
		// getScaleLevel casts to Integer.MAX_VALUE (level 0xFF) and getScaleWidth treats as out of
		// range.
		double dScale = 0;

		PrjCoordSys prj = mMap.getPrjCoordSys();

		if (prj.getType() == PrjCoordSysType.PCS_NON_EARTH) {
			// Maps without an earth coordinate system skip the distance measurement and just scale
			// the map's own value by 100.
			dScale = mMap.getScale() * 100;
		} else {


			Point2D ptCenter2D = getMapCenter();

			Point ptCenter = mMap.mapToPixel(ptCenter2D);
			// The measured step is 10 screen pixels to the right of the centre; the result divides
			// that step's length in cm (10 * px2cm) by the distance the native call reports for
			// the same two points.
			Point ptCenterRgt = new Point(ptCenter.getX() + 10, ptCenter.getY());
			Point2D ptCenter2DRgt = mMap.pixelToMap(ptCenterRgt);

			Point2Ds pts = new Point2Ds();
			pts.add(ptCenter2DRgt);
			pts.add(ptCenter2D);

			GeoLine geoLine = new GeoLine(pts);
			long geometryHandle = InternalHandle.getHandle(geoLine);

			// A zero handle means the geometry was disposed, so the method throws
			// IllegalArgumentException with a message loaded from resources.
			if (geometryHandle == 0) {
				String message = InternalResource.loadString("geometry", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(message);
			}

			double dAxis = prj.getGeoCoordSys().getGeoDatum().getGeoSpheroid().getAxis();
			if (prj.getType() == PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {  // 经纬度坐标系统的特殊处理
				double dArcLength = MapControlNative.jni_GetRadianDistance(geometryHandle, dAxis);
				dScale = 10 * px2cm / dArcLength;

				// If 10 pixels spans more than 100 units in X, the step is treated as off scale:
				// 1e-8 makes 1 / dScale = 1e8, which is above 2000000 and maps to level 0xFF.
				if (Math.abs(ptCenter2DRgt.getX() - ptCenter2D.getX()) > 100) {
					dScale = Math.pow(10, -8);
				}


			} else {

				// Projected systems are first inverted to geographic coordinates so the same
				// arc-length call can be used; inverse changes pts in place.
				if (CoordSysTranslator.inverse(pts, prj)) {

					Point2Ds ptsConvert = new Point2Ds(pts);
					GeoLine geoLineConvert = new GeoLine(ptsConvert);
					long geoConvert = InternalHandle.getHandle(geoLineConvert);
					if (geoConvert == 0) {
						String message = InternalResource.loadString("geometry", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
						throw new IllegalArgumentException(message);
					}

					double dArcLength = MapControlNative.jni_GetRadianDistance(geoConvert, dAxis);
					geoLineConvert.dispose();
					dScale = 10 * px2cm / dArcLength;

					if (Math.abs(ptsConvert.getItem(1).getX() - ptsConvert.getItem(0).getX()) > 100) {
						dScale = Math.pow(10, -8);
					}
				}

			}

			// Disposed only after every distance call on the line has finished.
			geoLine.dispose();
		}

		return dScale;
	}

	/**
	 * 获取当前比例尺的级别
	 */
	private int getScaleLevel() {
		int nLevel = 0;
		// Ratio turned into a whole denominator; e.g. a scale of 1/750.4 gives 750.
		int nScale = (int) (1 / getMapScale());

		for (int i = 0; i < SCALES.length; i++) {
			// Finds i with SCALES[i] <= nScale < SCALES[i+1], and the last entry is open above.
			// For 750: 500 <= 750 < 1000 gives level 5. The out-of-range branches fire on the
			// first pass: 5 gives -1, and 3000000 gives 0xFF.
			if (nScale >= SCALES[i] && (i + 1 == SCALES.length || nScale < SCALES[i + 1])) {
				nLevel = i;
				break;
			} else if (nScale < SCALES[0]) {
				nLevel = -1;
				break;
			} else if (nScale > SCALES[SCALES.length - 1]) {
				nLevel = 0xFF;
				break;
			}
		}

		return nLevel;
	}

	/**
	 * 根据比例尺级别获取比例尺级别的当前比例尺的值
	 */
	private int getScaleValue(int level) {
		int nValue = 0;

		// The two sentinel levels clamp to the ends of the ladder, 10 and 2000000.
		if (level >= 0 && level < SCALES.length) {
			 nValue = SCALES[level];
		} else if (level == -1) {
			nValue = 10;
		} else if (level == 0xFF) {
			nValue = 2000000;
		}

		return nValue;
	}

	/**
	 * 根据当前比例尺的级别进行分段显示样式描述
	 *
	 * @return 比例尺级别对应的文字描述
	 */
	private String getScaleText(int level) {
		String strText = null;
		// Returns null if mScaleType is neither Chinese nor Global.
		if (mScaleType == ScaleType.Chinese )
		{
			if (level >= 0 && level < SCALESTEXT.length) {
				strText = SCALESTEXT[level];
			} else if (level == -1) {
				strText = "< 10米";
			} else if (level == 0xFF) {
				strText = "> 2000公里";
			}
		}
		else if (mScaleType == ScaleType.Global )
		{
			if (level >= 0 && level < SCALESTEXTGlobal.length) {
				strText = SCALESTEXTGlobal[level];
			} else if (level == -1) {
				strText = "< 10m";
			} else if (level == 0xFF) {
				strText = "> 2000km";
			}
		}

		return strText;
	}

	/**
	 * 获取当前比例尺级别在视图上对应的像素宽度
	 */
	private float getScaleWidth(int level) {

		float width;

		float inverseScale = (float) (1 / getMapScale());

		// Needs mScaleValue to be set already, so onDrawSplitLevel must call getScaleValue before
		// this. Width = cm2px * mScaleValue / inverseScale; for 750 and value 500 the ratio is
		// 1.5, so at density 2 the bar is about 84 px.
		float rateScale = inverseScale / mScaleValue;

		// Outside the ladder the bar falls back to exactly 1 cm.
		if (inverseScale > 2000000 || inverseScale < 10) {
			width = cm2px;
		} else {
			width = cm2px / rateScale;
		}

		return width;
	}

	private void setTextSize(int textsize){
		// Scales the raw argument by density again, so callers pass dp, as the constructor
		// defaults do.
		textSize = (int) (textsize * mDensity);
		postInvalidate();
	}

	private void setTextColor(int mcolor){
		color = mcolor;
		postInvalidate();
	}

	private void setLineColor(int mcolor){
		linecolor = mcolor;
		postInvalidate();
	}




	private void onDrawSplitLevel(Canvas canvas) {

		// The order matters: the level feeds the text and the value, and getScaleWidth reads the
		// mScaleValue set on the line before it.
		mScaleLevel = getScaleLevel();
		mScaleText = getScaleText(mScaleLevel);
		mScaleValue = getScaleValue(mScaleLevel);
		mScaleWidth = getScaleWidth(mScaleLevel);

		mPaint.setColor(color);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(textSize);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);

		strScaleText = mScaleText;

		float textWidth = mPaint.measureText(strScaleText);
		Math.round(textWidth);

		// Centres the label over the bar, but pins it to the left edge when the text is wider than
		// the bar.
		float startPos = (mScaleWidth - textWidth) / 2;

		if (startPos < 0) {
			startPos = 0;
		}

		// 背景文字，四周偏移绘制白色描边
		mPaint.setColor(Color.WHITE);
		// Eight white copies shifted 1 px around the label form a halo, and the coloured label
		// drawn last sits on top of them. The baseline is at y = textSize.
		int offset = 1;
		canvas.drawText(strScaleText, startPos - offset, textSize, mPaint);
		canvas.drawText(strScaleText, startPos - offset, textSize - offset, mPaint);
		canvas.drawText(strScaleText, startPos - offset, textSize + offset, mPaint);

		canvas.drawText(strScaleText, startPos, textSize - offset, mPaint);
		canvas.drawText(strScaleText, startPos, textSize + offset, mPaint);

		canvas.drawText(strScaleText, startPos + offset, textSize - offset, mPaint);
		canvas.drawText(strScaleText, startPos + offset, textSize, mPaint);
		canvas.drawText(strScaleText, startPos + offset, textSize + offset, mPaint);

		// 绘制文字
		mPaint.setColor(color);
		canvas.drawText(strScaleText, startPos, textSize, mPaint);

		Rect scaleRect;
		// 比例尺线条
		scaleRect = new Rect(0, textSize + spaceTextAndLine, (int) mScaleWidth, textSize + spaceTextAndLine + lineHeight);

		drawNinepath(canvas, scaleRect);

    }


	private void onDrawRandom(Canvas canvas) {
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        double dScale = 1 / mMap.getScale();

        // Rounds half up, so 2499.6 becomes 2500 and 0.3 becomes 0, which then takes the decimal
        // branch.
        int nScale = ((int) (0.5 + dScale));

        if (mScaleType == ScaleType.Chinese)
        {
	        if (dScale >= 10000)
	        {
		        String strDou = "";
		        // Integer division shows whole 万 (ten-thousand) units only: a denominator of
		        // 253000 prints "1 : 25万".
		        strDou = strDou+ nScale / 10000;

		        strScaleText = "1 : " + strDou + "万";
	        }
	        else if (nScale == 0)
	        {
		        strScaleText = "1 : " + df.format(dScale);
	        }
	        else
	        {
		        strScaleText = "1 : " + String.valueOf(nScale);
	        }
        }
        else if (mScaleType == ScaleType.Global)
        {
	        // Global style never groups by 万 and prints the full rounded denominator.
	        if (nScale == 0)
	        {
		        strScaleText = "1 : " + df.format(dScale);
	        }
	        else
	        {
		        strScaleText = "1 : " + String.valueOf(nScale);
	        }
        }

        float textWidth = mPaint.measureText(strScaleText);
        Math.round(textWidth);

        // In this mode the bar is always 1 cm wide whatever the scale, so only the label changes.
        float startPos = (cm2px - textWidth) / 2;

        if (startPos < 0) {
            startPos = 0;
        }

        // 背景文字，四周偏移绘制白色描边
        mPaint.setColor(Color.WHITE);
        int offset = 1;
        canvas.drawText(strScaleText, startPos - offset, textSize, mPaint);
        canvas.drawText(strScaleText, startPos - offset, textSize - offset, mPaint);
        canvas.drawText(strScaleText, startPos - offset, textSize + offset, mPaint);

        canvas.drawText(strScaleText, startPos, textSize - offset, mPaint);
        canvas.drawText(strScaleText, startPos, textSize + offset, mPaint);

        canvas.drawText(strScaleText, startPos + offset, textSize - offset, mPaint);
        canvas.drawText(strScaleText, startPos + offset, textSize, mPaint);
        canvas.drawText(strScaleText, startPos + offset, textSize + offset, mPaint);

        // 绘制文字
        mPaint.setColor(color);
        canvas.drawText(strScaleText, startPos, textSize, mPaint);

        Rect scaleRect;
        // 比例尺线条
        scaleRect = new Rect(0, textSize + spaceTextAndLine, (int) cm2px, textSize + spaceTextAndLine + lineHeight);

        drawNinepath(canvas, scaleRect);

    }

	private void onDrawRealLength(Canvas canvas) {
		mPaint.setColor(color);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(textSize);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// Geodesic length of a 1 cm span at the map centre. Below it is rounded and formatted
		// exactly as the ratio is in onDrawRandom.
		double scaleWidth = getScaleWidthReal();

		int nScale = ((int) (0.5 + scaleWidth));

		if (mScaleType == ScaleType.Chinese)
		{
			if (scaleWidth >= 10000)
			{
				String strDou = "";
				strDou = strDou+ nScale / 10000;

				strScaleText = "1 : " + strDou + "万";
			}
			else if (nScale == 0)
			{
				strScaleText = "1 : " + df.format(scaleWidth);
			}
			else
			{
				strScaleText = "1 : " + String.valueOf(nScale);
			}
		}
		else if (mScaleType == ScaleType.Global)
		{
			if (nScale == 0)
			{
				strScaleText = "1 : " + df.format(scaleWidth);
			}
			else
			{
				strScaleText = "1 : " + String.valueOf(nScale);
			}
		}

		float textWidth = mPaint.measureText(strScaleText);
		Math.round(textWidth);

		float startPos = (cm2px - textWidth) / 2;

		if (startPos < 0) {
			startPos = 0;
		}

		// 背景文字，四周偏移绘制白色描边
		mPaint.setColor(Color.WHITE);
		int offset = 1;
		canvas.drawText(strScaleText, startPos - offset, textSize, mPaint);
		canvas.drawText(strScaleText, startPos - offset, textSize - offset, mPaint);
		canvas.drawText(strScaleText, startPos - offset, textSize + offset, mPaint);

		canvas.drawText(strScaleText, startPos, textSize - offset, mPaint);
		canvas.drawText(strScaleText, startPos, textSize + offset, mPaint);

		canvas.drawText(strScaleText, startPos + offset, textSize - offset, mPaint);
		canvas.drawText(strScaleText, startPos + offset, textSize, mPaint);
		canvas.drawText(strScaleText, startPos + offset, textSize + offset, mPaint);

		// 绘制文字
		mPaint.setColor(color);
		canvas.drawText(strScaleText, startPos, textSize, mPaint);

		// Right end of the bar is 1 cm from the left edge, while its left end follows startPos,
		// the start of the label.
		int i = (int) cm2px;

		// dp offsets scaled by density below. The bar's reference line is y0 = textSize +
		// spaceTextAndLine.
		int p = 3,p1 = 1, p3 = 2, p4 = 4;
		Rect scaleRect0, scaleRect1, scaleRect2, sr, sr1, sr2, sr3, sr4, sr5, sr6, sr7;
		// Line-colour pieces: a bar 2 dp tall just below y0 and running to i, a left tick from
		// startPos+1dp to startPos+3dp, and a right tick 2 dp wide at i. Each tick spans y0-2dp to
		// y0+2dp.
		scaleRect0 = new Rect((int) startPos + (int) (p * mDensity), textSize + spaceTextAndLine,  i, textSize + spaceTextAndLine + (int) (p3 * mDensity));
		scaleRect1 = new Rect((int) startPos + (int) (p1 * mDensity), textSize + spaceTextAndLine - (int) (p3 * mDensity), (int) startPos +  (int) (p * mDensity), textSize + spaceTextAndLine + (int) (p3 * mDensity));
		scaleRect2 = new Rect( i, textSize + spaceTextAndLine - (int) (p3 * mDensity), (int) (p3 * mDensity) + i, textSize + spaceTextAndLine + (int) (p3 * mDensity));

		// White pieces frame the dark bar and ticks with a light outline; drawn after the dark
		// ones, they cover any overlap.
		sr = new Rect((int) startPos, textSize + spaceTextAndLine + (int) (p3 * mDensity),  i + (int) (p * mDensity), textSize + spaceTextAndLine + (int) (p * mDensity));
		sr1 = new Rect((int) startPos, textSize + spaceTextAndLine - (int) (p3 * mDensity),  (int) startPos + (int) (p1 * mDensity), textSize + spaceTextAndLine + (int) (p3 * mDensity));
		sr2 = new Rect( i + (int) (p3 * mDensity), textSize + spaceTextAndLine - (int) (p3 * mDensity),  i +  (int) (p * mDensity), textSize + spaceTextAndLine + (int) (p3 * mDensity));

		sr3 = new Rect( (int) startPos + (int) (p4 * mDensity), textSize + spaceTextAndLine - (int) (p1 * mDensity), i - (int) (p1 * mDensity), textSize + spaceTextAndLine);
		sr4 = new Rect( (int) startPos + (int) (p * mDensity), textSize + spaceTextAndLine - (int) (p3 * mDensity),  (int) startPos + (int) (p4 * mDensity), textSize + spaceTextAndLine);
		sr5 = new Rect( i - (int) (p1 * mDensity), textSize + spaceTextAndLine - (int) (p3 * mDensity),  i, textSize + spaceTextAndLine);
		sr6 = new Rect( i - (int) (p1 * mDensity), textSize + spaceTextAndLine - (int) (p * mDensity),  (int) (p * mDensity) + i, textSize + spaceTextAndLine - (int) (p3 * mDensity));
		sr7 = new Rect( (int) startPos, textSize + spaceTextAndLine - (int) (p * mDensity),  (int) startPos + (int) (p4 * mDensity), textSize + spaceTextAndLine - (int) (p3 * mDensity));


		mPaint.setColor(linecolor);
		mPaint.setAntiAlias(true);
		// The FILL style stays on the shared paint after this draw.
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(scaleRect0, mPaint);
		canvas.drawRect(scaleRect1, mPaint);
		canvas.drawRect(scaleRect2, mPaint);

		mPaint.setColor(Color.WHITE);
		canvas.drawRect(sr, mPaint);
		canvas.drawRect(sr1, mPaint);
		canvas.drawRect(sr2, mPaint);
		canvas.drawRect(sr3, mPaint);
		canvas.drawRect(sr4, mPaint);
		canvas.drawRect(sr5, mPaint);
		canvas.drawRect(sr6, mPaint);
		canvas.drawRect(sr7, mPaint);

	}

	/**
	 * 设置关联的MapView
	 */
	public void setMapView(MapView mapView) {
		// Binds only when the view, its control and its map all exist; otherwise the view is left
		// unchanged.
		if (mapView != null) {

			if (mapView.getMapControl() != null) {

				if (mapView.getMapControl().getMap() != null) {

					//开始刷新
					mapView.getMapControl().setMapParamChangedListener(new MapParameterChangedListener() {
						@Override
						public void scaleChanged(double newScale) {
							postInvalidate();
						}

						@Override
						public void boundsChanged(Point2D newMapCenter) {
							postInvalidate();
						}

						@Override
						public void angleChanged(double newAngle) {
						}

						@Override
						public void sizeChanged(int width, int height) {
						}
					});

					mapView.getMapControl().getMap().setMapOperateListener(new MapOperateListener() {
						@Override
						public void mapOpened() {
							postInvalidate();
						}

						@Override
						public void mapClosed() {
							postInvalidate();
						}
					});

					// Densities from 0.5 up to just under 1.5 load the small asset; every other
					// value, including below 0.5, loads icon_scale3. A density of exactly 2.5 hits
					// the second branch.
					if (mDensity >= 0.5 && mDensity < 1.5) {
						mBitmap = getAssetBitmap("res/icon_scale.9.png");
					} else if (mDensity >= 1.5 && mDensity <= 2.5) {
						mBitmap = getAssetBitmap("res/icon_scale3.9.png");
					} else if (mDensity >= 2.5 && mDensity < 3.5) {
						mBitmap = getAssetBitmap("res/icon_scale3.9.png");
					} else {
						mBitmap = getAssetBitmap("res/icon_scale3.9.png"); // 其他密度
					}

					// A decoded image with no nine-patch chunk leaves mPatch as it was, so
					// drawNinepath skips the bar.
					if (mBitmap != null && mBitmap.getNinePatchChunk() != null) {
						mPatch = new NinePatch(mBitmap, mBitmap.getNinePatchChunk(), null);
					}

					// mMap is set only after the listeners and bitmap, and its being non-null is
					// what enables onDraw.
					mMap = mapView.getMapControl().getMap();
				}
			}
		}
	}

	/**
	 * 设置比例尺的九宫图
	 */
	void setBitmap(Bitmap bitmap) {
		// Bitmaps without nine-patch data are ignored and the current one is kept.
		if (bitmap != null && bitmap.getNinePatchChunk() != null) {
			mBitmap = bitmap;
			mPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
		}
	}

	/**
	 * 设置显示方式为分段还是随意
	 */
	@Deprecated
	public void setLevelEnable(boolean enable) {
		mLevelEnable = enable;

		// false selects MapScale, never RealLength. setScaleMode also rewrites mLevelEnable to
		// match.
		if (mLevelEnable)
		{
			setScaleMode(ScaleMode.Level);
		}
		else
		{
			setScaleMode(ScaleMode.MapScale);
		}

		invalidate();
	}

	/**
	 * 获取显示方式为分段或则随意 true： 分段 false: 随意
	 */
	@Deprecated
	public boolean getLevelEnable() {
		return mLevelEnable;
	}

	public void setScaleType(ScaleType type) {
		mScaleType = type;
		// invalidate must run on the UI thread, unlike postInvalidate used by the map listeners.
		invalidate();
	}

	public ScaleType getScaleType() {
		return mScaleType;
	}

	/**
	 * 从assets目录读取图片
	 */
	private Bitmap getAssetBitmap(String fileName) {
		AssetManager assetManager = mContext.getAssets();
		Bitmap bitmap = null;
		try {
			// Returns null when the asset cannot be opened; the caller checks for null before
			// building a NinePatch.
			InputStream is = assetManager.open(fileName);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private double getScaleWidthReal() {
		Point2D ptCenter2D = mMap.getCenter();

		// Pulls a centre on or past a bound 1 unit back inside it, e.g. x equal to the right edge
		// becomes right - 1, so the measured span starts within the map.
		if (ptCenter2D.getX() >= mMap.getBounds().getRight()) {
			ptCenter2D.setX(mMap.getBounds().getRight() - 1);
		} else if (ptCenter2D.getX() <= mMap.getBounds().getLeft()) {
			ptCenter2D.setX(mMap.getBounds().getLeft() + 1);
		}

		if (ptCenter2D.getY() >= mMap.getBounds().getTop()) {
			ptCenter2D.setY(mMap.getBounds().getTop() - 1);
		} else if (ptCenter2D.getY() <= mMap.getBounds().getBottom()) {
			ptCenter2D.setY(mMap.getBounds().getBottom() + 1);
		}

		Point ptCenter = mMap.mapToPixel(ptCenter2D);
		// The second point is exactly 1 cm of screen to the right, matching the 1 cm bar drawn in
		// onDrawRealLength.
		Point ptCenterRgt = new Point(ptCenter.getX() + (int) cm2px, ptCenter.getY());

		Point2D ptCenter2DRgt = mMap.pixelToMap(ptCenterRgt);

		Point2Ds pts = new Point2Ds();
		pts.add(ptCenter2DRgt);
		pts.add(ptCenter2D);

		GeoLine geoLine = new GeoLine(pts);

		// The length is measured in the map's own projection.
		double length = Geometrist.computeGeodesicLength(geoLine, mMap.getPrjCoordSys());
		geoLine.dispose();
		return length;
	}

	public void setScaleMode(ScaleMode mode)
	{
		// Each mode also sets mLevelEnable so getLevelEnable stays consistent; the default branch
		// leaves both fields unchanged but still redraws.
		switch (mode)
		{
		case Level:
			mScaleMode = ScaleMode.Level;
			mLevelEnable = true;
			break;
		case MapScale:
			mScaleMode = ScaleMode.MapScale;
			mLevelEnable = false;
			break;
		case RealLength:
			mScaleMode = ScaleMode.RealLength;
			mLevelEnable = false;
			break;
		default:
			break;
		}

		invalidate();
	}

	/**
	 * 得到比例尺模式
	 */
	public ScaleMode getScaleMode(){
		return mScaleMode;
	}
}
