/*
 * A RelativeLayout that stacks three full-size children in a fixed order: the SceneControl, an
 * empty auxiliary layout and a container for the navigation overlay. It then creates a
 * Navigation3D. When the context is an Activity, it adds a NaviView, linked to both the control
 * and the navigation object, inside the container on the UI thread. In the layout editor none of
 * this is built.
 */
package com.torrerio.realspace;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torrerio.navi.Navigation3D;

/**
 * 场景视图控件，包含场景控制控件和三维导航控件。
 * SceneView的xml布局如下：
 * 
 * <pre>
 *  &lt;view 
 *  android:id="@+id/SceneView" 
 *  class="com.torrerio.realspace.SceneView"
 *  android:layout_width="fill_parent" 
 *  android:layout_height="fill_parent" /&gt;
 * 
 * </pre>
 * 
 * 在代码中可以通过函数getSceneControl()获取场景控制器控件。
 * @see com.torrerio.realspace.SceneControl
 */
public class SceneView extends RelativeLayout {
  /**
   * Package-visible and still null in edit mode, which is why getNavigation can return null.
   */
  Navigation3D navigation = null;
  private Context context;
  private SceneControl sceneControl;
  private NaviView navigationOverlay;
  private RelativeLayout overlayContainer = null;
  private RelativeLayout auxLayer = null;
  /**
   * Guards against adding the NaviView twice. It is set before the runnable is queued, so a second
   * call returns at once even if the first overlay has not been added yet.
   */
  private boolean overlayAttached = false;

  /**
   * 构造函数
   * 
   * @param context
   *          上下文
   */
  public SceneView(Context context) {
    super(context);
    initialize(context);
  }

  /**
   * 构造函数 在使用布局或代码初始化SceneView时调用该函数。
   * 
   * @param context
   *          上下文
   * @param attrs
   *          布局属性
   */
  public SceneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  /**
   * 获取场景控制控件
   * 
   * @return 场景控制控件，如果不存在，则返回null
   */
  public SceneControl getSceneControl() {
    // Relies on the SceneControl being the first child added in initialize; with no children, as
    // in edit mode, getChildAt returns null.
    return (SceneControl) getChildAt(0);
  }

  /**
   * 获取三维导航对象。
   * 
   * @return 三维导航对象，如果未创建，则返回null
   */
  public Navigation3D getNavigation() {
    return navigation;
  }

  /**
   * 初始化SceneView
   */
  private void initialize(Context context) {
    this.context = context;
    if (!this.isInEditMode()) {

      // 创建SceneControl并添加到布局中
      sceneControl = new SceneControl(context);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      // Order matters: index 0 must be the SceneControl, and children added later are drawn above
      // it.
      this.addView(sceneControl, layoutParams);

      // 创建辅助图层
      auxLayer = new RelativeLayout(context);
      this.addView(auxLayer, layoutParams);

      overlayContainer = new RelativeLayout(context);

      this.addView(overlayContainer, layoutParams);

      navigation = new Navigation3D(this.context);

      // 附加导航控件
      attachOverlay();
    }
  }

  /**
   * 将导航控件添加至SceneView，使SceneView拥有导航功能
   */
  void attachOverlay() {
    if (overlayAttached)
      return;
    // With a non-Activity context there is no runOnUiThread, so no overlay is added and the flag
    // stays false.
    if (!(this.context instanceof android.app.Activity))
      return;
    overlayAttached = true;
    ((Activity) this.context).runOnUiThread(new Runnable() {
      public void run() {
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        navigationOverlay = new NaviView(context);
        // 初始化NaviView
        navigationOverlay.setNavigation(sceneControl, navigation);
        overlayContainer.addView(navigationOverlay, layoutParams2);
      }

    });
  }
}
