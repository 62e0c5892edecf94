package com.torrerio;

import android.content.Context;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.Point2D;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;
import com.torrerio.mapping.MapView;
import com.torrerio.utils.DefaultDataConfigurationCar;

/**
 * What the map screen's parts share: the outdoor workspace (the file the first start unpacked),
 * its ParkingData datasource, the map view and the chosen destination. Queries ask the POI
 * dataset.
 */
public class DataManager {
	private static DataManager sInstance = null;
	private MapView mMapView = null;
	private Workspace mWorkspace = null;
	private Point2D mDestinationPoint2d = null;

	/**
	 * The first call creates the one shared instance. It is synchronized so that two concurrent
	 * first calls can't create two.
	 */
	public static synchronized DataManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DataManager();
		}
		return sInstance;
	}

	public void initMapView(MapView mapView) {
		mMapView = mapView;
	}

	public MapView getMapView() {
		return mMapView;
	}

	public Point2D getDestinationPoint2d() {
		return mDestinationPoint2d;
	}

	public void setDestinationPoint2d(Point2D point2d) {
		mDestinationPoint2d = point2d;
	}

	/**
	 * Replaces the workspace held before with a new one opened on the SMWU file at
	 * DefaultDataConfigurationCar.WorkspacePath. getDataSource and the queries need this to have
	 * run.
	 */
	public void openWorkspace() {
		mWorkspace = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer(DefaultDataConfigurationCar.WorkspacePath);
		mWorkspace.open(info);
	}

	public Workspace getWorkspace() {
		return mWorkspace;
	}

	/**
	 * Throws NullPointerException when openWorkspace hasn't run, since mWorkspace is still null.
	 */
	public Datasource getDataSource() {
		return mWorkspace.getDatasources().get("ParkingData");
	}

	public Recordset query(QueryParameter queryParameter) {
		return getPOI().query(queryParameter);
	}

	/** POIs whose name holds the text; quotes are doubled as in the screen's own filters. */
	public Recordset queryByName(String name) {
		// A null name throws. An empty name gives the pattern '%%', which matches every name.
		return getPOI().query("Name like '%" + name.replace("'", "''") + "%'", CursorType.STATIC);
	}

	/**
	 * The POI dataset is cast to DatasetVector because the queries above call its query methods.
	 */
	private DatasetVector getPOI() {
		return (DatasetVector) getDataSource().getDatasets().get("POI");
	}
}
