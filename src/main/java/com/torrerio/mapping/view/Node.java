/*
 * Holds one row of a layer tree: the Layer it wraps, parent and child links that mirror layer
 * groups, display flags, and the drawable resource ids chosen for the row. The caption and name
 * are copied once in the constructor, while visibility, editability and selectability are read
 * from the layer on every call. TreeHelper builds and links these nodes, sets their icon ids while
 * filtering visible rows, and rewires parent and child lists when groups are made, dissolved or
 * reordered.
 */
package com.torrerio.mapping.view;

import com.torrerio.data.DatasetType;
import com.torrerio.mapping.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer树结构节点类
 *
 */
class Node
{
	private Layer mLayer;
	private String mCaption;
	private String mLayerName;
	/**
	 * Stays null for group nodes, which setNodeIcon uses to choose the group icon; leaf nodes get
	 * their dataset's type.
	 */
	private DatasetType mDatasetType = null;

	private boolean isSelected = false;
	private boolean isPartialSelected = false;
	private boolean isExpand = false;
	/**
	 * Defaults to true; TreeHelper marks group nodes false after linking their children.
	 */
	private boolean isLeaf = true;

	/**
	 * These hold drawable resource ids, and TreeHelper stores -1 when a row should show no icon of
	 * that kind.
	 */
	private int iconExpansion;
	private int iconVisible;
	private int iconEdit;
	private int iconType;
	private int iconSelect;
	private int iconSelectable;
	private int iconVisibleSwipe;
	private int iconSelectableSwipe;
	private int iconEditSwipe;

	/**
	 * getChildren returns this list itself, so TreeHelper inserts and removes children in place
	 * here.
	 */
	private List<Node> children = new ArrayList<Node>();
	private Node parent;

	/**
	 * Caption and name are captured at this point, so later changes to them on the layer do not
	 * show through the getters.
	 */
	public Node(Layer layer)
	{
		String caption = layer.getCaption();
		String name = layer.getName();

		mCaption = caption;
		mLayerName = name;
		mLayer = layer;
	}

	public Layer getLayer()
	{
		return mLayer;
	}

	public int getExpansionIcon()
	{
		return iconExpansion;
	}

	public void setExpansionIcon(int value)
	{
		iconExpansion = value;
	}

	public int getVisibleIcon()
	{
		return iconVisible;
	}

	public void setVisibleIcon(int value)
	{
		iconVisible = value;
	}

	public int getEditIcon()
	{
		return iconEdit;
	}

	public void setEditIcon(int value)
	{
		iconEdit = value;
	}

	public int getTypeIcon()
	{
		return iconType;
	}

	public void setTypeIcon(int value)
	{
		iconType = value;
	}
	
	public void setSelectIcon(int value){
	    iconSelect = value;
	}
	
	public int getSelectIcon(){
	    return iconSelect;
	}
	
	public void setSelectableIcon(int value){
	    iconSelectable = value;
	}
	
	public int getSelectableIcon(){
	    return iconSelectable;
	}

	/**
	 * 获取Layer名称
	 */
	public String getLayerName()
	{
		return mLayerName;
	}

	/**
	 * 获取Layer别名，用于显示
	 */
	public String getCaption()
	{
		return mCaption;
	}

	public boolean isExpand()
	{
		return isExpand;
	}

	public List<Node> getChildren()
	{
		return children;
	}

	public void setChildren(List<Node> value)
	{
		children = value;
	}

	public Node getParent()
	{
		return parent;
	}

	public void setParent(Node value)
	{
		parent = value;
	}

	public boolean isRoot()
	{
		return parent == null;
	}

	/**
	 * True only when every ancestor is expanded. For example, a node whose grandparent is
	 * collapsed returns false even if its own parent is open. A root returns true.
	 */
	public boolean isParentExpand()
	{
		if (parent == null)
			return true;
		return parent.isExpand() && parent.isParentExpand();
	}

	public void setLeaf(boolean value)
	{
		isLeaf = value;
	}

	public boolean isLeaf()
	{
		return isLeaf;
	}

	/**
	 * 获取节点所在的级别
	 * 
	 * @return
	 */
	public int getLevel()
	{
		// Depth is counted by walking up the parents: a root is 0, and a child of a child of a
		// root is 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/**
	 * 设置展开
	 * 
	 * @param isExpand
	 */
	public void setExpand(boolean isExpand)
	{
		this.isExpand = isExpand;
	}

	public void setSelected(boolean value)
	{
		isSelected = value;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setPartialSelected(boolean value)
	{
		isPartialSelected = value;
	}

	public boolean isPartialSelected()
	{
		return isPartialSelected;
	}

	public boolean isEditable()
	{
		if (mLayer == null)
			return false;

		return mLayer.isEditable();
	}

	public boolean isVisible()
	{
		if (mLayer == null)
			return false;

		return mLayer.isVisible();
	}

	public boolean isSelectable()
	{
		if (mLayer == null)
			return false;

		return mLayer.isSelectable();
	}

	public DatasetType getDatasetType()
	{
		return mDatasetType;
	}

	public void setDatasetType(DatasetType type)
	{
		mDatasetType = type;
	}

	public int getIconSelectableSwipe()
	{
		return iconSelectableSwipe;
	}

	public void setIconSelectableSwipe(int iconSelectableSwipe)
	{
		this.iconSelectableSwipe = iconSelectableSwipe;
	}

	public int getIconVisibleSwipe()
	{
		return iconVisibleSwipe;
	}

	public void setIconVisibleSwipe(int iconVisibleSwipe)
	{
		this.iconVisibleSwipe = iconVisibleSwipe;
	}

	public int getIconEditSwipe()
	{
		return iconEditSwipe;
	}

	public void setIconEditSwipe(int iconEditSwipe)
	{
		this.iconEditSwipe = iconEditSwipe;
	}
}
