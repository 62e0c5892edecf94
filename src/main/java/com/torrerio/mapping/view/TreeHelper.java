/*
 * Turns a map's Layers into a tree of Node objects and flattens it into the rows that should be
 * shown. It also keeps the node tree and the map's layer order in step when rows are grouped,
 * ungrouped or dragged. getSortedNodes returns only the top-level nodes; nested groups are reached
 * through each node's children. filterVisibleNode walks that tree in pre-order, builds the visible
 * list and refreshes the icons of each shown node. newGroup, cancelGroup and drop take a position
 * in that visible list and change both the Layer objects and the node links, but they leave the
 * visible list itself untouched.
 */
package com.torrerio.mapping.view;

import com.torrerio.data.DatasetType;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.LayerGroup;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.R;
import com.torrerio.mapping.Theme;
import com.torrerio.mapping.ThemeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助函数
 *
 */
class TreeHelper
{

	/**
	 * 获取排序后顺序的节点列表
	 * 
	 * @param datas
	 * @param defaultExpandLevel
	 * @return
	 */
	public static List<Node> getSortedNodes(Layers datas, int defaultExpandLevel)
	{
		return convetData2Node(datas, defaultExpandLevel);
	}

	/**
	 * Only top-level layers go into the returned list; addNode attaches nested layers as children
	 * and never adds them to it. Top-level nodes are expanded when defaultExpandLeval is above 0.
	 */
	private static List<Node> convetData2Node(Layers layers, int defaultExpandLeval)
	{
		List<Node> nodes = new ArrayList<Node>();
		Layer layer;
		Node node;

		int nCount = layers.getCount();
		for (int i = 0; i < nCount; i++)
		{
			layer = layers.get(i);

			// parent node
			node = new Node(layer);
			if (defaultExpandLeval > 0)
				node.setExpand(true);
			nodes.add(node);

			if (layer instanceof LayerGroup)
			{
				// item层
				addNode(nodes, node, (LayerGroup) layer, defaultExpandLeval,
						1);

				node.setLeaf(false);
			} else
			{
				// Leaves record their dataset's type, which setNodeIcon and isImage read; group
				// nodes keep null.
				node.setDatasetType(layer.getDataset().getType());
				node.setLeaf(true);
			}
		}

		return nodes;
	}

	/**
	 * @param nodes
	 * @param nodeParent
	 * @param defaultExpandLeval
	 * @param currentLevel
	 */
	private static void addNode(List<Node> nodes, Node nodeParent,
			LayerGroup layerGroup, int defaultExpandLeval, int currentLevel)
	{
		Layer layer;
		Node node;

		int nCount = layerGroup.getCount();
		for (int i = 0; i < nCount; i++)
		{
			layer = layerGroup.get(i);

			node = new Node(layer);

			// A node is expanded only when its level is below defaultExpandLeval. With 2,
			// top-level nodes (level 0) and their direct children (level 1) open, while
			// grandchildren (level 2) stay closed.
			if (defaultExpandLeval > currentLevel)
			{
				node.setExpand(true);
			}

			// Links are set both ways: the child list drives traversal, and the parent pointer
			// drives isParentExpand and getLevel.
			nodeParent.getChildren().add(node);
			node.setParent(nodeParent);

			if (layer instanceof LayerGroup)
			{
				// 取Item
				addNode(nodes, node, (LayerGroup) layer, defaultExpandLeval,
						currentLevel + 1);

				node.setLeaf(false);
			} else
			{
				// 设置不同类型数据的图标
				node.setDatasetType(layer.getDataset().getType());
				node.setLeaf(true);
			}
		}
	}

	/**
	 * 过滤出所有被选中的节点
	 * 
	 * @param nodes
	 * @return
	 */
	public static List<Node> filterSelectedNode(List<Node> nodes)
	{
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
		{
			if (node.isSelected())
			{
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * 过滤出所有可见的Node
	 * 
	 * @param nodes
	 * @return
	 */
	public static List<Node> filterVisibleNode(List<Node> nodes)
	{
		// The walk is pre-order, so each group appears directly above its visible descendants, as
		// in the display. Children of collapsed groups are still visited, but they fail
		// isParentExpand and are left out.
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
		{
			// 如果是根节点，或者父节点展开，我们将其加入到可视节点
			if (node.isRoot() || node.isParentExpand())
			{
				// 根据节点状态设置部分图标
				setNodeIcon(node);
				result.add(node);
			}
			// 如果不是叶子节点，需要判断是否展开，是否需要过滤对应的子节点
			if (!node.isLeaf())
			{
				filterVisibleNode(node.getChildren(), result);
			}
		}
		return result;
	}

	private static void filterVisibleNode(List<Node> children, List<Node> result)
	{
		for (Node node : children)
		{
			// 如果是根节点，或者父节点展开，我们将其加入到可视节点
			if (node.isRoot() || node.isParentExpand())
			{
				// 根据节点状态设置部分图标
				setNodeIcon(node);
				result.add(node);
			}
			// 如果不是叶子节点，需要判断是否展开，是否需要过滤对应的子节点
			if (!node.isLeaf())
			{
				filterVisibleNode(node.getChildren(), result);
			}
		}
	}

	/**
	 * 设置图层分组/展开按钮显示哪张图片
	 * 
	 * @param node
	 */
	private static void setNodeIcon(Node node)
	{
		// Groups get an open or a closed icon, and leaves get -1, meaning no expansion icon.
		if (!node.isLeaf() && node.isExpand())
		{
			node.setExpansionIcon(R.drawable.com_group_open);
		} else if (!node.isLeaf() && !node.isExpand())
		{
			node.setExpansionIcon(R.drawable.com_group_close);
		} else
		{
			node.setExpansionIcon(-1);
		}

		if (node.isVisible())
		{
			node.setVisibleIcon(R.drawable.com_layer_visible);
			node.setIconVisibleSwipe(R.drawable.com_layer_visible_2);
		} else
		{
			node.setVisibleIcon(R.drawable.com_layer_invisible);
			node.setIconVisibleSwipe(R.drawable.com_layer_invisible_2);
		}

		// Image-like layers (see isImage) show no selectable icon, and further down they get no
		// edit icon either.
		if (isImage(node))
		{
			node.setSelectableIcon(-1);
			node.setIconSelectableSwipe(-1);
		} else if (node.isSelectable())
		{
			node.setSelectableIcon(R.drawable.com_layer_selectable);
			node.setIconSelectableSwipe(R.drawable.com_layer_selectable_2);
		} else
		{
			node.setSelectableIcon(R.drawable.com_layer_unselectable);
			node.setIconSelectableSwipe(R.drawable.com_layer_unselectable_2);
		}

		if (node.isLeaf() && !isImage(node))
		{
			if (node.isEditable())
			{
				node.setEditIcon(R.drawable.com_layer_edit);
				node.setIconEditSwipe(R.drawable.com_layer_edit_2);
			} else
			{
				node.setEditIcon(R.drawable.com_layer_unedit);
				node.setIconEditSwipe(R.drawable.com_layer_unedit_2);
			}
		} else
		{
			node.setEditIcon(-1);
			node.setIconEditSwipe(-1);
		}

		// 设置数据类型或专题图类型的图片
		Theme theme = node.getLayer().GetTheme();
		// 专题图
		if (theme != null)
		{
			// A theme takes precedence over the dataset type, so a themed leaf shows its theme
			// icon, and any theme type not listed falls back to the custom icon.
			ThemeType themeType = theme.getType();
			if (themeType.equals(ThemeType.UNIQUE))
			{
				node.setTypeIcon(R.drawable.com_theme_unique);
			} else if (themeType.equals(ThemeType.RANGE))
			{
				node.setTypeIcon(R.drawable.com_theme_range);
			} else if (themeType.equals(ThemeType.DOTDENSITY))
			{
				node.setTypeIcon(R.drawable.com_theme_dotdensity);
			} else if (themeType.equals(ThemeType.GRAPH))
			{
				node.setTypeIcon(R.drawable.com_theme_graph);
			} else if (themeType.equals(ThemeType.GRADUATEDSYMBOL))
			{
				node.setTypeIcon(R.drawable.com_theme_graduatedsymbol);
			} else if (themeType.equals(ThemeType.LABEL))
			{
				node.setTypeIcon(R.drawable.com_theme_lable);
			} else if (themeType.equals(ThemeType.GRIDRANGE))
			{
				node.setTypeIcon(R.drawable.com_theme_gridrange);
			} else if (themeType.equals(ThemeType.GRIDUNIQUE))
			{
				node.setTypeIcon(R.drawable.com_theme_gridunique);
			} else
			{
				node.setTypeIcon(R.drawable.com_theme_custom);
			}

		} else
		{
			// 设置数据类型的图片
			DatasetType type = node.getDatasetType();
			// A null type marks a group node, because only leaves have a dataset type set. Any
			// dataset type not listed below falls back to the point icon.
			if (type == null)
			{
				// 设置图层组的图片
				node.setTypeIcon(R.drawable.com_layer_group);
			} else if (type.equals(DatasetType.POINT))
			{
				node.setTypeIcon(R.drawable.com_dataset_point);
			} else if (type.equals(DatasetType.LINE))
			{
				node.setTypeIcon(R.drawable.com_dataset_line);
			} else if (type.equals(DatasetType.REGION))
			{
				node.setTypeIcon(R.drawable.com_dataset_region);
			} else if (type.equals(DatasetType.CAD))
			{
				node.setTypeIcon(R.drawable.com_dataset_cad);
			} else if (type.equals(DatasetType.TEXT))
			{
				node.setTypeIcon(R.drawable.com_dataset_text);
			} else if (type.equals(DatasetType.IMAGE)
					|| type.equals(DatasetType.WCS)
					|| type.equals(DatasetType.WFS)
					|| type.equals(DatasetType.WMS))
			{
				node.setTypeIcon(R.drawable.com_dataset_image);
			} else if (type.equals(DatasetType.NETWORK))
			{
				node.setTypeIcon(R.drawable.com_dataset_network);
			} else if (type.equals(DatasetType.GRID))
				node.setTypeIcon(R.drawable.com_dataset_grid);
			else
			{
				node.setTypeIcon(R.drawable.com_dataset_point);
			}
		}
	}

	/**
	 * Raster and web-service types, plus GRID, count as image layers. GRID still gets its own type
	 * icon in setNodeIcon, but like the others it has no selectable or edit icon.
	 */
	private static boolean isImage(Node node)
	{
		DatasetType type = node.getDatasetType();
		return (type != null)
				&& (type.equals(DatasetType.IMAGE)
						|| type.equals(DatasetType.WCS)
						|| type.equals(DatasetType.WFS)
						|| type.equals(DatasetType.WMS) || type
							.equals(DatasetType.GRID));
	}

	/**
	 * Wraps the layer at position in a new group named LayerGroup, placed where the layer was, and
	 * mirrors that change in the node tree. visibleNodes is only read here, so the shown rows
	 * change only after it is rebuilt.
	 */
	public static void newGroup(int position, Map map, List<Node> visibleNodes, List<Node> allRootNodes)
	{
		//创建分组
		Node node = visibleNodes.get(position);
		Layer layer = node.getLayer();

		LayerGroup newLayerGroup;
		LayerGroup layerGroup = layer.getParentGroup();
		if(layerGroup != null){
			// The new group is inserted at the layer's index in its parent group, or in the map's
			// top-level layers when it has none, and then the layer is added into it.
			int index = layerGroup.indexOf(layer);
			newLayerGroup = layerGroup.insertGroup(index, "LayerGroup");
			newLayerGroup.add(layer);
		}else{
			Layers layers = map.getLayers();
			int index = layers.indexOf(layer.getName());
			newLayerGroup = layers.insertGroup(index, "LayerGroup");
			newLayerGroup.add(layer);
		}

		Node newNode = new Node(newLayerGroup);
		newNode.setLeaf(false);	
		newNode.setExpand(true);

		Node nodeParent = node.getParent();
		if (nodeParent != null){
			// The index is read before inserting. Adding newNode there shifts node one place to
			// the right, and remove then drops node by identity, so newNode ends up in node's old
			// slot.
			int indexParent = nodeParent.getChildren().indexOf(node);			
			nodeParent.getChildren().add(indexParent, newNode);
			newNode.setParent(nodeParent);
			nodeParent.getChildren().remove(node);
		}else{
			int indexParent = allRootNodes.indexOf(node);
			allRootNodes.add(indexParent, newNode);
			newNode.setParent(null);
			allRootNodes.remove(node);
		}

		// The original node keeps its own expand state and children and becomes the only child of
		// the new, expanded group.
		newNode.getChildren().add(node);
		node.setParent(newNode);
	}

	/**
	 * Dissolves the group at position: ungroup is called on the layer group, and then its child
	 * nodes take its place among its parent's children, or among the roots.
	 */
	public static void cancelGroup(int position, List<Node> visibleNodes, List<Node> allRootNodes)
	{
		//取消分组
		Node node = visibleNodes.get(position);
		Layer layer = node.getLayer();
		if(layer instanceof LayerGroup){
			LayerGroup layerGroup = (LayerGroup)(layer);
			layerGroup.ungroup();
		}


		Node nodeParent = node.getParent();
		if (nodeParent != null){
			int indexParent = nodeParent.getChildren().indexOf(node);

			int nCount = node.getChildren().size();
			// Inserting from the last child to the first at the same index keeps their order.
			// Children A, B, C at index 2 end up at 2 to 4 as A, B, C, and the group, pushed to 5,
			// is then removed.
			for(int i = nCount - 1; i >= 0; i--){
				Node nodeChildren = node.getChildren().get(i);
				nodeParent.getChildren().add(indexParent, nodeChildren);
				nodeChildren.setParent(nodeParent);
			}
			nodeParent.getChildren().remove(node);
		}else{
			int indexParent = allRootNodes.indexOf(node);

			int nCount = node.getChildren().size();
			for(int i = nCount - 1; i >= 0; i--){
				Node nodeChildren = node.getChildren().get(i);
				allRootNodes.add(indexParent, nodeChildren);
				nodeChildren.setParent(null);
			}

			allRootNodes.remove(node);
		}
	}

	/**
	 * Moves the visible row at from to the slot to, updating both the node tree and the map's
	 * layer order. Because from is removed from visibleNodes first, to - 1 indexes the row that
	 * will sit directly above the dropped one.
	 */
	public static void drop(int from, int to, Map map, List<Node> visibleNodes, List<Node> allRootNodes)
	{
		//仅仅发生可见界面里位置变化（无图层组展开合并关闭情况发生）				
		if(from != to){			
			Node nodeFrom = visibleNodes.get(from);
			visibleNodes.remove(from);
			//可见界面中非第一个
			if(to > 0){
				// The row above decides the target: an expanded group takes the node as its first
				// child, and any other row takes it as its next sibling.
				Node nodePro = visibleNodes.get(to - 1);
				if(!nodePro.isLeaf() && nodePro.isExpand()){
					//置于展开的图层组的第一个位置
					//1.可见Node位置移动
					Node nodeToParent = nodeFrom.getParent();
					// The node is detached from its old parent or from the root list before it is
					// inserted, so a move within the same parent leaves no duplicate.
					if(nodeToParent != null){
						nodeToParent.getChildren().remove(nodeFrom);
					}else{
						allRootNodes.remove(nodeFrom);
					}
					nodePro.getChildren().add(0, nodeFrom);
					nodeFrom.setParent(nodePro);

					//2.逻辑Layer位置移动
					Layer layerFrom = nodeFrom.getLayer();
					((LayerGroup)(nodePro.getLayer())).insert(0, layerFrom);
				}else{
					//置于前一个节点的后面一个位置
					//1.可见Node位置移动
					Node nodeToParent = nodeFrom.getParent();
					if(nodeToParent != null){
						nodeToParent.getChildren().remove(nodeFrom);
					}else{
						allRootNodes.remove(nodeFrom);
					}
					Node nodeProParent = nodePro.getParent();
					if(nodeProParent != null){
						// This index is read after the removal above, so if nodeFrom was an
						// earlier sibling the shift is already counted.
						int indexNodePro = nodeProParent.getChildren().indexOf(nodePro);
						nodeProParent.getChildren().add(indexNodePro + 1, nodeFrom);
						nodeFrom.setParent(nodeProParent);		
					}else{
						int indexNodePro = allRootNodes.indexOf(nodePro);
						allRootNodes.add(indexNodePro + 1, nodeFrom);
						nodeFrom.setParent(null);
					}

					//2.逻辑Layer位置移动
					Layer layerFrom = nodeFrom.getLayer();
					Layer layerPro = nodePro.getLayer();
					LayerGroup layerProParent = layerPro.getParentGroup();
					if(layerProParent != null){
						// Removing before reading indexOf keeps the insert position right. For
						// example, with siblings P, X, F and F dropped after P, F is removed, P is
						// found at 0 and F goes in at 1, giving P, F, X.
						layerProParent.removeLayer(layerFrom, false);
						int indexLayerPro = layerProParent.indexOf(layerPro);
						layerProParent.insert(indexLayerPro + 1, layerFrom);
					}else{
						map.getLayers().removeLayer(layerFrom, false);
						int indexLayerPro = map.getLayers().indexOf(layerPro.getName());
						map.getLayers().insert(indexLayerPro + 1, layerFrom);
					}
				}
			}else{
				//置于可见界面第一个位置
				//1.可见Node位置移动
				Node nodeToParent = nodeFrom.getParent();
				if(nodeToParent != null){
					nodeToParent.getChildren().remove(nodeFrom);			
				}else{
					allRootNodes.remove(nodeFrom);
				}
				// A drop at slot 0 makes the node the first root and its layer the first top-level
				// map layer.
				allRootNodes.add(0, nodeFrom);
				nodeFrom.setParent(null);

				//2.逻辑Layer位置移动
				Layer layerFrom = nodeFrom.getLayer();
				map.getLayers().insert(0, layerFrom);
			}
		}
	}
	
	/**
	 * Recurses through groups and gives every non-image leaf the not-editable pair of edit icons,
	 * without reading the layer's editability. Groups and image-like leaves get -1.
	 */
	public static void setAllNodeUnedit(List<Node> nodes){
		for (Node node : nodes)
		{
			if (!node.isLeaf())
			{
				node.setEditIcon(-1);
				if(node.getChildren().size() > 0){
					setAllNodeUnedit(node.getChildren());
				}
			}
			else if (isImage(node))
			{
				node.setEditIcon(-1);
			}
			else
			{
				node.setEditIcon(R.drawable.com_layer_unedit);
				node.setIconEditSwipe(R.drawable.com_layer_unedit_2);
			}
		}
	}
}
