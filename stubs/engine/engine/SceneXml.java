package engine;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Native engine stand-in: the plain text forms of the 3D scene's features and fly routes, written
 * and read back by the stand-in. Features are KML: a collection a Document (nested ones a Folder),
 * a feature a Placemark, each with its name, description, visibility, Camera (degrees, metres)
 * and a Point or LineString. Fly routes are XML, angles in degrees, altitude modes named as in KML:
 *
 * <pre>
 * &lt;Routes&gt;
 *  &lt;Route name="tour" speed="20" loop="false" altitudeFixed="false" headingFixed="false"
 *         tiltFixed="false" startIndex="0"&gt;
 *   &lt;Stop name="gate" longitude="10" latitude="20" altitude="500" altitudeMode="absolute"
 *         heading="30" tilt="45" speed="0" duration="0" waitTime="0" turnTime="0"/&gt; ...
 *  &lt;/Route&gt; ...
 * &lt;/Routes&gt;
 * </pre>
 */
final class SceneXml {
	private static final List<String> MODES = Arrays.asList("clampToGround", "relativeToGround", "absolute");

	private SceneXml() {
	}

	static String read(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	static void write(String path, String text) {
		try {
			Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			// the stand-in's writer reports nothing, as the native call returns nothing
		}
	}

	/** The document element of an XML text, null if it is no XML. */
	static Element root(String xml) {
		try {
			return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	// ---- features as KML ----

	/** A feature or a collection as a KML document. */
	static String kml(Object item) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		b.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n");
		kml(b, item, "Document");
		return b.append("</kml>\n").toString();
	}

	private static void kml(StringBuilder b, Object item, String tag) {
		if (item instanceof Scene3D.Feature) {
			Scene3D.Feature f = (Scene3D.Feature) item;
			b.append("<Placemark>\n");
			head(b, f);
			Geo geo = Geo.of(f.geometry);
			while (geo != null && geo.inner != null) {
				geo = geo.inner;
			}
			if (geo != null && !geo.parts.isEmpty()) {
				String shape = geo.type == Geo.POINT3D || geo.type == Geo.POINT ? "Point" : "LineString";
				double[] p = geo.parts.get(0);
				b.append('<').append(shape).append("><coordinates>");
				for (int i = 0; i < p.length; i += geo.dim()) {
					b.append(i == 0 ? "" : " ").append(p[i]).append(',').append(p[i + 1]);
					b.append(geo.dim() == 3 ? "," + p[i + 2] : "");
				}
				b.append("</coordinates></").append(shape).append(">\n");
			}
			b.append("</Placemark>\n");
		} else {
			Scene3D.Features fs = (Scene3D.Features) item;
			b.append('<').append(tag).append(">\n");
			head(b, fs);
			for (Object child : fs.children) {
				kml(b, child, "Folder");
			}
			b.append("</").append(tag).append(">\n");
		}
	}

	/** An item's name, description, visibility and camera. */
	private static void head(StringBuilder b, Scene3D.Item item) {
		double[] c = item.camera;
		b.append("<name>").append(esc(item.name)).append("</name>\n");
		b.append("<description>").append(esc(item.description)).append("</description>\n");
		b.append("<visibility>").append(item.visible ? 1 : 0).append("</visibility>\n");
		if (c != null) {
			b.append("<Camera><longitude>").append(Math.toDegrees(c[0])).append("</longitude><latitude>")
					.append(Math.toDegrees(c[1])).append("</latitude><altitude>").append(Scene3D.altitude(c[2], c[5]))
					.append("</altitude><heading>").append(Math.toDegrees(c[4])).append("</heading><tilt>")
					.append(Math.toDegrees(c[5])).append("</tilt><altitudeMode>").append(MODES.get((int) c[3]))
					.append("</altitudeMode></Camera>\n");
		}
	}

	/** Reads the KML's first Placemark into a feature. */
	static boolean readFeature(Scene3D.Feature f, String kml) {
		Element root = root(kml);
		Element e = root == null ? null : (Element) root.getElementsByTagName("Placemark").item(0);
		if (e != null) {
			readPlacemark(f, e);
		}
		return e != null;
	}

	private static void readPlacemark(Scene3D.Feature f, Element e) {
		readHead(f, e);
		for (String shape : new String[] { "Point", "LineString" }) {
			Element g = child(e, shape);
			if (g != null) {
				String[] points = text(g, "coordinates").trim().split("\\s+");
				double[] part = new double[points.length * 3];
				for (int i = 0; i < points.length; i++) {
					String[] xyz = points[i].split(",");
					for (int j = 0; j < xyz.length; j++) {
						part[i * 3 + j] = Double.parseDouble(xyz[j]);
					}
				}
				Geo geo = new Geo(shape.equals("Point") ? Geo.POINT3D : Geo.LINE3D);
				geo.parts.add(part);
				f.geometry = Handles.put(geo);
			}
		}
	}

	/** Reads the KML's Document (or first Folder) into a collection, in place of its children. */
	static boolean readFeatures(Scene3D.Features fs, String kml) {
		Element root = root(kml);
		Element e = root == null ? null : child(root, "Document");
		if (e == null && root != null) {
			e = child(root, "Folder");
		}
		if (e == null) {
			return false;
		}
		fs.children.clear();
		readFolder(fs, e);
		return true;
	}

	private static void readFolder(Scene3D.Features fs, Element e) {
		readHead(fs, e);
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals("Placemark")) {
				Scene3D.Feature f = new Scene3D.Feature();
				readPlacemark(f, (Element) n);
				f.id = fs.nextId();
				fs.children.add(f);
			} else if (n.getNodeName().equals("Folder") || n.getNodeName().equals("Document")) {
				Scene3D.Features sub = new Scene3D.Features();
				sub.parent = fs;
				readFolder(sub, (Element) n);
				fs.children.add(sub);
			}
		}
	}

	private static void readHead(Scene3D.Item item, Element e) {
		item.name = text(e, "name");
		item.description = text(e, "description");
		item.visible = !"0".equals(text(e, "visibility"));
		item.camera = camera(e);
	}

	private static double[] camera(Element e) {
		Element c = child(e, "Camera");
		if (c == null) {
			return null;
		}
		double tilt = Math.toRadians(Double.parseDouble(text(c, "tilt")));
		return new double[] { Math.toRadians(Double.parseDouble(text(c, "longitude"))),
				Math.toRadians(Double.parseDouble(text(c, "latitude"))),
				Scene3D.distance(Double.parseDouble(text(c, "altitude")), tilt),
				Math.max(0, MODES.indexOf(text(c, "altitudeMode"))), Math.toRadians(Double.parseDouble(text(c, "heading"))),
				tilt };
	}

	// ---- fly routes as XML ----

	static String routeXml(Scene3D.Route r) {
		StringBuilder b = new StringBuilder("<Route");
		attr(b, "name", r.name);
		attr(b, "speed", r.speed);
		attr(b, "loop", r.loop);
		attr(b, "altitudeFixed", r.altitudeFixed);
		attr(b, "headingFixed", r.headingFixed);
		attr(b, "tiltFixed", r.tiltFixed);
		attr(b, "startIndex", r.stops.start);
		b.append(">\n");
		for (Scene3D.Stop stop : r.stops.list) {
			b.append(' ').append(stopXml(stop)).append('\n');
		}
		return b.append("</Route>").toString();
	}

	/** Stop camera: longitude, latitude, altitude, altitude mode, heading, tilt (radians). */
	static String stopXml(Scene3D.Stop s) {
		StringBuilder b = new StringBuilder("<Stop");
		attr(b, "name", s.name);
		attr(b, "longitude", Math.toDegrees(s.camera[0]));
		attr(b, "latitude", Math.toDegrees(s.camera[1]));
		attr(b, "altitude", s.camera[2]);
		attr(b, "altitudeMode", MODES.get((int) s.camera[3]));
		attr(b, "heading", Math.toDegrees(s.camera[4]));
		attr(b, "tilt", Math.toDegrees(s.camera[5]));
		attr(b, "speed", s.speed);
		attr(b, "duration", s.duration);
		attr(b, "waitTime", s.waitTime);
		attr(b, "turnTime", s.turnTime);
		return b.append("/>").toString();
	}

	/** The routes of a Routes (or one Route) document, null if it holds none. */
	static List<Scene3D.Route> readRoutes(String xml) {
		Element root = root(xml);
		if (root == null) {
			return null;
		}
		List<Scene3D.Route> routes = new ArrayList<Scene3D.Route>();
		NodeList list = root.getElementsByTagName("Route");
		for (int i = 0; i < list.getLength(); i++) {
			routes.add(readRoute((Element) list.item(i)));
		}
		if (root.getNodeName().equals("Route")) {
			routes.add(readRoute(root));
		}
		return routes.isEmpty() ? null : routes;
	}

	private static Scene3D.Route readRoute(Element e) {
		Scene3D.Route r = new Scene3D.Route();
		r.name = e.getAttribute("name");
		r.speed = num(e, "speed", r.speed);
		r.loop = Boolean.parseBoolean(e.getAttribute("loop"));
		r.altitudeFixed = Boolean.parseBoolean(e.getAttribute("altitudeFixed"));
		r.headingFixed = Boolean.parseBoolean(e.getAttribute("headingFixed"));
		r.tiltFixed = Boolean.parseBoolean(e.getAttribute("tiltFixed"));
		r.stops.start = (int) num(e, "startIndex", 0);
		NodeList stops = e.getElementsByTagName("Stop");
		for (int i = 0; i < stops.getLength(); i++) {
			r.stops.list.add(readStop((Element) stops.item(i)));
		}
		return r;
	}

	/** The Stop of a stop's XML, null if it is none. */
	static Scene3D.Stop readStop(String xml) {
		Element root = root(xml);
		return root == null || !root.getNodeName().equals("Stop") ? null : readStop(root);
	}

	private static Scene3D.Stop readStop(Element e) {
		Scene3D.Stop s = new Scene3D.Stop();
		s.name = e.getAttribute("name");
		s.camera = new double[] { Math.toRadians(num(e, "longitude", 0)), Math.toRadians(num(e, "latitude", 0)),
				num(e, "altitude", 0), Math.max(0, MODES.indexOf(e.getAttribute("altitudeMode"))),
				Math.toRadians(num(e, "heading", 0)), Math.toRadians(num(e, "tilt", 0)) };
		s.speed = num(e, "speed", 0);
		s.duration = num(e, "duration", 0);
		s.waitTime = num(e, "waitTime", 0);
		s.turnTime = num(e, "turnTime", 0);
		return s;
	}

	// ---- helpers ----

	private static Element child(Element e, String tag) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(tag)) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The text of e's child element tag, "" if there is none. */
	private static String text(Element e, String tag) {
		Element c = child(e, tag);
		return c == null ? "" : c.getTextContent();
	}

	private static double num(Element e, String name, double otherwise) {
		String value = e.getAttribute(name);
		return value.isEmpty() ? otherwise : Double.parseDouble(value);
	}

	private static void attr(StringBuilder b, String name, Object value) {
		b.append(' ').append(name).append("=\"").append(esc(String.valueOf(value))).append('"');
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
