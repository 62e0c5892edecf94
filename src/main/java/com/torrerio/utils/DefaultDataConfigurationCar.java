/*
 * Copies bundled Android assets onto external storage when they are missing: a license file, a
 * folder of map data archives and two folders of indoor map archives. autoConfig is the only
 * public method; it checks each target under the external-storage root in a fixed order and, for
 * the archive folders, copies each asset to disk, extracts it and removes the copied archive. The
 * static path constants are computed once at class load from the external storage directory, and
 * the instance keeps only the Context used to initialise the asset reader.
 */
package com.torrerio.utils;

import android.content.Context;
import android.os.Environment;

import com.torrerio.FileManager;
import com.torrerio.MyAssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

public class DefaultDataConfigurationCar {
	private static final String DefaultServer   	= "ParkingMap.smwu";
	private static final String DefaultIndoorMap  	= "map.smwu";
	private static final String DefaultIndoor3DMap 	= "天河潭4#停车楼.sxwu";

    /**
     * Built once when the class loads, with a trailing slash so every path below can be appended
     * directly; a root of /storage/emulated/0 yields /storage/emulated/0/.
     */
    static String SDCARD = Environment.getExternalStorageDirectory().getPath() + "/";
	public  static final String MapDataPath         = SDCARD + "SuperMap/ParkingData/";
    public  static final String MapIndoorDataPath   = SDCARD + "SuperMap/ParkingDataIndoor/";
    public  static final String MapIndoor3DDataPath = SDCARD + "SuperMap/ParkingDataIndoor3D/";
    public  static final String LicensePath         = SDCARD + "SuperMap/License/";
    /**
     * Not final, so other code can reassign it; its default is the same file autoConfig checks for
     * before re-running configMapData.
     */
    public  static String WorkspacePath = MapDataPath + DefaultServer;
	
	private Context mContext;
	/**
	 * Asset folder names; every entry in each folder is copied out one by one and treated as an
	 * archive.
	 */
	private final String DataDir       = "ParkingData";
	private final String DataIndoorDir = "ParkingDataIndoor";
	private final String DataIndoor3DDir = "ParkingDataIndoor3D";
	/**
	 * Used both as the asset name and as the file name written under LicensePath.
	 */
	private final String LicenseName   = "SuperMap iMobile Trial.slm";
	
	public DefaultDataConfigurationCar(Context context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * Runs four independent steps in order: license, map data, indoor data, indoor 3D data. The
	 * first two also repair a directory that exists but lacks its expected file; the indoor steps
	 * run only when their directory is absent, so an existing but empty indoor directory is left
	 * as it is.
	 */
	public void autoConfig(){
		File LicenseDir = new File(LicensePath);
		File MapDataDir = new File(MapDataPath);
		File MapIndoorDataDir = new File(MapIndoorDataPath);
		File IndoorMapDir3D = new File(MapIndoor3DDataPath);
		

		// 配置License
		if (!LicenseDir.exists()) {
			FileManager.getInstance().mkdirs(LicensePath);
			configLicense();
		} else {
			// The directory exists but the license file does not, so only the file is copied again
			// and nothing else in the directory is touched.
			boolean isLicenseExists = FileManager.getInstance().isFileExist(LicensePath + LicenseName);
			if (!isLicenseExists) {
				configLicense();
			}
		}
		
		// 配置地图数据
		if (!MapDataDir.exists()) {
			FileManager.getInstance().mkdirs(MapDataPath);
			configMapData();
		} else {
			boolean isWorkspaceFileExists = FileManager.getInstance().isFileExist(MapDataPath + DefaultServer);
			if (!isWorkspaceFileExists) {
				configMapData();
			}
		}
		
		// 配置室内导航地图数据
        if (!MapIndoorDataDir.exists()) {
            // The directory is created before any copying, so later calls skip this block even if
            // no archive was extracted.
            FileManager.getInstance().mkdirs(MapIndoorDataPath);
            
            String DataTourDir = DataIndoorDir;
            MyAssetManager.init(mContext);
            String[] datas = MyAssetManager.getInstance().openDir(DataTourDir);
            for(int i = 0;i < datas.length; i++){
            	InputStream is   = MyAssetManager.getInstance().open(DataTourDir + "/" +datas[i]);
            	// Archives are written to the parent folder, not into MapIndoorDataPath, and are
            	// extracted there as well.
            	String     zip = SDCARD + "SuperMap/" +datas[i];
            	boolean result = FileManager.getInstance().copy(is, zip);
            	if (result) {
            		Decompressor.UnZipFolder(zip, SDCARD + "SuperMap/");
                }
            	// The copy is deleted whether or not copying or extraction succeeded, unlike
            	// configMapData, which keeps it when extraction throws.
            	File ziFile = new File(zip);
            	ziFile.delete();
            }
        }

        // 配置室内导航三维地图数据
        if (!IndoorMapDir3D.exists()) {
        	// Same sequence as the indoor block above, reading the 3D asset folder; archives again
        	// go to the parent folder and are extracted there.
        	FileManager.getInstance().mkdirs(MapIndoor3DDataPath);
            
            String DataTourDir = DataIndoor3DDir;
            MyAssetManager.init(mContext);
            String[] datas = MyAssetManager.getInstance().openDir(DataTourDir);
            for(int i = 0;i < datas.length; i++){
            	InputStream is   = MyAssetManager.getInstance().open(DataTourDir + "/" +datas[i]);
            	String     zip = SDCARD + "SuperMap/" +datas[i];
            	boolean result = FileManager.getInstance().copy(is, zip);
            	if (result) {
            		Decompressor.UnZipFolder(zip, SDCARD + "SuperMap/");
                }
            	File ziFile = new File(zip);
            	ziFile.delete();
            }
        }

	}
	

	private void configLicense(){
        // A null stream means the asset could not be opened, and nothing is written; the result of
        // the copy is not checked.
        InputStream is = MyAssetManager.getInstance().open(LicenseName);
        if (is != null) {
            FileManager.getInstance().copy(is, LicensePath + LicenseName);
        }
	}
    
	/**
	 * Each asset entry is copied under MapDataPath and extracted there; the archive is deleted
	 * only after extraction succeeds, and a ZipException or IOException is printed and leaves the
	 * copy on disk.
	 */
	private void configMapData(){
            String[] datas = MyAssetManager.getInstance().openDir(DataDir);
            for (String data : datas) {
                InputStream is = MyAssetManager.getInstance().open(DataDir + "/" + data);
                String zip = MapDataPath + "/" + data;
                boolean result = FileManager.getInstance().copy(is, zip);
                if (result) {
                    try {
						File zipFile = new File(zip);
                        ZipUtils.upZipFile(zipFile, MapDataPath);
                        zipFile.delete();
                    } catch (ZipException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
      }
    
    
    /**
     * Same copy-and-extract flow as configMapData, reading the indoor asset folder and extracting
     * into MapIndoorDataPath.
     */
    private void configMapIndoor(){
            String[] datas = MyAssetManager.getInstance().openDir(DataIndoorDir);
            for (String data : datas) {
                InputStream is = MyAssetManager.getInstance().open(DataIndoorDir + "/" + data);
                String zip = MapIndoorDataPath + "/" + data;
                boolean result = FileManager.getInstance().copy(is, zip);
                if (result) {
                    try {
						File zipFile = new File(zip);
                        ZipUtils.upZipFile(zipFile, MapIndoorDataPath);
                        zipFile.delete();
                    } catch (ZipException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
    }
   
    
    /**
     * Same copy-and-extract flow as configMapData, reading the indoor 3D asset folder and
     * extracting into MapIndoor3DDataPath.
     */
    private void configMapIndoor3D(){
            String[] datas = MyAssetManager.getInstance().openDir(DataIndoor3DDir);
            for (String data : datas) {
              InputStream is = MyAssetManager.getInstance().open(DataIndoor3DDir + "/" + data);
              String zip = MapIndoor3DDataPath + "/" + data;
              boolean result = FileManager.getInstance().copy(is, zip);
              if (result) {
                  try {
					  File zipFile = new File(zip);
                      ZipUtils.upZipFile(zipFile, MapIndoor3DDataPath);
                      zipFile.delete();
                  } catch (ZipException e) {
                      e.printStackTrace();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
          }
    }
}
