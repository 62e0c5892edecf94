/*
 * Converts dynamic map elements from geographic coordinates to pixel coordinates and paints them
 * onto an Android Canvas. onPrepareData must run first: it gathers every element's geographic
 * points into one batch, converts the batch through the map in a single call, and writes the pixel
 * results back into each element's drawing points. The drawing methods then read those points.
 * OnDrawElement sends each element to a painter for its type; the painters share one Paint, reset
 * it before use, and record the element's label anchor (mNameX/mNameY), which drawNames later
 * reads to place names. Once a view-wide alpha is set, it replaces the style alpha in the point,
 * circle, line, polygon and text painters.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class Drawing {
    /**
     * Becomes true on the first setViewAlpha call and is not cleared anywhere in this class; while
     * it is true, mElementsAlpha replaces each style's own alpha.
     */
    private boolean isHaveElementsAlpha = false;
    /**
     * Defaults to 255 (opaque). drawNames applies it to labels whether or not the flag above is
     * set.
     */
    private int mElementsAlpha = 255; // 视图透明度

    /**
     * Taken from the map's scale at the end of onPrepareData, and only when the map is open.
     */
    private double mCurrentShowScale = 0.0; // 当前显示比例尺

    /**
     * The starting rect has zero width and height, so Rect.intersect with it returns false; the
     * first isDrawAreaUsed call therefore stores the given area and reports false.
     */
    private Rect mLastDrawArea = new Rect(-100, -100, -100, -100); // 上次绘制的区域

    // 记录上次移动时的中心点
    private Point mLastCenter = new Point();
    /**
     * Scratch values shared by the line and polygon translate-animation code, so those paths don't
     * allocate a new geographic point per frame; mLastCenter is replaced by each mapToPixel
     * result.
     */
    private Point2D mLast2dCenter = new Point2D();

    /**
     * Map object reference
     */
    Map mMap;

    /**
     * Paint object used to draw the elements
     */
    Paint mPaint;

    /**
     * Matrix object
     */
    Matrix mMatrix;


    /**
     * Keeps the map for coordinate conversion and creates the Paint and Matrix that later calls
     * reuse; dispose releases them.
     */
    public Drawing(Map map) {
        mMap = map;
        mPaint = new Paint();
        mMatrix = new Matrix();
    }

    /**
     * Rect.intersect, when the two rects overlap, shrinks mLastDrawArea in place to the overlap
     * and returns true. Otherwise the given rect itself is stored and false is returned. Example:
     * last (0,0,100,100) and current (50,50,150,150) give true, and last becomes (50,50,100,100).
     */
    private boolean isDrawAreaUsed(Rect areaCurrent) {
    	boolean used = true;
    	if (!mLastDrawArea.intersect(areaCurrent)) {
    		mLastDrawArea = areaCurrent; // 保存当前区域
			used = false; // 重新绘制
		}
		return used;
	}

    /**
     * After this runs, mPaint, mMatrix and mLastDrawArea are null, so any later draw or
     * isDrawAreaUsed call throws NullPointerException; call it only when drawing is finished.
     */
    public void dispose() {
        if (mPaint != null) {
            mPaint.reset();
            mPaint = null;
        }

        if (mMatrix != null) {
            mMatrix.reset();
            mMatrix = null;
        }

        if (mLastDrawArea != null){
        	mLastDrawArea = null;
		}

        mMap = null;
    }

    /**
     * No range check is made here; the value goes straight to Paint.setAlpha in each painter, and
     * it also sets label alpha.
     */
    public void setViewAlpha(int nAlpha) {
        mElementsAlpha = nAlpha;
        isHaveElementsAlpha = true;
    }

    public int getViewAlpha() {
        return mElementsAlpha;
    }

    /**
     * 将各元素的地理坐标转换为绘制用的像素坐标
     */
    public void onPrepareData(List<DynamicElement> elements) {
        // First pass: records how many points each element contributes and appends those points,
        // in order, to one flat list. The second pass then walks that list with a single running
        // index. Example: a point and a 3-point line give counts [1,3] and four geographic points;
        // pixel 0 goes to the point, and pixels 1 to 3 go to the line.
        int elementCount = elements.size();
        List<Integer> elementPointCounts = new ArrayList<Integer>();
        Point2Ds geoPoints = new Point2Ds();
        DynamicElement element;
        for (int i = 0; i < elementCount; i++) {
            element = elements.get(i);
            switch (element.getType()) {
                case POINT:
                case TEXT:
                case LineChar:
                case BarChart:
                case PieChart:
                    // Single-anchor types contribute only their first geographic point, even if
                    // they hold more.
                    elementPointCounts.add(new Integer(1));
                    geoPoints.add(element.getGeoPoints().getItem(0));
                    break;
                default:
                    int dataCount = element.getGeoPoints().getCount();
                    elementPointCounts.add(new Integer(dataCount));
                    for (int j = 0; j < dataCount; j++) {
                        geoPoints.add(element.getGeoPoints().getItem(j));
                    }
                    break;
            }
        }

        // If the map is not open, the drawing points keep their previous values and the scale is
        // not updated.
        if (InternalMap.isMapOpen(mMap)) {
            // One batched conversion; the result must come back in the same order as geoPoints for
            // the running index below to match each element.
            ArrayList<Point> drawingPoints = mMap.convertToPiexl(geoPoints);
            int drawIndex = 0;
            for (int i = 0; i < elementCount; i++) {
                element = elements.get(i);
                int pointCount = elementPointCounts.get(i).intValue();
                for (int j = 0; j < pointCount; j++) {
                    // Vector.set throws ArrayIndexOutOfBoundsException unless the element's
                    // drawing-point vector already holds at least pointCount entries.
                    element.getDrawingPoints().set(j, drawingPoints.get(drawIndex++));
                }
            }

            mCurrentShowScale = mMap.getScale();
        }
    }

    /**
     * 开始绘制动态图元
     */
    public void OnDrawElement(Canvas canvas, DynamicElement element) {
        // A null element is ignored. LineChar, BarChart and PieChart fall through to the default
        // branch, so they are drawn only if they are DynamicChart instances; anything else draws
        // nothing.
        if (element != null) {
            switch (element.getType()) {
                case POINT:
                    OnDrawPoint(canvas, (DynamicPoint) element);
                    break;
                case GEOCIRCLE:
                    OnDrawCircle(canvas, (DynamicCircle) element);
                    break;
                case LINE:
                    OnDrawLine(canvas, (DynamicLine) element);
                    break;
                case POLYGON:
                    OnDrawPolygon(canvas, (DynamicPolygon) element);
                    break;
                case TEXT:
                    OnDrawText(canvas, (DynamicText) element);
                    break;
                case Polymerizer:
                    OnDrawPolymerizer(canvas, (DynamicPolymerizer) element);
                    break;
                default:
                    if (element instanceof DynamicChart) {
                        onDrawChar(canvas, (DynamicChart) element);
                    }
                    break;
            }
        }
    }

    /**
     * 绘制点状元素
     */
    private void OnDrawPoint(Canvas canvas, DynamicPoint dynamicPoint) {
        // Draws a bitmap if the style has one, otherwise a filled circle; both are rotated and
        // scaled about the element's first drawing point, which also becomes the label anchor.
        mPaint.reset();
        DynamicStyle style = dynamicPoint.getStyle();

        int nCurAlpha = style.getAlpha();
        if (isHaveElementsAlpha) {
            nCurAlpha = mElementsAlpha;
        }
        mPaint.setAlpha(nCurAlpha);
        mPaint.setAntiAlias(true);

        Bitmap bitmap = style.getBackground(); // 获取背景
        Point pt = dynamicPoint.getDrawingPoints().get(0);
        if (bitmap != null) { // 若有背景,绘制背景

            int nImgWidth = bitmap.getWidth();
            int nImgHeight = bitmap.getHeight();
            // x,y is the top-left corner that centres the bitmap on the point; integer division
            // truncates, so a 15-pixel-wide image is shifted by 7.
            float x = pt.getX() - nImgWidth / 2;
            float y = pt.getY() - nImgHeight / 2;
            dynamicPoint.mNameX = pt.getX();
            dynamicPoint.mNameY = pt.getY();

            float rotate = style.getAngle();
            float scale = style.getScale();
            // Rotation and scale are applied about the anchor and undone by restore, so they don't
            // leak into later elements.
            canvas.save();
            canvas.rotate(rotate, pt.getX(), pt.getY());
            canvas.scale(scale, scale, pt.getX(), pt.getY());

            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);

            // For a zero-sized bitmap the alignment is skipped and the image is drawn at the
            // centred corner.
            if (nImgWidth != 0 && nImgHeight != 0) {

                // 读取偏移量
                float xOffset = dynamicPoint.getOffsetX();
                float yOffset = dynamicPoint.getOffsetY();
                DynamicAlignment align = dynamicPoint.getAlignment();

                // 根据不同的对齐方式，设置不同的参数
                switch (align) {
                    case LEFT_TOP:
                        canvas.drawBitmap(bitmap, x + nImgWidth / 2 + xOffset, y + nImgHeight / 2 - yOffset, mPaint);
                        break;
                    case TOP:
                        canvas.drawBitmap(bitmap, x + xOffset, y + nImgHeight / 2 - yOffset, mPaint);
                        break;
                    case RIGHT_TOP:
                        canvas.drawBitmap(bitmap, x - nImgWidth / 2 + xOffset, y + nImgHeight / 2 - yOffset, mPaint);
                        break;
                    case LEFT:
                        canvas.drawBitmap(bitmap, x + nImgWidth / 2 + xOffset, y - yOffset, mPaint);
                        break;
                    case RIGHT:
                        canvas.drawBitmap(bitmap, x - nImgWidth / 2 + xOffset, y - yOffset, mPaint);
                        break;
                    case LEFT_BOTTOM:
                        canvas.drawBitmap(bitmap, x + nImgWidth / 2 + xOffset, y - nImgHeight / 2 - yOffset, mPaint);
                        break;
                    case BOTTOM:
                        canvas.drawBitmap(bitmap, x + xOffset, y - nImgHeight / 2 - yOffset, mPaint);
                        break;
                    case RIGHT_BOTTOM:
                        canvas.drawBitmap(bitmap, x - nImgWidth / 2 + xOffset, y - nImgHeight / 2 - yOffset, mPaint);
                        break;
                    case CENTER:
                        canvas.drawBitmap(bitmap, x + xOffset, y - yOffset, mPaint);
                        break;
                    default:
                        break;
                }
            } else {
                canvas.drawBitmap(bitmap, x, y, mPaint);
            }

            canvas.restore();
        } else {
            // Paint.setColor also overwrites the alpha from the colour's alpha channel, so the
            // alpha is set again afterwards.
            mPaint.setColor(style.getPointColor());
            nCurAlpha = style.getAlpha();
            if (isHaveElementsAlpha) {
                nCurAlpha = mElementsAlpha;
            }
            mPaint.setAlpha(nCurAlpha);

            canvas.save();
            canvas.rotate(style.getAngle(), pt.getX(), pt.getY());
            canvas.scale(style.getScale(), style.getScale(), pt.getX(), pt.getY());
            mPaint.setAntiAlias(true);
            float x = pt.getX();
            float y = pt.getY();
            // The style size is the diameter; a size of 10 gives a 5-pixel radius.
            float radius = style.getSize() / 2.0f;
            dynamicPoint.mNameX = x;
            dynamicPoint.mNameY = y;
            canvas.drawCircle(x, y, radius, mPaint);
            canvas.restore();
        }
    }

    /**
     * 绘制圆元素
     */
    private void OnDrawCircle(Canvas canvas, DynamicCircle geocircle) {
        // 绘制圆的填充色
        mPaint.reset();
        // Like a point, except that a bitmap is always centred with no alignment. Without a
        // bitmap, a filled circle plus an outline is drawn, sized from the element's geographic
        // radius.
        DynamicStyle style = geocircle.getStyle();

        int nCurAlpha = style.getAlpha();
        if (isHaveElementsAlpha) {
            nCurAlpha = mElementsAlpha;
        }
        mPaint.setAlpha(nCurAlpha);
        mPaint.setAntiAlias(true);

        Bitmap bitmap = style.getBackground(); // 获取背景
        Point pt = geocircle.getDrawingPoints().get(0);

        if (bitmap != null) { // 若有背景,绘制背景
            int nImgWidth = bitmap.getWidth();
            int nImgHeight = bitmap.getHeight();
            float x = pt.getX() - nImgWidth / 2;
            float y = pt.getY() - nImgHeight / 2;
            geocircle.mNameX = pt.getX();
            geocircle.mNameY = pt.getY();

            float rotate = style.getAngle();
            float scale = style.getScale();
            canvas.save();
            canvas.rotate(rotate, pt.getX(), pt.getY());
            canvas.scale(scale, scale, pt.getX(), pt.getY());

            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);

            // Unlike the point case, a zero-sized bitmap draws nothing here.
            if (nImgWidth != 0 && nImgHeight != 0) {
                canvas.drawBitmap(bitmap, x, y, mPaint);
            }

            canvas.restore();
        } else {
            // The fill uses the back colour; the alpha is set again because setColor replaced it.
            mPaint.setColor(style.getBackColor());
            nCurAlpha = style.getAlpha();
            if (isHaveElementsAlpha) {
                nCurAlpha = mElementsAlpha;
            }
            mPaint.setAlpha(nCurAlpha);

            canvas.save();
            canvas.rotate(style.getAngle(), pt.getX(), pt.getY());
            canvas.scale(style.getScale(), style.getScale(), pt.getX(), pt.getY());
            mPaint.setAntiAlias(true);

            float x = pt.getX();
            float y = pt.getY();

            geocircle.mNameX = x;
            geocircle.mNameY = y;

            // 获取半径大小
            Point2D pt2dCenter = geocircle.getBounds().getCenter();
            Point2D pt2dDelta = new Point2D(pt2dCenter);
            pt2dDelta.setX(pt2dDelta.getX() + geocircle.getRadius());
            Point ptCenter = mMap.mapToPixel(pt2dCenter);
            Point ptDelta = mMap.mapToPixel(pt2dDelta);
            float radius = (float) Math.abs(ptDelta.getX() - ptCenter.getX());
            canvas.drawCircle(x, y, radius, mPaint);

            // 绘制圆的外边框
            mPaint.reset();
            // The outline is drawn in a second pass with a fresh stroke Paint; its width is the
            // style size, in the line colour, with the same alpha rule.
            mPaint.setColor(style.getLineColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(style.getSize());
            nCurAlpha = style.getAlpha();
            if (isHaveElementsAlpha) {
                nCurAlpha = mElementsAlpha;
            }
            mPaint.setAlpha(nCurAlpha);
            mPaint.setAntiAlias(true);
            canvas.drawCircle(x, y, radius, mPaint);
            canvas.restore();
        }
    }

    /**
     * 绘制线元素
     */
    private void OnDrawLine(Canvas canvas, DynamicLine geoline) {
        // Strokes the prepared drawing points part by part into one Path, rotated and scaled about
        // the pixel centre of the bounds, and shifted while a translate animation is running.
        DynamicStyle style = geoline.getStyle();

        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(style.getSize());
        mPaint.setAntiAlias(true);
        if (style.getPathEffect() != null) {
            mPaint.setPathEffect(style.getPathEffect());
        }

        if (style.getBackground() != null) {
            // A background bitmap is tiled as a shader and replaces the line colour.
            BitmapShader backshader = new BitmapShader(style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mPaint.setShader(backshader);
        } else {
            mPaint.setColor(style.getLineColor());
        }

        int nCurAlpha = style.getAlpha();
        if (isHaveElementsAlpha) {
            nCurAlpha = mElementsAlpha;
        }
        // Set after the shader so that the alpha also fades the tiled bitmap.
        mPaint.setAlpha(nCurAlpha);

        Point2Ds pt2ds = geoline.getGeoPoints();
        // The count comes from the geographic points, but drawing reads the pixel drawing points,
        // so onPrepareData must have filled them.
        int nCount = pt2ds.getCount();
        int nPtIndex = 0;
        if (nCount > 0) {
            // The pixel centre of the bounds is both the label anchor and the pivot for rotation
            // and scale.
            Point2D pt2dCenter = geoline.getBounds().getCenter();
            Point ptCenter = mMap.mapToPixel(pt2dCenter);
            Vector<Point> pts = geoline.getDrawingPoints();
            float rot = style.getAngle();
            float sca = style.getScale();

            // 记录中心点坐标
            geoline.mNameX = ptCenter.getX();
            geoline.mNameY = ptCenter.getY();

            canvas.save();
            canvas.rotate(rot, ptCenter.getX(), ptCenter.getY());
            canvas.scale(sca, sca, ptCenter.getX(), ptCenter.getY());

            // 类型 3 为平移动画
            if (geoline.getCurrentAnimator() != null && geoline.getCurrentAnimator().getType() == 3) {
                // The cast relies on type 3 being a TranslateAnimator. The animator's delta is in
                // map units; adding it to the bounds centre and converting gives the pixel shift.
                // Example: centre pixel (300,400) and shifted pixel (320,390) give
                // translate(20,-10).
                TranslateAnimator transAnimator = (TranslateAnimator) (geoline.getCurrentAnimator());
                if (transAnimator != null && geoline.getCurrentAnimator().isAnimating()) {
                    mLast2dCenter.setX(pt2dCenter.getX()+transAnimator.getDeltaX());
                    mLast2dCenter.setY(pt2dCenter.getY()+transAnimator.getDeltaY());
                    mLastCenter = mMap.mapToPixel(mLast2dCenter);
                    int nDelX = mLastCenter.getX() - ptCenter.getX();
                    int nDelY = mLastCenter.getY() - ptCenter.getY();
                    canvas.translate(nDelX, nDelY);
                }
            }

            mPaint.setAntiAlias(true);
            if (nCount == 1) {
                // A single point is drawn as a dot whose size follows the stroke width.
                canvas.drawPoint(pts.get(nPtIndex).getX(), pts.get(nPtIndex).getY(), mPaint);
            } else {
                Path path = new Path();
                // 读取part
                ArrayList<Integer> arrKnSum = geoline.getPart();
                int nPartCount = arrKnSum.size();
                for (int i = 0; i < nPartCount; i++) {
                    path.moveTo(pts.get(nPtIndex).getX(), pts.get(nPtIndex).getY());
                    int nKnot = arrKnSum.get(i);
                    for (int j = 1; j < nKnot; j++) {
                        nPtIndex++;
                        path.lineTo(pts.get(nPtIndex).getX(), pts.get(nPtIndex).getY());
                    }

                    nPtIndex++;
                }
                // The path holds all parts and is drawn once.
                canvas.drawPath(path, mPaint);
            }
            canvas.restore();
        }
    }

    /**
     * 绘制多边形元素
     */
    private void OnDrawPolygon(Canvas canvas, DynamicPolygon polygon) {
        // Draws a dot for one point and a segment for two. For three or more points, each part
        // becomes a closed subpath, and the whole path is filled and then outlined once. The same
        // pivot and animation shift as for lines is used.
        DynamicStyle style = polygon.getStyle();
        Point2Ds pt2ds = polygon.getGeoPoints();
        int nCount = pt2ds.getCount();
        int nPtIndex = 0;
        if (nCount > 0) {
            Point2D pt2dCenter = polygon.getBounds().getCenter();
            Point ptCenter = mMap.mapToPixel(pt2dCenter);
            Vector<Point> pts = polygon.getDrawingPoints();
            float rot = style.getAngle();
            float sca = style.getScale();

            // 记录中心点坐标
            polygon.mNameX = ptCenter.getX();
            polygon.mNameY = ptCenter.getY();

            canvas.save();
            canvas.rotate(rot, ptCenter.getX(), ptCenter.getY());
            canvas.scale(sca, sca, ptCenter.getX(), ptCenter.getY());

            // 类型 3 为平移动画
            if (polygon.getCurrentAnimator() != null && polygon.getCurrentAnimator().getType() == 3) {

                TranslateAnimator transAnimator = (TranslateAnimator) (polygon.getCurrentAnimator());
                if (transAnimator != null && polygon.getCurrentAnimator().isAnimating()) {
                    mLast2dCenter.setX(pt2dCenter.getX()+transAnimator.getDeltaX());
                    mLast2dCenter.setY(pt2dCenter.getY()+transAnimator.getDeltaY());
                    mLastCenter = mMap.mapToPixel(mLast2dCenter);
                    int nDelX = mLastCenter.getX() - ptCenter.getX();
                    int nDelY = mLastCenter.getY() - ptCenter.getY();
                    canvas.translate(nDelX, nDelY);
                }
            }
            mPaint.setAntiAlias(true);

            // 由Prepare(map中的转换)已经得到各个几何元素的边界点，此处开始绘制
            if (nCount == 1) { // 仅有一个点
                // With a single point, the dot uses the line colour or tiled bitmap; under FILL
                // style its size follows the stroke width left by reset.
                mPaint.reset();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAntiAlias(true);

                if (style.getBackground() != null) {
                    BitmapShader backshader = new BitmapShader(style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    mPaint.setShader(backshader);
                } else {
                    mPaint.setColor(style.getLineColor());
                }

                int nCurAlpha = style.getAlpha();
                if (isHaveElementsAlpha) {
                    nCurAlpha = mElementsAlpha;
                }
                mPaint.setAlpha(nCurAlpha);

                canvas.drawPoint(pts.get(nPtIndex).getX(), pts.get(nPtIndex).getY(), mPaint);
            } else if (nCount == 2) { // 仅有两个点，绘制直线
                // With two points, the segment is drawn with the stroke width left by reset, so it
                // appears as a hairline.
                mPaint.reset();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAntiAlias(true);

                if (style.getBackground() != null) {
                    BitmapShader backshader = new BitmapShader(style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    mPaint.setShader(backshader);
                } else {
                    mPaint.setColor(style.getLineColor());
                }

                int nCurAlpha = style.getAlpha();
                if (isHaveElementsAlpha) {
                    nCurAlpha = mElementsAlpha;
                }
                mPaint.setAlpha(nCurAlpha);

                canvas.drawLine(pts.get(0).getX(), pts.get(0).getY(), pts.get(1).getX(), pts.get(1).getY(), mPaint);
            } else { // 有效的多边形元素至少含有3个点
                // Under the Path's default winding fill rule, an inner part becomes a hole only if
                // its points run opposite to the outer part. An empty part list draws nothing.
                Path pathregion = new Path();

                // 读取part
                ArrayList<Integer> arrKnSum = polygon.getPart();
                int nPartCount = arrKnSum.size();

                for (int i = 0; i < nPartCount; i++) {
                    pathregion.moveTo(pts.get(nPtIndex).getX(), pts.get(nPtIndex).getY());
                    int nKnot = arrKnSum.get(i);
                    for (int j = 1; j < nKnot; j++) {
                        nPtIndex++;
                        pathregion.lineTo(pts.get(nPtIndex).getX(), pts.get(nPtIndex).getY());
                    }

                    nPtIndex++;
                    // Each part is closed; once all parts are in the path, it is filled with the
                    // back colour or bitmap and stroked in the line colour a single time.
                    pathregion.close();
                    if (i < nPartCount - 1) {
                        continue;
                    }

                    mPaint.reset();
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setAntiAlias(true);

                    if (style.getBackground() != null) {
                        BitmapShader backshader = new BitmapShader(style.getBackground(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        mPaint.setShader(backshader);
                    } else {
                        // The fill uses the back colour, or the tiled bitmap if one is set; the
                        // outline below uses the line colour at the style size.
                        mPaint.setColor(style.getBackColor());
                    }

                    int nCurAlpha = style.getAlpha();
                    if (isHaveElementsAlpha) {
                        nCurAlpha = mElementsAlpha;
                    }
                    mPaint.setAlpha(nCurAlpha);
                    canvas.drawPath(pathregion, mPaint);

                    mPaint.reset();
                    mPaint.setColor(style.getLineColor());
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(style.getSize());
                    nCurAlpha = style.getAlpha();
                    if (isHaveElementsAlpha) {
                        nCurAlpha = mElementsAlpha;
                    }
                    mPaint.setAlpha(nCurAlpha);
                    mPaint.setAntiAlias(true);
                    canvas.drawPath(pathregion, mPaint);
                }
            }
            canvas.restore();
        }
    }

    /**
     * 绘制文本
     */
    private void OnDrawText(Canvas canvas, DynamicText tx) {
        // Draws text at the first drawing point with a one-pixel halo, rotated and scaled about
        // that point.
        DynamicStyle style = tx.getStyle();
        String text = tx.getText();
        Point pt = tx.getDrawingPoints().get(0);

        // Null or empty text draws nothing and leaves the label anchor unchanged.
        if (text != null && !text.isEmpty()) {
            mPaint.reset();
            mPaint.setColor(style.getTextColor()); // 设置文本颜色
            float fTextSize = style.getSize();
            // Sizes below 5 are replaced by 20.
            if (fTextSize < 5) {
                fTextSize = 20;
            }
            mPaint.setTextSize(fTextSize);
            mPaint.setAntiAlias(true);

            int nCurAlpha = style.getAlpha();
            if (isHaveElementsAlpha) {
                nCurAlpha = mElementsAlpha;
            }
            mPaint.setAlpha(nCurAlpha);

            float rot = style.getAngle();
            float sca = style.getScale();

            canvas.save();
            canvas.rotate(rot, pt.getX(), pt.getY());
            canvas.scale(sca, sca, pt.getX(), pt.getY());

            // The text is drawn in the halo colour at the eight one-pixel neighbours and then, in
            // the text colour, at the centre.
            float backtextoffset = 1.0f;
            // The halo colour is fixed. The alpha is set again after each setColor call because
            // setColor replaces it.
            mPaint.setColor(0xFF00B6EF); // 文本背景颜色
            mPaint.setAlpha(nCurAlpha);
            canvas.drawText(text, pt.getX()-backtextoffset, pt.getY(), mPaint); // 依次绘制文本周围背景颜色
            canvas.drawText(text, pt.getX()-backtextoffset, pt.getY()-backtextoffset, mPaint);
            canvas.drawText(text, pt.getX()-backtextoffset, pt.getY()+backtextoffset, mPaint);
            canvas.drawText(text, pt.getX(), pt.getY()-backtextoffset, mPaint);
            canvas.drawText(text, pt.getX(), pt.getY()+backtextoffset, mPaint);
            canvas.drawText(text, pt.getX()+backtextoffset, pt.getY()-backtextoffset, mPaint);
            canvas.drawText(text, pt.getX()+backtextoffset, pt.getY(), mPaint);
            canvas.drawText(text, pt.getX()+backtextoffset, pt.getY()+backtextoffset, mPaint);
            mPaint.setColor(style.getTextColor());
            mPaint.setAlpha(nCurAlpha);
            canvas.drawText(text, pt.getX(), pt.getY(), mPaint);

            tx.mNameX = pt.getX();
            tx.mNameY = pt.getY();
            canvas.restore();
        }
    }

    /**
     * 绘制聚合图形
     * @param canvas 画布
     * @param Polymerizer 聚合图形数据
     */
    private void OnDrawPolymerizer(Canvas canvas, DynamicPolymerizer Polymerizer) {
        // Draws a fixed-size cluster marker: a white ring and a translucent red disc of radius 30,
        // with a count in the centre. The view-wide alpha is not used.
        String text = Polymerizer.getText();
        Point pt = Polymerizer.getDrawingPoints().get(0);

        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE); // 设置画笔是“空心”的风格
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(pt.getX(), pt.getY(), 30, mPaint);

        mPaint.setStyle(Paint.Style.FILL); // 设置画笔是“实心”的风格
        mPaint.setColor(Color.RED);
        mPaint.setAlpha(160);
        // The disc is drawn after the ring at the same radius, so it covers the inner half of the
        // 3-pixel stroke.
        canvas.drawCircle(pt.getX(), pt.getY(), 30, mPaint);

        TextPaint tp = new TextPaint();
        tp.setTextSize(25);
        Rect rect = new Rect();
        tp.getTextBounds(text, 0, text.length() - 1, rect);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(25);
        mPaint.setAlpha(255);
        int startX = pt.getX() - 4;
        // The text must be a decimal integer; otherwise Integer.valueOf throws
        // NumberFormatException.
        int quot = Integer.valueOf(text);
        // Each digit after the first moves the start 8 pixels left, to roughly centre the count.
        // Example: "125" divides twice (125 to 12 to 1), so startX is x minus 4 minus 16, which is
        // x minus 20.
        while (quot / 10 != 0) {
            startX -= 8;
            quot = quot / 10;
        }
        // The 7-pixel drop on the baseline roughly centres 25-pixel text vertically on the disc.
        canvas.drawText(text, startX, pt.getY() + 7, mPaint);
    }

    /**
     * 绘制图表
     */
    private void onDrawChar(Canvas canvas, DynamicChart chart) {
        // The Paint is reset and then handed to the chart, which draws itself at its first drawing
        // point.
        mPaint.reset();
        Point drawingPoints = chart.getDrawingPoints().get(0);
        chart.drawChart(canvas, drawingPoints.getX(), drawingPoints.getY(), mPaint);
    }

    /**
     * 绘制动态图元的名称文本
     */
    void drawNames(Canvas canvas, List<DynamicElement> elements, boolean bAllVisible) {
        // Must run after the elements are drawn, because the painters set mNameX/mNameY. Names are
        // placed by getNameTextAlign, and one Paint and position array are reused for every label.
        if (elements != null) {
            int nCount = elements.size();
            Paint labelPaint = new Paint();
            float[] xyPos = new float[2];
            for (int i = 0; i < nCount; i++) {
                DynamicElement element = elements.get(i);
                // When bAllVisible is false, only elements whose name is marked visible are
                // labelled.
                if (!bAllVisible && !element.mNameVisible) {
                    continue;
                }

                if (element.mName != null && !element.mName.isEmpty()) {
                    // 设置label样式
                    labelPaint.setTextSize(element.mNameSize);
                    labelPaint.setColor(element.mNameColor);
                    Paint.Align textAlign = getNameTextAlign(xyPos, element);
                    labelPaint.setTextAlign(textAlign);
                    labelPaint.setAntiAlias(true);
                    // The view-wide alpha is applied to labels regardless of isHaveElementsAlpha,
                    // so labels are opaque until setViewAlpha is called.
                    labelPaint.setAlpha(mElementsAlpha);

                    canvas.save();
                    canvas.drawText(element.mName, xyPos[0], xyPos[1], labelPaint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Writes the label baseline into fPos and returns the text alignment. The base point is the
     * mapped name position if one is set, otherwise the anchor recorded at draw time, lifted by
     * half the style size plus a 2-pixel margin. The alignment case then moves it, and the name
     * offsets are applied last. If either argument is null, CENTER is returned and fPos is left
     * untouched.
     */
    private Paint.Align getNameTextAlign(float[] fPos, DynamicElement element) {
        Paint.Align textAlign = Paint.Align.CENTER;
        if (element != null && fPos != null) {
            float fMargin = 2.0f;
            Paint paint = new Paint();
            paint.setTextSize(element.mNameSize);
            paint.setColor(element.mNameColor);
            paint.setAntiAlias(true);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The full line height, from ascent to descent; half of it is added in the side and
            // centre cases to bring the text down towards the anchor.
            float textHeight = fontMetrics.descent - fontMetrics.ascent;

            Point pos = null;
            Point2D pt2d = element.getNamePosition();
            if (pt2d != null) {
                pos = mMap.mapToPixel(pt2d);
            }

            // 设置初始默认值
            float fOffset = element.getStyle().getSize() / 2.0f + fMargin;
            if (pos == null) {
                fPos[0] = element.mNameX;
                fPos[1] = element.mNameY - fOffset;
            } else {
                fPos[0] = pos.getX();
                fPos[1] = pos.getY() - fOffset;
            }

            // Alignments not listed keep the base point and CENTER alignment.
            switch (element.mNameAlign) {
                case LEFT_TOP:
                    fPos[0] -= fOffset;
                    fPos[1] -= fOffset;
                    textAlign = Paint.Align.LEFT;
                    break;
                case TOP:
                    fPos[1] -= fOffset;
                    break;
                case RIGHT_TOP:
                    fPos[0] -= fOffset;
                    fPos[1] -= fOffset;
                    textAlign = Paint.Align.RIGHT;
                    break;
                case LEFT:
                    fPos[1] += textHeight / 2;
                    textAlign = Paint.Align.LEFT;
                    break;
                case RIGHT:
                    fPos[1] += textHeight / 2;
                    textAlign = Paint.Align.RIGHT;
                    break;
                case LEFT_BOTTOM:
                    fPos[0] += fOffset;
                    fPos[1] += fOffset;
                    textAlign = Paint.Align.LEFT;
                    break;
                case BOTTOM:
                    fPos[1] += fOffset;
                    break;
                case RIGHT_BOTTOM:
                    fPos[0] += fOffset;
                    fPos[1] += fOffset;
                    textAlign = Paint.Align.RIGHT;
                    break;
                case CENTER:
                    fPos[1] += textHeight / 2;
                    break;
                default:
                    break;
            }

            // The x offset is added, but the y offset is subtracted, so a positive y offset moves
            // the label up the screen.
            fPos[0] += element.getNameOffsetX();
            fPos[1] -= element.getNameOffsetY();
        }

        return textAlign;
    }

}
