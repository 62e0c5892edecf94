package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A transparent SurfaceView whose drawing is delegated to a
 * {@link com.torrerio.mapping.UserMapRender}.
 */
public class UserMapView extends SurfaceView {

	/**
	 * This flag is set only between surfaceCreated and surfaceDestroyed; lockCanvas is only tried
	 * while it is true.
	 */
	boolean mIsCreated = false;
	SurfaceHolder mSurfaceHolder;

	UserMapRender mUserMapRender = null;

	/**
	 * Instantiates a {@link com.torrerio.mapping.UserMapView}.
	 * <p>
	 * 
	 * @param context
	 *            the Android context
	 */
	public UserMapView(Context context) {
		super(context);
		initMapControl(context);
	}

	/**
	 * Instantiates a {@link com.torrerio.mapping.UserMapView}.
	 * <p>
	 * 
	 * @param context
	 *            the Android context
	 * @param attrs
	 *            an AttributeSet passed to our parent from the LayoutInflater,
	 *            which corresponds to certain attributes that we may have
	 *            specified for this View in the layout XML.
	 */
	public UserMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMapControl(context);
	}

	/**
	 * Instantiates a {@link com.torrerio.mapping.UserMapView}.
	 * <p>
	 * 
	 * @param context
	 *            the Android context.
	 * @param attrs
	 *            an AttributeSet passed to our parent object from the
	 *            LayoutInflater, which corresponds to certain attributes that
	 *            we may have specified for this View in the layout XML.
	 * @param defStyle
	 *            a reference to a style definition.
	 */
	public UserMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMapControl(context);
	}

	private void initMapControl(Context context) {
		// The view is placed above the map surface and made transparent, so only what the renderer
		// draws covers the map.
		this.setZOrderMediaOverlay(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mIsCreated = true;
				refresh();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				refresh();
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mIsCreated = false;
			}
		});
	}

	/**
	 * Set the {@link UserMapRender} to UserMapView.
	 * <p>
	 * 
	 * @param userMapRender
	 *            the to-be-set UserMapRender object.
	 */
	public void setUserMapRender(UserMapRender userMapRender) {
		mUserMapRender = userMapRender;
	}

	/**
	 * Redraw the surface through the UserMapRender, if the surface exists.
	 * <p>
	 */
	public void refresh() {
		// When the surface is absent or the lock fails, nothing is drawn; the unlock happens only
		// after a successful lock.
		if (mIsCreated) {
			Canvas canvas = mSurfaceHolder.lockCanvas();
			if (canvas != null) {
				if (mUserMapRender != null) {
					mUserMapRender.onDraw(canvas);
				}
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
