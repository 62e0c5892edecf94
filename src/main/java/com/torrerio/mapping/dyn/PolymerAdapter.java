package com.torrerio.mapping.dyn;

import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 组合处理类
 */
class PolymerAdapter extends InternalHandleDisposable{
    /**
     * Groups point elements; created only by the Map constructor, so on an adapter built with the
     * no-argument constructor every method that touches it throws NullPointerException.
     */
    private Polymerizer mPolymerizer;//组合类
    /**
     * Starts as an empty list, and setElements stores the caller's list itself, so later changes
     * to that list are seen by the iteration methods.
     */
    private List<DynamicElement> mDrawingElements=new ArrayList<DynamicElement>();//要绘制的动态元素数组
    private List<DynamicElement> mReturnElements;//返回给业务层的动态元素数组
    private List<Rectangle2D> mPolymerizerRect2Ds;//Polymerizer返回的范围数组

    /**
     * Zero means no scale has been set yet; addElement ignores elements until resetValue stores a
     * non-zero scale.
     */
    private double mScale;//当前地图比例尺
    private int mCurrentIndex;//当前遍历位置

    /**
     * 默认构造方法
     */
    public PolymerAdapter(){
        super();
    }

    /**
     * 构造方法
     * @param map 地图
     */
    public PolymerAdapter(Map map){
        super();
        // The grid handle is read from the map once here; later changes on the map are not picked
        // up by this adapter.
        long gridHandle=InternalMap.getNetArithmetic(map);
        mPolymerizer=new Polymerizer();
        mPolymerizer.setNetArithmetic(gridHandle);
        mReturnElements=new ArrayList<DynamicElement>();
        mPolymerizerRect2Ds=new ArrayList<Rectangle2D>();
        mScale=0;
    }

    /**
     * 为该组合处理类添加动态元素
     * @param drawingElements 添加元素
     */
    public void setElements(List<DynamicElement> drawingElements){
        // Fresh result lists drop the output of the previous pass; the polymerizer itself is reset
        // only in onPolymer or resetValue.
        mReturnElements=new ArrayList<DynamicElement>();
        mPolymerizerRect2Ds=new ArrayList<Rectangle2D>();
        mDrawingElements=drawingElements;
        mCurrentIndex=0;
    }

    /**
     * 设置动态元素组合
     * @param currentScale 当前比例尺
     */
    public void onPolymer(double currentScale){
        // Clears the polymerizer at the new scale and the returned list before re-adding, so
        // repeated calls do not accumulate duplicate elements.
        mPolymerizer.resetValue(currentScale);
        mReturnElements=new ArrayList<DynamicElement>();
        Iterator<DynamicElement> iter=mDrawingElements.iterator();
        while(iter.hasNext()){
            DynamicElement dyElement=iter.next();
            if(dyElement.mType==DynamicElement.ElementType.POINT){
                // Only the first point of a POINT element is grouped; an element with an empty
                // point collection fails here.
                mPolymerizer.addElement(currentScale,dyElement.mPoints.getItem(0).getX(),dyElement.mPoints.getItem(0).getY());
            }else{
                // Non-point elements bypass grouping and are returned unchanged.
                mReturnElements.add(dyElement);
            }
        }
    }

    /**
     *  重置比例尺的大小，该方法主要是针对绘制的元素发生改变时（缩放与移动），同时清空原有的元素集合
     * @param curScale 比例尺
     */
    public void resetValue(double curScale){
        mScale=curScale;
        mPolymerizer.resetValue(mScale);
        mReturnElements=new ArrayList<DynamicElement>();
        mPolymerizerRect2Ds=new ArrayList<Rectangle2D>();
        mDrawingElements=new ArrayList<DynamicElement>();
        mCurrentIndex=0;
    }

    /**
     * 往组合处理类中，添加动态元素对象
     * @param dynElement 动态元素
     */
    public void addElement(DynamicElement dynElement){
        // Before resetValue has set a non-zero scale, the element is dropped silently.
        if(mScale!=0){
            if(dynElement.mType==DynamicElement.ElementType.POINT){
                mPolymerizer.addElement(mScale,dynElement.mPoints.getItem(0).getX(),dynElement.mPoints.getItem(0).getY());
            }else{
                mReturnElements.add(dynElement);
            }
        }
    }

    /**
     * 返回绘制的点元素以及面元素
     * @return 返回的元素
     */
    public List<DynamicElement> getElements(double currentScale) {
        // The grouped points go after the non-point elements in a new list, so calling this twice
        // returns them once each time.
        List<DynamicElement> elements=new ArrayList<DynamicElement>(mReturnElements);
        elements.addAll(mPolymerizer.getElements(currentScale));
        return elements;
    }

    /**
     * 返回动态元素组合的范围数组
     * @return 范围数组
     */
    public List<Rectangle2D> getRect2Ds(double currentScale){
        // Replaces the rectangles of an earlier call, so each call returns them once.
        mPolymerizerRect2Ds=new ArrayList<Rectangle2D>(mPolymerizer.getRect2Ds(currentScale));
        return mPolymerizerRect2Ds;
    }

    /**
     * 获取组合处理类
     * @return 组合类
     */
    public Polymerizer getPolymerizer(){
        return mPolymerizer;
    }

    /**
     * 返回是否位于集合末尾
     * @return 是否位于集合末尾
     */
    public boolean isEOF(){
        // True once the current position has passed the last element.
        return mCurrentIndex>=mDrawingElements.size();
    }

    /**
     * 移动到下个对象
     */
    public void moveNext(){
        // Advances the current position; at the end it stays there.
        if(!isEOF()){
            mCurrentIndex++;
        }
    }

    /**
     * 返回当前的对象
     * @return 点对象
     */
    public Point2D getCurrentPoint(){
        Point2D pt2D=new Point2D();
        // At the end a new default Point2D is returned.
        if(!isEOF()){
            pt2D= mDrawingElements.get(mCurrentIndex).mPoints.getItem(0);
        }
        return pt2D;
    }

    /**
     * 在组合类中添加点对象
     * @param currentScale 当前比例尺
     * @param pt2D 要添加的元素
     */
    public void addElement(double currentScale,Point2D pt2D){
        mPolymerizer.addElement(currentScale,pt2D.getX(),pt2D.getY());
    }

    /**
     * 在组合类中移除点对象
     * @param currentScale 当前比例尺
     * @param pt2D 要移除的元素
     */
    public void removeElement(double currentScale,Point2D pt2D){
        mPolymerizer.removeElement(currentScale,pt2D.getX(),pt2D.getY());
    }

    @Override
    public void dispose(){
        // Clears the stored lists before dropping them; setElements stores the caller's list, so
        // this empties the caller's list too.
        if(mDrawingElements != null){
            mDrawingElements.clear();
            mDrawingElements = null;
        }
        if(mReturnElements != null){
            mReturnElements.clear();
            mReturnElements = null;
        }
        if(mPolymerizer != null){
            mPolymerizer.dispose();
            mPolymerizer = null;
        }
        // Released last, after the native-backed polymerizer has been disposed.
        this.clearHandle();
    }
}
