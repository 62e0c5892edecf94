/*
 * Builds a layer list panel for a Map. loadMap inflates a layout through ResourcesLoader from a
 * jar under the app's files directory, creates a drag-sortable list, attaches a
 * TreeListViewAdapter over the map's layers and wires a drag controller to it. Drops and drag
 * starts are forwarded to whichever adapter is current, and reload replaces that adapter. reload
 * does nothing until loadMap has set both the list and the map.
 */
package com.torrerio.mapping.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrerio.mapping.Map;
import com.torrerio.mapping.R;

public class LayerListView extends LinearLayout
{
	// UI Controls
	private View mMainView;
	private RelativeLayout mViewContent;

	private DragSortListView m_listViewLayer;

	// Model
	private Context mContext;
	private Map mMap;

	// Adapter
	private TreeListViewAdapter mAdapter;

	public LayerListView(Context context)
	{
		super(context);
		mContext = context;
	}

	public LayerListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Each call inflates a new copy of the layout and adds it to this view, so this is meant to
	 * run once per map.
	 */
	public void loadMap(Map map)
	{
		mMap = map;

		// The resource path is set first because findbyid and getResources below both read from
		// it.
		ResourcesLoader.mIsJar = true;
		String UGCConfigDirectory = mContext.getFilesDir().getAbsolutePath()+"/config/mapRes/map.jar";
		ResourcesLoader.setResourcesPath(UGCConfigDirectory);

		mMainView = ResourcesLoader.findbyid(mContext, R.layout.ui_layer_list, null);

		mViewContent = (RelativeLayout)mMainView.findViewById(R.id.ly_layer_list_content);

		m_listViewLayer = new DragSortListView(mContext, null);
		// The "#00000000" string parses to a fully transparent colour, so neither the selected row
		// nor the list background during scrolling is painted.
		m_listViewLayer.setSelector(new ColorDrawable(Color.parseColor("#00000000")));// 列表选择项
		m_listViewLayer.setCacheColorHint(Color.parseColor("#00000000")); // 列表拖动时背景
		m_listViewLayer.setDivider(new ColorDrawable(Color.parseColor("#EFEFEF"))); // 设置分割线颜色和高度
		m_listViewLayer.setDividerHeight(1);
		m_listViewLayer.setBackgroundDrawable(ResourcesLoader.getResources(mContext).getDrawable(R.drawable.graph_selector));
		m_listViewLayer.setPadding(3, 3, 3, 3);

		// The adapter exists before the controller is built, but the drop and drag-state listeners
		// read mAdapter only when an event arrives, so after reload they use the new adapter.
		initialAdapter();
		buildController(m_listViewLayer);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mViewContent.addView(m_listViewLayer, layoutParam);

		this.addView(mMainView, layoutParam);
		// Registering a listener, even an empty one, makes the view clickable, so taps on it are
		// consumed here rather than reaching views beneath it.
		mMainView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
	}

	public void reload()
	{
		// initialAdapter dereferences m_listViewLayer, so calling this before loadMap would fail
		// without this guard.
		if(m_listViewLayer == null || mMap == null)
			return;

		initialAdapter();
	}

	/**
	 * A new adapter replaces the one already set on the list.
	 */
	private void initialAdapter()
	{
		mAdapter = new TreeListViewAdapter(m_listViewLayer, mContext, mMap, 0);
		m_listViewLayer.setAdapter(mAdapter);
	}

	private DragSortController buildController(DragSortListView dslv)
	{
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(0);

		controller.setSortEnabled(true);
		controller.setDragInitMode(2);//设置所有拖动为长按拖动
		dslv.setFloatViewManager(controller);
		dslv.setOnTouchListener(controller);
		dslv.setDragEnabled(true);
		dslv.setDropListener(mOnDropListener);
		dslv.setDragStateListener(mOnDragStateListener);

		return controller;
	}

	private DragSortListView.DropListener mOnDropListener = new DragSortListView.DropListener(){
		@Override
		public void drop(int from, int to) {
			// Equal positions mean the row was released where it started, so the adapter is not
			// asked to reorder anything.
			if(from != to){
				mAdapter.drop(from, to);
			}
		};
	};

	// 拖动滑动过程中折叠父节点的动作处理
	private DragSortListView.DragStateListener mOnDragStateListener = new DragSortListView.DragStateListener(){

		@Override
		public void proStartDrag(int position) {
			mAdapter.collapse(position);
		}

	};
}
