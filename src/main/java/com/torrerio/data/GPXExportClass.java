package com.torrerio.data;

import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * @brief GPX导出类
 */
public class GPXExportClass {
	/**
	 * Static state makes concurrent calls share one stream and serializer.
	 */
	private static File file = null;
	private static FileOutputStream os = null;
	private static XmlSerializer serializer = null;
	
	/**
	 * @brief 导出GPX轨迹。
	 * @param filePath 导出文件的路径。
	 * @param gpxTrails GPX轨迹的链表
	 * @return 导出成功返回 true；文件已存在时不导出，返回 false。
	 */
	public static boolean printGPX(String filePath,List<GPXBean> gpxTrails) throws IOException{
		boolean isSuccess = false;
		file = new File(filePath);
		// An existing file is never overwritten; the method returns false and writes nothing.
		if (!file.exists()) {
			os = new FileOutputStream(file);
			serializer = Xml.newSerializer();

			serializer.setOutput(os, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.text("\r\n");

			serializer.startTag("", "gpx");
			serializer.text("\r\n");

			serializer.startTag("", "trk");
			serializer.text("\r\n");

			serializer.startTag("", "trkseg");
			serializer.text("\r\n");

			// Each point is written as a trkpt element with lat and lon attributes and ele and
			// time children, the layout GPXAnalyticClass reads back.
			for (GPXBean gpx : gpxTrails) {

				serializer.startTag("", "trkpt");
				serializer.attribute("", "lat", gpx.getLat()+"");
				serializer.attribute("", "lon", gpx.getLon()+"");
				serializer.text("\r\n");

				serializer.startTag("", "ele");
				serializer.text(gpx.getEle()+"");
				serializer.endTag("", "ele");
				serializer.text("\r\n");

				serializer.startTag("", "time");
				// A null time from a GPXBean is passed straight to the serializer.
				serializer.text(gpx.getTime());
				serializer.endTag("", "time");
				serializer.text("\r\n");

				serializer.endTag("", "trkpt");
				serializer.text("\r\n");
			}

			serializer.endTag("", "trkseg");
			serializer.text("\r\n");

			serializer.endTag("", "trk");
			serializer.text("\r\n");

			serializer.endTag("", "gpx");
			serializer.text("\r\n");

			serializer.endDocument();

			// The stream is closed only on the success path, so an exception while writing leaves
			// the file open.
			os.close();
			isSuccess = true;
		}
		return isSuccess;
	}
}
