/*
 * Builds a tabular dataset, LadderLinkTable, that pairs each FT_ID with every other FT_ID on the
 * same chain of TO_CON links. getLinkDataset returns the existing table, or creates it with six
 * text fields and fills it once through initLadderDataset. That method reads every dataset whose
 * name starts with T and ends with CON_INFO into three maps keyed by FT_ID. It then turns the
 * links into chains with getLinkMap and writes one row per ordered pair of distinct ids on each
 * chain.
 */
package com.torrerio.navi;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.Recordset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdjoinMachine{
	//链接地图数据集
	public Dataset getLinkDataset(Datasource datasource)
	{
		Datasets datasets = datasource.getDatasets();
		Dataset dtSet = datasets.get("LadderLinkTable");
		// The table is filled only when it is first created, so an existing table is returned
		// unchanged even if the CON_INFO datasets have changed since.
		if(dtSet==null)
		{
			DatasetVectorInfo info = new DatasetVectorInfo("LadderLinkTable",DatasetType.TABULAR);
			DatasetVector dtLadder = datasets.create(info);
			FieldInfos fieldInfos = dtLadder.getFieldInfos();
			FieldInfo fieldFT_ID = new FieldInfo("FT_ID",FieldType.TEXT);
			FieldInfo fieldFL_ID = new FieldInfo("FL_ID",FieldType.TEXT);
			FieldInfo fieldTO_CON = new FieldInfo("TO_CON",FieldType.TEXT);
			FieldInfo fieldTO_FLID = new FieldInfo("TO_FLID",FieldType.TEXT);
			FieldInfo fieldFL_DATASET = new FieldInfo("FL_DATASET",FieldType.TEXT);
			FieldInfo fieldTO_FL_DATASET = new FieldInfo("TO_FL_DATASET",FieldType.TEXT);
			fieldInfos.add(fieldFT_ID);
			fieldInfos.add(fieldFL_ID);
			fieldInfos.add(fieldTO_CON);
			fieldInfos.add(fieldTO_FLID);
			fieldInfos.add(fieldFL_DATASET);
			fieldInfos.add(fieldTO_FL_DATASET);
			initLadderDataset(datasource,dtLadder);
			dtSet = dtLadder;
		}
		return dtSet;	
	}	

	//初始化链接地图数据
	private void initLadderDataset(Datasource datasource,DatasetVector dtLadderTable)
	{
		// The three maps share the FT_ID key and hold the link target, the floor id and the source
		// dataset name. A repeated FT_ID, even one in another dataset, overwrites the earlier
		// values, so the last record read wins.
		HashMap<String,String>ldrLink = new HashMap<String, String>();
		HashMap<String,String>ldrLinkFloor = new HashMap<String, String>();
		HashMap<String,String>ldrLinkDataset = new HashMap<String, String>();
		Datasets datasets = datasource.getDatasets();
		int nCount = datasets.getCount();
		for(int i=0;i<nCount;i++)
		{
			Dataset dtSet = datasets.get(i);
			String strDtName = dtSet.getName();
			if(strDtName.startsWith("T")&&strDtName.endsWith("CON_INFO"))
			{
				DatasetVector dtVector = (DatasetVector) dtSet;
				Recordset recordset = dtVector.getRecordset(false, CursorType.STATIC);
				if(recordset!=null)
				{
					while(!recordset.isEOF())
					{
						String FL_ID = recordset.getString("FL_ID");
						// Null fields become empty strings so that trim and the map keys never see
						// null, and all blank FT_IDs collapse into one key.
						if(FL_ID==null)FL_ID="";
						FL_ID = FL_ID.trim();
						
						String FT_ID = recordset.getString("FT_ID");
						if(FT_ID==null)FT_ID="";
						FT_ID = FT_ID.trim();
						
						String TO_CON = recordset.getString("TO_CON");
						if(TO_CON==null)TO_CON="";
						TO_CON = TO_CON.trim();
						
						// Drops the first three characters so the value can be looked up as an
						// FT_ID key in getLinkMap. A six-character value keeps its last three
						// characters, and values of three characters or fewer are kept whole.
						if(TO_CON.length()>3)TO_CON =TO_CON.substring(3);
						
						ldrLink.put(FT_ID, TO_CON);
						ldrLinkFloor.put(FT_ID, FL_ID);
						ldrLinkDataset.put(FT_ID, strDtName);
						recordset.moveNext();
					}
					recordset.close();
					recordset.dispose();
				}
			}	
		}
		
		List<Node> nodeRoots = getLinkMap(ldrLink);
		Recordset recordsetLadder = dtLadderTable.getRecordset(false, CursorType.DYNAMIC);
		if(recordsetLadder!=null)
		{
			// All rows are added inside one batch, and nothing is committed until editor.update
			// below.
			Recordset.BatchEditor editor = recordsetLadder.getBatch();
			editor.begin();
			int cc = 0;
			List<String> lstLadder = new ArrayList<String>(); 
			for(int i=0;i<nodeRoots.size();i++)
			{
				lstLadder.clear();
				Node nodeTmp = nodeRoots.get(i);
				// Follows the single children link from the root and collects the ids, stopping at
				// a repeated id so a chain that loops back cannot run forever.
				while(nodeTmp!=null&&!lstLadder.contains(nodeTmp.id))
				{
					lstLadder.add(nodeTmp.id);
					nodeTmp = nodeTmp.children;
				}
				
				// Writes every ordered pair of distinct ids in both directions: a chain A to B to
				// C gives 6 rows, and n ids give n times (n-1) rows.
				for(int j=0;j<lstLadder.size();j++)
				{
					for(int k=0;k<lstLadder.size();k++)
					{
						String ladderFrom = lstLadder.get(j);
						String ladderTo = lstLadder.get(k);
						if(ladderFrom.equals(ladderTo))continue;
						String floorFrom = ldrLinkFloor.get(ladderFrom);
						String floorTo = ldrLinkFloor.get(ladderTo);
						String floorFromDataset = ldrLinkDataset.get(ladderFrom);
						String floorToDataset = ldrLinkDataset.get(ladderTo); 
						cc++;
						recordsetLadder.addNew(null);
						recordsetLadder.setString("FT_ID", ladderFrom);
						recordsetLadder.setString("FL_ID", floorFrom);
						recordsetLadder.setString("TO_CON", ladderTo);
						recordsetLadder.setString("TO_FLID", floorTo);
						recordsetLadder.setString("FL_DATASET", floorFromDataset);
						recordsetLadder.setString("TO_FL_DATASET", floorToDataset);
					}
				}
			}
			System.out.println("cc"+cc);
			editor.update();
			recordsetLadder.close();
			recordsetLadder.dispose();
		}
	}
	
	//生成楼层链接地图树
    public List<Node> getLinkMap(HashMap<String, String>linkMap)
    {
        // Makes one node per key, then links each node to the node whose id equals its mapped
        // value, if that value is also a key. Roots are the nodes that nothing links to, so nodes
        // that lie only on a closed loop get a parent and are never roots.
        List<Node> ladderRoot = new ArrayList<Node>();
        Map<String,Node>ladderAll = new HashMap<String,Node>();
        Iterator<?> iter = linkMap.entrySet().iterator();
        while (iter.hasNext()) 
        {
            Map.Entry<?,?> entry = (Map.Entry<?, ?>) iter.next();

            Node node = new Node();
            node.id = (String) entry.getKey();
            ladderAll.put(node.id,node);
        }
        
        Iterator<?> iterLadder = ladderAll.entrySet().iterator();
        while(iterLadder.hasNext())
        {
            Map.Entry<?,?> entry = (Map.Entry<?,?>) iterLadder.next();
            Node node = (Node)entry.getValue();
            String nodeNaxtID = linkMap.get(node.id);
            
            Node nodeNaxt = ladderAll.get(nodeNaxtID);
            if(nodeNaxt!=null)
            {
                node.children = nodeNaxt;
                // When several nodes link to the same target, parent ends up as whichever node is
                // visited last; only whether it is null matters when picking roots.
                nodeNaxt.parent = node;
            }
        }
        
        Iterator<?> iterLadder2 = ladderAll.entrySet().iterator();
        while(iterLadder2.hasNext())
        {
            Map.Entry<?,?> entry = (Map.Entry<?,?>) iterLadder2.next();
            Node node = (Node)entry.getValue();
            if(node.parent==null)ladderRoot.add(node);
        }
        return ladderRoot;
    }
    /**
     * children holds the single next node, so a walk from a root follows exactly one path.
     */
    class Node
    {
        String id;
        Node children = null;
        Node parent = null;
    }
}
