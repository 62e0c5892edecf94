/*
 * Shows a map's layers as an expandable tree in a ListView, where each row is a swipe-menu item
 * with icons for a layer's visibility, selectability and edit state. The constructor builds the
 * full node tree from the map's layers through TreeHelper and keeps mNodes as the flattened list
 * of currently visible rows. Grouping, ungrouping, dropping, expanding and collapsing change the
 * tree, rebuild mNodes from mAllRootNodes, then call notifyDataSetChanged. Recycled rows carry a
 * ViewHolder whose click listener maps icon clicks back to a row position, switches the Layer's
 * state, stores new icon ids on the Node and refreshes the map.
 */
package com.torrerio.mapping.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.R;
import com.torrerio.mapping.ThemeType;

import java.util.List;

/**
 *  TreeListViewAdapter
 */
class TreeListViewAdapter extends BaseAdapter {

	protected Context mContext;
	private Map mMap;
	/**
	 * Roots of the whole tree; the expand flags on these nodes decide which rows filterVisibleNode
	 * yields.
	 */
	protected List<Node> mAllRootNodes;
	/**
	 * Flattened visible rows; every position handled by this adapter and its holders indexes this
	 * list, not the whole tree.
	 */
	protected List<Node> mNodes;
	protected LayoutInflater mInflater;
	/** 
	 * 
	 *返回TreeListViewAdapter
	 * @param mTree
	 *            ListView对象
	 * @param context
	 *            用于View的创建
	 * @param map
	 *            图层列表的数据来源地图
	 * @param defaultExpandLevel
	 *            默认的展开等级,到哪一级,从0开始
	 */
	public TreeListViewAdapter(ListView mTree, Context context, Map map, int defaultExpandLevel) {
		mContext = context;
		mMap = map;
		Layers layers = map.getLayers();
		// The tree must be built before filtering, because mNodes is always derived from
		// mAllRootNodes.
		mAllRootNodes = TreeHelper.getSortedNodes(layers, defaultExpandLevel);
		mNodes = TreeHelper.filterVisibleNode(mAllRootNodes);
		mInflater = LayoutInflater.from(context);
		// Tapping anywhere on a row toggles that row's expansion, the same as the expansion icon.
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandOrCollapse(position);
			}
		});
	}

	public void newGroup(int position) {
		// TreeHelper gets the visible list to resolve the position and the roots to change the
		// tree, so mNodes has to be recomputed afterwards.
		TreeHelper.newGroup(position, mMap, mNodes, mAllRootNodes);
		mNodes = TreeHelper.filterVisibleNode(mAllRootNodes);
		this.notifyDataSetChanged();
	}

	public void cancelGroup(int position) {
		TreeHelper.cancelGroup(position, mNodes, mAllRootNodes);
		mNodes = TreeHelper.filterVisibleNode(mAllRootNodes);
		this.notifyDataSetChanged();
	}
	
	public void drop(int mFrom, int mTo) {
		// Dropping a row onto its own position is a no-op, which skips the rebuild and the map
		// redraw.
		if(mFrom != mTo) {
			TreeHelper.drop(mFrom, mTo, mMap, mNodes, mAllRootNodes);
			mNodes = TreeHelper.filterVisibleNode(mAllRootNodes);
			// The map is redrawn because TreeHelper.drop is handed the map as well as the node
			// lists.
			mMap.refresh();
			this.notifyDataSetChanged();
		}
	}

	public void expandOrCollapse(int position) {
		// An out-of-range position throws from List.get, so callers must pass a position within
		// the current mNodes.
		Node n = mNodes.get(position);
		if (n != null) {
			if (n.isLeaf()) {
				return;
			}
			// Only the node's flag changes; its descendants appear or vanish when mNodes is
			// rebuilt from the roots.
			n.setExpand(!n.isExpand());
			mNodes = TreeHelper.filterVisibleNode(mAllRootNodes);
			this.notifyDataSetChanged();
		}
	}

	public void collapse(int position) {
		Node n = mNodes.get(position);
		if (n != null) {
			if (n.isLeaf()) {
				return;
			}
			// Unlike expandOrCollapse this always sets false, so calling it on an already
			// collapsed node changes nothing but still rebuilds the list.
			n.setExpand(false);
			mNodes = TreeHelper.filterVisibleNode(mAllRootNodes);
			this.notifyDataSetChanged();
		}
	}

	
	/**
	 * remove and insert change only the visible list; the next rebuild from mAllRootNodes discards
	 * these edits.
	 */
	public void remove(Object object) {
		if(null != mNodes) {
			mNodes.remove(object);
		}
	}
	
	public void insert(Object object, int location) {
		if(null != mNodes) {
			// A non-Node argument fails here with a ClassCastException.
			mNodes.add(location, (Node) object);
		}
	}

	public int getCount() {
		return mNodes.size();
	}

	public Object getItem(int position) {
		return mNodes.get(position);
	}

	public long getItemId(int position) {
		// Ids equal positions, so they are not stable once rows are reordered or expanded.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		View ly_layer_list = convertView
				.findViewById(R.id.ly_layer_list);
		// Indents by 30 pixels per tree level; a node at level 2 gets 60 pixels of left padding.
		ly_layer_list.setPadding(30 * (node.getLevel()), 1, 1, 1);// 控制上下左右距离
		return convertView;
	}
	
	/*
	 * 初始化滑动菜单条目
	 */
	private View getConvertView(Node node, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row pairs the normal item view with its swipe menu; a recycled row keeps both and
		// only gets its position updated.
		if (convertView == null) {
			View listView = ResourcesLoader.findbyid(mContext,
					R.layout.ui_layer_list_item, null);   //正常显示的layer
			View menuView = ResourcesLoader.findbyid(mContext,
					R.layout.swipe_menuview_item, null);   // 滑动显示的layer
			// The ViewHolder looks its icons up through this wrapper, so ids from both inflated
			// layouts must be findable from it.
			SwipeMenuLayout swipeMenuLayout = new SwipeMenuLayout(listView,
					menuView, null, null);
			swipeMenuLayout.setPosition(position);
			
			convertView = swipeMenuLayout;
			viewHolder = new ViewHolder(convertView);
			viewHolder.setPosition(position);
			convertView.setTag(viewHolder);
		} else {
			((SwipeMenuLayout) convertView).setPosition(position);
			viewHolder = (ViewHolder) convertView.getTag();
			// The holder's position must be refreshed on reuse, because its click listener acts on
			// whatever position it holds.
			viewHolder.setPosition(position);
		}

		/** 设置内容 */
		if (node.getExpansionIcon() == -1) {
			viewHolder.img_expansion.setVisibility(View.INVISIBLE);     // 展开按钮
		} else {
			viewHolder.img_expansion.setVisibility(View.VISIBLE);
			viewHolder.img_expansion.setImageDrawable(getDrawable(node.getExpansionIcon()));
		}
		if (node.getEditIcon() == -1) {
			viewHolder.img_layer_edit.setVisibility(View.GONE);      // 编辑按钮
		} else {
			viewHolder.img_layer_edit.setVisibility(View.VISIBLE);
			viewHolder.img_layer_edit.setImageDrawable(getDrawable(node.getEditIcon()));
		}
		if (node.getIconEditSwipe() == -1) {
			viewHolder.img_swipe_layer_edit.setVisibility(View.GONE);  // 滑动显示编辑按钮
		} else {
			viewHolder.img_swipe_layer_edit.setVisibility(View.VISIBLE);
			viewHolder.img_swipe_layer_edit.setImageDrawable(getDrawable(node
					.getIconEditSwipe()));
		}
		if (node.getSelectableIcon() == -1) {
			viewHolder.img_layer_selectable.setVisibility(View.GONE);  // 选择按钮
		} else {
			viewHolder.img_layer_selectable.setVisibility(View.VISIBLE);
			viewHolder.img_layer_selectable.setImageDrawable(getDrawable(node
					.getSelectableIcon()));
		}
		if (node.getIconSelectableSwipe() == -1) {
			viewHolder.img_swipe_layer_selectable.setVisibility(View.GONE);  // 滑动显示选择按钮
		} else {
			viewHolder.img_swipe_layer_selectable.setVisibility(View.VISIBLE);
			viewHolder.img_swipe_layer_selectable.setImageDrawable(getDrawable(node
					.getIconSelectableSwipe()));
		}
		
		// Ungrouping is offered only for nodes with children.
		if(node.isLeaf()) {
			viewHolder.img_swipe_cancel_group.setVisibility(View.GONE);
		}else {
			viewHolder.img_swipe_cancel_group.setVisibility(View.VISIBLE);
		}
		// These three icons have no -1 check, so every node must carry valid drawable ids for
		// them.
		viewHolder.img_layer_visible.setImageDrawable(getDrawable(node.getVisibleIcon()));
		viewHolder.img_layer_type.setImageDrawable(getDrawable(node.getTypeIcon()));
		viewHolder.img_swipe_layer_visible.setImageDrawable(getDrawable(node.getIconVisibleSwipe()));
		viewHolder.label.setText(node.getCaption());

		return convertView;
	}

	private Drawable getDrawable(int id) {
		return ResourcesLoader.getResources(mContext).getDrawable(id);
	}

	/**
	 * item的点击响应事件
	 */
	private class ViewHolder {
		ImageView img_expansion;
		ImageView img_layer_visible;
		ImageView img_layer_selectable;
		ImageView img_layer_edit;
		ImageView img_layer_catch;
		ImageView img_layer_type;
		ImageView img_swipe_cancel_group;
		ImageView img_swipe_new_group;
		TextView label;
		int position = 0;
		ImageView img_swipe_layer_visible;
		ImageView img_swipe_layer_selectable;
		ImageView img_swipe_layer_edit;
		ImageView img_swipe_layer_catch;
		SwipeMenuLayout layout = null;
		
		public void setPosition(int position){
			this.position = position;
		}
		public ViewHolder(View convertView)
		{
			layout=(SwipeMenuLayout)convertView;
			img_expansion = (ImageView) convertView
					.findViewById(R.id.img_expansion);
			img_layer_visible = (ImageView) convertView
					.findViewById(R.id.img_layer_visible);
			img_layer_selectable = (ImageView) convertView
					.findViewById(R.id.img_layer_selectable);
			img_layer_edit = (ImageView) convertView.findViewById(R.id.img_layer_edit);
			img_layer_catch=(ImageView) convertView.findViewById(R.id.img_layer_catch);
			img_layer_type = (ImageView) convertView.findViewById(R.id.img_layer_type);
			label = (TextView) convertView.findViewById(R.id.txt_layer_name);
			// Field initializers run before the constructor body, so mOnClickListener is already
			// set when these listeners are attached.
			img_expansion.setOnClickListener(mOnClickListener);
			img_layer_visible.setOnClickListener(mOnClickListener);
			img_layer_selectable.setOnClickListener(mOnClickListener);
			img_layer_edit.setOnClickListener(mOnClickListener);
			img_layer_catch.setOnClickListener(mOnClickListener);
			
			img_swipe_layer_visible = (ImageView) convertView.findViewById(R.id.img_swipe_layer_visible);
			img_swipe_layer_selectable = (ImageView) convertView.findViewById(R.id.img_swipe_layer_selectable);				
			img_swipe_layer_edit = (ImageView) convertView.findViewById(R.id.img_swipe_layer_edit);
			img_swipe_layer_catch=(ImageView) convertView.findViewById(R.id.img_swipe_layer_catch);
			img_swipe_cancel_group = (ImageView) convertView.findViewById(R.id.img_swipe_cancel_group);
			img_swipe_new_group = (ImageView) convertView.findViewById(R.id.img_swipe_new_group);
			img_swipe_layer_visible.setOnClickListener(mOnClickListener);
			img_swipe_layer_selectable.setOnClickListener(mOnClickListener);				
			img_swipe_layer_edit.setOnClickListener(mOnClickListener);
			img_swipe_layer_catch.setOnClickListener(mOnClickListener);
			img_swipe_cancel_group.setOnClickListener(mOnClickListener);
			img_swipe_new_group.setOnClickListener(mOnClickListener);
		}
		
		private View.OnClickListener mOnClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each swipe-menu action closes the open menu first, then runs the same action as
				// its inline icon.
				int id = v.getId();
				if(id == R.id.img_expansion) {
		        	TreeListViewAdapter.this.expandOrCollapse(position);
				}
				if(id == R.id.img_swipe_layer_visible) {
					layout.smoothCloseMenu();
					setLayerVisible(position);
				}
				if(id == R.id.img_layer_visible) {
					setLayerVisible(position);
				}
				if(id == R.id.img_swipe_layer_selectable) {
					layout.smoothCloseMenu();
				    setLayerSelectable(position, true);
				}
				if(id == R.id.img_layer_selectable) {
					setLayerSelectable(position, true);
				}
				if(id == R.id.img_swipe_layer_edit) {
					layout.smoothCloseMenu();
					setLayerEdit(position, true);
				}
				if (id == R.id.img_layer_edit) {
					setLayerEdit(position, true);
				}
				if (id == R.id.img_swipe_cancel_group) {
					layout.smoothCloseMenu();
					TreeListViewAdapter.this.cancelGroup(position);
				}
				if(id == R.id.img_swipe_new_group) {
					layout.smoothCloseMenu();
					TreeListViewAdapter.this.newGroup(position);
				}
			}
		};
		
		/**
		 * 设置图层Visible状态
		 * @param position
		 */
		private void setLayerVisible(int position)
		{
			// The node is read through getItem, so position must be valid in the current visible
			// list.
			Node node = (Node) getItem(position);
	        Layer layer = node.getLayer();
	        // Hiding cancels the map control's current action, clears the selection and resets the
	        // selectable and edit icons; showing re-syncs those two states with fromUser false.
	        if(layer.isVisible()){
	        	layer.setVisible(false);     //设置layer不可见
	        	node.setVisibleIcon(R.drawable.com_layer_invisible);
	        	node.setIconVisibleSwipe(R.drawable.com_layer_invisible_2);
	        	mMap.getMapView().getMapControl().cancel();    //取消当前编辑状态
	        	if(layer.getSelection() != null)               //清空选择集
				{
	        		layer.getSelection().clear();
				}
				node.setSelectableIcon(R.drawable.com_layer_unselectable);
				node.setIconSelectableSwipe(R.drawable.com_layer_unselectable_2);
				img_layer_selectable.setImageDrawable(getDrawable(node.getSelectableIcon()));
				img_swipe_layer_selectable.setImageDrawable(getDrawable(node
						.getIconSelectableSwipe()));			
				node.setEditIcon(R.drawable.com_layer_unedit);
				node.setIconEditSwipe(R.drawable.com_layer_unedit_2);
	        }
	        else{
	        	layer.setVisible(true);             //设置layer为可见状态
	        	node.setVisibleIcon(R.drawable.com_layer_visible);
	        	node.setIconVisibleSwipe(R.drawable.com_layer_visible_2);
	        	setLayerSelectable(position, false);
	        	setLayerEdit(position, false);
	        }
	        // Only this row's own icons are redrawn directly; the list itself is not rebuilt here.
	        mMap.refresh();
	        img_layer_visible.setImageDrawable(getDrawable(node.getVisibleIcon()));
			img_swipe_layer_visible.setImageDrawable(getDrawable(node.getIconVisibleSwipe()));
		}
		
		/**
		 * 设置图层Selectable状态
		 * @param position
		 */
		private void setLayerSelectable(int position, boolean fromUser){
			Node node = (Node) getItem(position);
	        Layer layer = node.getLayer();
			// A hidden layer's selectable state is left untouched, and nothing is refreshed.
			if(layer.isVisible()){                  //设置图层可选；如果图层不可见，则不能设置图层可选设置。
				// With fromUser true this toggles the state; with fromUser false it keeps the
				// current state and only resets the icons, so an unselectable layer stays
				// unselectable and a selectable one goes through the else branch and stays
				// selectable.
				if( (layer.isSelectable() && fromUser) || (!layer.isSelectable() && !fromUser)){                      //设置图层不可选
					layer.setSelectable(false);
					node.setSelectableIcon(R.drawable.com_layer_unselectable);
					node.setIconSelectableSwipe(R.drawable.com_layer_unselectable_2);
					if(layer.getSelection() != null)
					{
						layer.getSelection().clear();}
					// Cancelling the map control clears any action still running on a layer that
					// can no longer be selected.
					mMap.getMapView().getMapControl().cancel();
				}
				else{
					// Layers with a label theme are never made selectable, and their icons stay as
					// they were.
					if(layer.getTheme() == null || layer.getTheme() != null && layer.getTheme().getType() != ThemeType.LABEL){      // 设置图层可选,专题图为标签专题图时,不可选
						layer.setSelectable(true);
						node.setSelectableIcon(R.drawable.com_layer_selectable);
						node.setIconSelectableSwipe(R.drawable.com_layer_selectable_2);
					}
				}
				// The map redraw and this row's icon update happen after either branch, including
				// when a label theme stopped the change.
				mMap.refresh();
				img_layer_selectable.setImageDrawable(getDrawable(node.getSelectableIcon()));
				img_swipe_layer_selectable.setImageDrawable(getDrawable(node
						.getIconSelectableSwipe()));
			}
		}
		
		/**
		 * 设置图层Edit状态
		 * @param position
		 */
		private void setLayerEdit(int position, boolean fromUser)
		{
			Node node = (Node) getItem(position);
	        Layer layer = node.getLayer();
			// A hidden layer's edit state is left untouched, and nothing is refreshed.
			if(layer.isVisible())            // 设置图层可编辑；如果图层不可见，则不能设置图层可编辑设置。
			{
				// Same toggle and re-sync rule as setLayerSelectable, applied to the editable
				// flag.
				if( (layer.isEditable() && fromUser) || (!layer.isEditable() && !fromUser)){
					layer.setEditable(false);
					node.setEditIcon(R.drawable.com_layer_unedit);
					node.setIconEditSwipe(R.drawable.com_layer_unedit_2);
					mMap.getMapView().getMapControl().cancel();
				}
				else{
					if(layer.getTheme() == null || layer.getTheme() != null && layer.getTheme().getType() != ThemeType.LABEL){      // 设置图层可编辑,专题图为标签专题图时,不可编辑
						layer.setEditable(true);
						// All nodes' edit icons are reset before this one is set, so at most one
						// row shows the edit icon.
						TreeHelper.setAllNodeUnedit(mAllRootNodes);
						node.setEditIcon(R.drawable.com_layer_edit);
						node.setIconEditSwipe(R.drawable.com_layer_edit_2);
					}
				}
				mMap.refresh();
				// Other rows' icons may have changed in setAllNodeUnedit, so the whole list is
				// redrawn instead of just this row.
				TreeListViewAdapter.this.notifyDataSetChanged();
			}
		}
	} 
}
