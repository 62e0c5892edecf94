/*
 * Fills the floors list from the map and applies the chosen floor. linkMapControl finds the indoor
 * datasource and reads its floor table into the list, then selects a floor through selectFloor,
 * which updates layer visibility, the navigation's current floor and the adapter. The floors list
 * and selectedPosition are shared by selectFloor, getCurrentFloorId and the adapter. selectFloor
 * does nothing until linkMapControl has filled the list.
 */
package com.torrerio.indoor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.MapControl;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The indoor 2D map's floor list: the floors of the map's indoor datasource (the one with a
 * FloorRelationTable: FL_ID, FloorName, FloorIndex), top floor first. Choosing a floor shows that
 * floor's layers (named "FL_ID_..."), hides the other floors' and makes it the indoor
 * navigation's current floor.
 */
public class FloorListView extends LinearLayout {
	private MapControl mapControl = null;
	private ListView listView = null;
	private Datasource indoorDatasource = null;
	/** {FL_ID, FloorName} of each floor, in list order. */
	private final List<String[]> floors = new ArrayList<String[]>();
	private int selectedPosition = -1;

	public FloorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		// The adapter field is declared further down, but Java runs field initializers before the
		// constructor body, so it is already set here.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectFloor(position);
			}
		});
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Reads the floors of the map that the control shows and selects the lowest one. */
	public void linkMapControl(MapControl mapControl) {
		this.mapControl = mapControl;
		// Cleared so that linking a second map keeps neither the first map's datasource nor its
		// selection.
		indoorDatasource = null;
		selectedPosition = -1;
		Layers layers = mapControl.getMap().getLayers();
		// Stops at the first layer whose datasource holds a FloorRelationTable; layers with no
		// dataset are skipped.
		for (int i = 0; i < layers.getCount() && indoorDatasource == null; i++) {
			Dataset dataset = layers.get(i).getDataset();
			if (dataset != null && dataset.getDatasource().getDatasets().get("FloorRelationTable") != null) {
				indoorDatasource = dataset.getDatasource();
			}
		}
		floors.clear();
		if (indoorDatasource != null) {
			// Keyed by FloorIndex, so if two records share an index the later one replaces the
			// earlier. Descending order puts the top floor first: indexes 1, 2, 3 give floors [3,
			// 2, 1].
			TreeMap<Integer, String[]> sorted = new TreeMap<Integer, String[]>();
			Recordset recordset = ((DatasetVector) indoorDatasource.getDatasets().get("FloorRelationTable"))
					.getRecordset(false, CursorType.STATIC);
			while (!recordset.isEOF()) {
				sorted.put(recordset.getInt32("FloorIndex"),
						new String[] { recordset.getString("FL_ID"), recordset.getString("FloorName") });
				recordset.moveNext();
			}
			recordset.dispose();
			floors.addAll(sorted.descendingMap().values());
		}
		// The last position is the lowest floor. With no floors this is -1, so selectFloor
		// returns, selectedPosition stays -1 and getCurrentFloorId gives null.
		selectFloor(floors.size() - 1);
	}

	public void selectFloor(int position) {
		if (position < 0 || position >= floors.size()) {
			return;
		}
		selectedPosition = position;
		String floorId = getCurrentFloorId();
		Layers layers = mapControl.getMap().getLayers();
		for (int i = 0; i < layers.getCount(); i++) {
			Layer layer = layers.get(i);
			for (String[] floor : floors) {
				// A layer is matched by its FL_ID followed by "_". Layers that match no floor keep
				// their visibility.
				if (layer.getName().startsWith(floor[0] + "_")) {
					layer.setVisible(floor[0].equals(floorId));
				}
			}
		}
		mapControl.getNavigation3().setCurrentFloorId(floorId);
		mapControl.getMap().refresh();
		// Redraws the rows so the highlight follows selectedPosition.
		adapter.notifyDataSetChanged();
	}

	public String getCurrentFloorId() {
		return selectedPosition < 0 ? null : floors.get(selectedPosition)[0];
	}

	public Datasource getIndoorDatasource() {
		return indoorDatasource;
	}

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return floors.size();
		}

		@Override
		public Object getItem(int position) {
			return floors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row view when the list passes one in.
			TextView label = convertView == null ? new TextView(getContext()) : (TextView) convertView;
			label.setText(floors.get(position)[1]);
			label.setPadding(8, 8, 8, 8);
			label.setTextColor(position == selectedPosition ? Color.WHITE : Color.BLACK);
			label.setBackgroundColor(position == selectedPosition ? Color.rgb(68, 180, 251) : Color.TRANSPARENT);
			return label;
		}
	};
}
