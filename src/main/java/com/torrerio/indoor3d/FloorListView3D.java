/*
 * A floor picker view that lists a building's floors from the CameraInfo dataset. Choosing a floor
 * moves the 3D scene's first-person camera to it and, when show-all is off, shows only that
 * floor's layers. initView inflates the layout and rows from an external APK through
 * ApkResourceLoader, setting the loader's global options first. linkScenepControl must be called
 * before any selection: it stores the scene, finds the indoor_info datasource and loads the
 * floors. List clicks, the show-all button and navigation callbacks all share the adapter state,
 * currentFloorIndex and allFloorsVisible. setNavigation3D makes navigation floor changes select
 * the matching row, and hides the view while guidance runs.
 */
package com.torrerio.indoor3d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.navi.FloorChangeListener;
import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.Navigation3D;
import com.torrerio.realspace.Camera;
import com.torrerio.realspace.Layer3D;
import com.torrerio.realspace.Layer3Ds;
import com.torrerio.realspace.Scene;
import com.torrerio.realspace.SceneControl;
import com.quadatix.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FloorListView3D extends LinearLayout {

	private Context context = null;
	private SceneControl sceneControl = null;
	private Scene scene = null;
	private Navigation3D navigation = null;
	private View floorView = null;
	private ListView listView = null;
	private ImageButton showAllButton = null;
	private FloorAdapter adapter = null;

	/**
	 * 当前楼层ID
	 */
	String currentFloorId = null;
	/**
	 * 全层显示图层状态
	 */
	boolean allFloorsVisible = true;
	
	/**
	 * 当前楼层Index
	 */
	int currentFloorIndex = -1;

	/**
	 * 室内Datasource
	 */
	private Datasource indoorDatasource = null;

	public FloorListView3D(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FloorListView3D(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// In the layout editor nothing is inflated, so the child view fields stay null.
		if (!this.isInEditMode()) {
			// These are static settings, so they apply to every other user of ApkResourceLoader in
			// the process.
			ApkResourceLoader.useApkResources = true;
			ApkResourceLoader.setApkPath(this.context.getFilesDir()
					.getAbsolutePath() + "/config/mapRes/scene.jar");
			floorView = ApkResourceLoader.inflateView(this.context,
					R.layout.customer_notitfication_layout, null);
			showAllButton = (ImageButton) floorView
					.findViewById(com.torrerio.realspace.R.id.btn_show_all);
			showAllButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleShowAll();
				}
			});

			listView = (ListView) floorView
					.findViewById(com.torrerio.realspace.R.id.lst_supermap_floor_list);

			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDivider(null);
			listView.setPadding(3, 3, 3, 3);
			listView.setOverScrollMode(OVER_SCROLL_NEVER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			addView(floorView, params);
			// Must come after listView is found, because the adapter registers its click listener
			// on it.
			initAdapter();
		}
	}

	public void linkScenepControl(SceneControl sceneControl,
			Workspace workspace) {
		this.sceneControl = sceneControl;
		this.scene = this.sceneControl.getScene();
		// loadFloors and findFloorIndex do nothing while this is null.
		indoorDatasource = workspace.getDatasources().get("indoor_info");
		// Reloading highlights the lowest floor but does not move the camera.
		adapter.reloadFloors();
	}

	public void setNavigation3D(Navigation3D navigation) {
		this.navigation = navigation;
		this.navigation.setFloorChangeListener(new FloorChangeListener() {
			@Override
			public void floorChange(String oldFloorId, String currentFloorId) {
				// Selecting the matching row also moves the camera there.
				setCurrentFloorId(currentFloorId);
			}
		});

		this.navigation.addNaviInfoListener(new NaviListener() {
			@Override
			public void onStopNavi() {
				FloorListView3D.this.setVisibility(VISIBLE);
			}

			@Override
			public void onStartNavi() {
				// Hidden only while guidance runs; stopping or arriving shows it again.
				FloorListView3D.this.setVisibility(INVISIBLE);
			}

			@Override
			public void onPlayNaviMessage(String arg0) {
			}

			@Override
			public void onNaviInfoUpdate(NaviInfo arg0) {
			}

			@Override
			public void onAdjustFailure() {
			}

			@Override
			public void onAarrivedDestination() {
				FloorListView3D.this.setVisibility(VISIBLE);
			}
		});
	}

	/**
	 * Description: 标记当前楼层
	 * 
	 * @param currentFloorId
	 */

	public void setCurrentFloorId(String currentFloorId) {
		this.currentFloorId = currentFloorId;
		// -1 when the id is not listed, and selectFloor ignores negative positions.
		int selectPosition = findFloorIndex(currentFloorId);
		adapter.selectFloor(selectPosition);
		listView.smoothScrollToPosition(selectPosition);
	}

	/**
	 * Description: "获取当前楼层Id"
	 * 
	 * @return
	 */

	public String getCurrentFloorId() {
		return currentFloorId;
	}

	/**
	 * Description: 返回室内Datasource
	 * 
	 * @return
	 */

	public Datasource getIndoorDatasource() {
		return indoorDatasource;
	}

	/**
	 * Description: "初始化Adapter"
	 */

	private void initAdapter() {
		adapter = new FloorAdapter(listView, context);
		listView.setAdapter(adapter);
	}

	/**
	 * Description: 根据strFloorId找到当前楼层Index
	 * 
	 * @param strFloorId
	 * @return
	 */

	private int findFloorIndex(String strFloorId) {
		if (indoorDatasource != null) {
			// Returns the list position, which counts from the highest floor and differs from
			// FloorIndex.
			for (int i = 0; i < adapter.floors.size(); i++) {
				if (adapter.floors.get(i).floorId.equals(strFloorId)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Description: 从APK资源中加载Drawable
	 * 
	 * @param id
	 * @return
	 */

	private Drawable loadDrawable(int id) {
		// In APK mode each call builds a new Resources object.
		return ApkResourceLoader.getApkResources(context).getDrawable(id);
	}

	/**
	 * Description: 应用指定楼层（移动相机、显示楼层模型）
	 * 
	 * @param floorInfo
	 */
	private void applyFloor(FloorInfo floorInfo) {
		moveCamera(floorInfo.camera);
		if (!allFloorsVisible) {
			showFloorLayers(floorInfo.floorIndex);
		}
	}
	
	/**
	 * Description: 指定楼层数显示那一层的模型，数值<b>大于0</b>表示地上，数值<b>小于0</b>表示地下
	 * 
	 * @param floorIndex
	 *            -2，-1，1，2
	 */
	private void showFloorLayers(int floorIndex) {
		// Examples: floor 2 searches "T2F" and floor -2 searches "T-2F". Any layer whose caption
		// contains the string is shown, and all others are hidden.
		String searchString = "T" + floorIndex + "F";
		// 负一层的图层名使用T_1F
		if (floorIndex == -1) {
			searchString = "T_1F";
		}

		Layer3Ds layers = scene.getLayers();

		int count = layers.getCount();
		for (int i = 0; i < count; i++) {
			Layer3D layer = layers.get(i);
			if (layer.getCaption().contains(searchString)) {
				layer.setVisible(true);
			} else {
				layer.setVisible(false);
			}
		}
	}

	/**
	 * Description: 切换显示全部楼层/选中楼层模型
	 */

	private void toggleShowAll() {
		if (allFloorsVisible) {
			// Uses the highlighted floor's index, which is the lowest floor after a reload.
			showFloorLayers(currentFloorIndex);
			showAllButton.setBackground(loadDrawable(R.drawable.arrow));
			allFloorsVisible = false;
		} else {
			// Leaving single-floor mode makes every layer visible again, including layers not tied
			// to a floor.
			Layer3Ds layers = scene.getLayers();
			int count = layers.getCount();
			for (int i = 0; i < count; i++) {
				layers.get(i).setVisible(true);
			}
			showAllButton.setBackground(loadDrawable(R.drawable.app_launcher));
			allFloorsVisible = true;
		}
	}

	/**
	 * Description: 移动相机
	 * 
	 * @param camera
	 */
	private void moveCamera(Camera camera) {
		// Stops the scene's ongoing camera motion before jumping to the stored first-person view.
		scene.stopCameraInteria();
		scene.setFirstPersonCamera(camera);
	}

	/**
	 * 楼层Item Adapter
	 */
	class FloorAdapter extends BaseAdapter {

		protected Context context;
		protected List<FloorInfo> floors;
		/**
		 * List position of the highlighted row, which getView compares against.
		 */
		int selectedPosition = 0;

		public FloorAdapter(ListView listView, Context context) {
			super();
			this.context = context;
			floors = new ArrayList<FloorInfo>();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					selectFloor(position);
				}
			});
		}

		/**
		 * Description: 标记选中楼层Item
		 * 
		 * @param position
		 *            item的position
		 */
		public void selectFloor(int position) {
			// Negative positions, as returned by findFloorIndex on a miss, are ignored.
			if (position >= 0) {
				this.selectedPosition = position;
				FloorInfo floorInfo = floors.get(position);
				applyFloor(floorInfo);
				// Updated after applyFloor, so a later toggleShowAll shows this floor.
				currentFloorIndex = floorInfo.floorIndex;
				notifyDataSetChanged();
			}
		}

		/**
		 * Description: 重新加载楼层信息，并刷新ListView
		 */
		public void reloadFloors() {
			floors = loadFloors();
			// The list is sorted from highest to lowest floor, so the last position is the lowest
			// floor.
			selectedPosition = floors.size() - 1;
			if (selectedPosition >= 0) {
				currentFloorIndex = floors.get(selectedPosition).floorIndex;
			}
			notifyDataSetChanged();
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			// Fewer than five rows wrap their content; otherwise the list is fixed at 230 dp and
			// scrolls.
			if(floors.size() < 5){
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}else{
				layoutParams.height = dpToPx(context, 230);
			}
			listView.setLayoutParams(layoutParams);
		}
		
		public int dpToPx(Context context, float dpValue) {
		    final float scale = context.getResources().getDisplayMetrics().density;
		    // Example: 230 dp at density 2.0 gives 460.5, which truncates to 460 px.
		    return (int) (dpValue * scale + 0.5f);
		}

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
			View view = convertView;
			ViewHolder holder;

			// Recycled rows reuse the holder stored in their tag instead of inflating again.
			if (convertView == null) {
				view = ApkResourceLoader.inflateView(context,
						R.layout.customer_notitfication_layout_one, null);
				holder = new ViewHolder();
				holder.label = (TextView) view
						.findViewById(com.torrerio.realspace.R.id.txt_supermap_floorlist_lable);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			String floorName = floors.get(position).floorName;
			holder.label.setText(floorName);

			// Every row's colors are set each time, because recycled views keep their previous
			// highlight.
			if (position == selectedPosition) {
				holder.label.setTextColor(Color.WHITE);
				holder.label
						.setBackground(loadDrawable(R.drawable.actionsheet_single_pressed));
			} else {
				holder.label.setTextColor(Color.BLACK);
				holder.label.setBackground(null);
			}

			return view;
		}

		/**
		 * Description: 加载所有楼层的信息
		 * 
		 * @return
		 */
		private List<FloorInfo> loadFloors() {
			List<FloorInfo> result = new ArrayList<FloorInfo>();
			// Keyed by FloorIndex, which sorts the floors and drops duplicates: a later record
			// with the same index replaces the earlier one.
			TreeMap<Integer, FloorInfo> sortingMap = new TreeMap<Integer, FloorInfo>();
			if (indoorDatasource != null) {
				DatasetVector datasetCameraInfo = (DatasetVector) indoorDatasource
						.getDatasets().get("CameraInfo");
				Recordset recordset = datasetCameraInfo.getRecordset(false,
						CursorType.STATIC);
				while (!recordset.isEOF()) {
					double x = recordset.getDouble("Longitude");
					double y = recordset.getDouble("Latitude");
					double z = recordset.getDouble("Altitude");
					double heading = recordset.getDouble("Heading");
					double tilt = recordset.getDouble("Tilt");
					Camera camera = new Camera(x, y, z, AltitudeMode.ABSOLUTE,
							heading, tilt);
					String floorName = recordset.getString("FloorName");
					String floorId = recordset.getString("FloorID");
					int floorIndex = recordset.getInt32("FloorIndex");

					FloorInfo floorInfo = new FloorInfo();
					floorInfo.camera = camera;
					floorInfo.floorName = floorName;
					floorInfo.floorId = floorId;
					floorInfo.floorIndex = floorIndex;
					sortingMap.put(floorIndex, floorInfo);
					recordset.moveNext();
				}
				// Released once every record has been read.
				recordset.dispose();

				// Descending order puts the highest floor first. Indexes -1, 1 and 2 give the list
				// 2, 1, -1.
				Set<Map.Entry<Integer, FloorInfo>> entrySet = sortingMap
						.descendingMap().entrySet();
				for (Map.Entry<Integer, FloorInfo> entry : entrySet) {
					result.add(entry.getValue());
				}
			}
			return result;
		}

		class ViewHolder {
			TextView label;

			private ViewHolder() {
			}
		}
	}

	/**
	 * One CameraInfo record: the display name, the id matched by navigation, the signed floor
	 * number and the camera view for that floor.
	 */
	class FloorInfo {
		String floorName;
		String floorId;
		int floorIndex;
		Camera camera;
	}
}
