package com.torrerio.data;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @brief GPX解析类。
 */
public class GPXAnalyticClass {
	
	/**
	 * Fields hold parse state across calls, so one instance must not parse two files at once.
	 */
	private List<GPXBean> points = null;// 点的链表
	private GPXBean currentPoint = null;// 当前的点
	private InputStream input = null;// 输入流
	
	/**
	 * @brief 解析GPX轨迹。
	 * @param filePath 解析文件的路径。
	 * @return 返回解析后的GPX轨迹的链表
	 */
	public List<GPXBean> pullParseXml(String filePath) throws IOException {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// The stream is closed once parsing ends.
			input = new FileInputStream(filePath);
			parser.setInput(input, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 文档开始事件
					// The list is only created on START_DOCUMENT.
					points = new ArrayList<GPXBean>();// 初始化点集合
					break;
				case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件
					if ("trkpt".equals(name)) {
						currentPoint = new GPXBean();// 开始标签元素是trkpt时创建新点
						// Latitude and longitude are read by attribute name; a missing attribute
						// makes parseDouble throw.
						currentPoint.setLat(Double.parseDouble(parser
								.getAttributeValue(null, "lat")));// 获取trkpt纬度信息
						currentPoint.setLon(Double.parseDouble(parser
								.getAttributeValue(null, "lon")));// 获取trkpt经度信息
					}
					// ele and time are only recorded inside a trkpt, so the same tags elsewhere in
					// the file are ignored.
					if (currentPoint != null) {
						if ("ele".equals(name)) {
							try {
								currentPoint
										.setEle(Float.parseFloat(parser.nextText()));
							} catch (NumberFormatException e1) {
								e1.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}// 获取ele的值并设置给当前解析的点
						}
						if ("time".equals(name)) {
							currentPoint.setTime(parser.nextText());// 获取time的值并设置给当前解析的点
						}
					}
					break;
				case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件
					if ("trkpt".equals(name)) {
						points.add(currentPoint);// 结束元素是trkpt时将当前点加入到集合中
						currentPoint = null;// 当前点解析完毕，所以需要赋值为null。
					}
					break;
				}

				try {
					// An IOException here ends the parse and is passed to the caller.
					event = parser.next();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		} finally {
			if (input != null) {
				input.close();
			}
		}
		return points;
	}
}
