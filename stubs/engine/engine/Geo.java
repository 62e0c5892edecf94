package engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Native engine stand-in: a geometry. Its points are kept by part, each part a flat array
 * x0,y0,x1,y1,... (x,y,z,... for the 3D types); a point or circle centre is the one part of one
 * point; a text keeps its text beside its anchor; a placemark keeps its inner geometry.
 */
public class Geo {
	public static final int POINT = 1, LINE = 3, REGION = 5, TEXT = 7, CIRCLE = 15, LINEM = 35,
			POINT3D = 101, LINE3D = 103, PLACEMARK = 108;

	public final int type;
	public final List<double[]> parts = new ArrayList<double[]>();
	public double radius;
	/** The text of a GeoText, the name of a placemark. */
	public String text;
	public Geo inner;
	/** The record's SmID for a geometry read from a dataset, else 0. */
	public int id;
	public HashMap<String, Object> style;

	public Geo(int type) {
		this.type = type;
	}

	public static Geo of(long handle) {
		return Handles.get(handle);
	}

	public static Geo point(double x, double y) {
		Geo geo = new Geo(POINT);
		geo.parts.add(new double[] { x, y });
		return geo;
	}

	public int dim() {
		return type == POINT3D || type == LINE3D ? 3 : 2;
	}

	public Geo copy() {
		Geo geo = new Geo(type);
		for (double[] part : parts) {
			geo.parts.add(part.clone());
		}
		geo.radius = radius;
		geo.text = text;
		geo.inner = inner == null ? null : inner.copy();
		geo.id = id;
		geo.style = style == null ? null : new HashMap<String, Object>(style);
		return geo;
	}

	public boolean isEmpty() {
		return parts.isEmpty() && inner == null;
	}

	/** left, bottom, right, top; all 0 when empty. */
	public double[] bounds() {
		if (inner != null) {
			return inner.bounds();
		}
		double[] b = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
		for (double[] part : parts) {
			for (int i = 0; i < part.length; i += dim()) {
				b[0] = Math.min(b[0], part[i] - radius);
				b[1] = Math.min(b[1], part[i + 1] - radius);
				b[2] = Math.max(b[2], part[i] + radius);
				b[3] = Math.max(b[3], part[i + 1] + radius);
			}
		}
		return isEmpty() ? new double[4] : b;
	}

	/**
	 * A point on the geometry: a point or circle its centre, a line the point halfway along its
	 * first part, a region the centroid of its first part.
	 */
	public double[] innerPoint() {
		if (inner != null) {
			return inner.innerPoint();
		}
		if (isEmpty()) {
			return new double[2];
		}
		double[] p = parts.get(0);
		int d = dim();
		if (type == REGION && p.length >= 6) {
			double a = 0, cx = 0, cy = 0;
			for (int i = 0; i < p.length; i += 2) {
				int j = (i + 2) % p.length;
				double f = p[i] * p[j + 1] - p[j] * p[i + 1];
				a += f;
				cx += (p[i] + p[j]) * f;
				cy += (p[i + 1] + p[j + 1]) * f;
			}
			if (a != 0) {
				return new double[] { cx / (3 * a), cy / (3 * a) };
			}
		}
		if (type == LINE || type == LINEM || type == LINE3D) {
			double half = length(p, d) / 2;
			for (int i = d; i < p.length; i += d) {
				double seg = Math.hypot(p[i] - p[i - d], p[i + 1] - p[i - d + 1]);
				if (seg >= half && seg > 0) {
					double t = half / seg;
					return new double[] { p[i - d] + t * (p[i] - p[i - d]), p[i - d + 1] + t * (p[i + 1] - p[i - d + 1]) };
				}
				half -= seg;
			}
		}
		return new double[] { p[0], p[1] };
	}

	static double length(double[] p, int d) {
		double len = 0;
		for (int i = d; i < p.length; i += d) {
			len += Math.hypot(p[i] - p[i - d], p[i + 1] - p[i - d + 1]);
		}
		return len;
	}

	/** Whether every point of g lies inside this circle, region or (as a region) box. */
	public boolean contains(Geo g) {
		if (g.isEmpty()) {
			return false;
		}
		Geo shape = g.inner != null ? g.inner : g;
		for (double[] part : shape.parts) {
			for (int i = 0; i < part.length; i += shape.dim()) {
				if (!contains(part[i], part[i + 1])) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean contains(double x, double y) {
		if (type == CIRCLE) {
			double[] c = parts.get(0);
			return Math.hypot(x - c[0], y - c[1]) <= radius;
		}
		boolean in = false;
		for (double[] p : parts) {
			for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2) {
				if ((p[i + 1] > y) != (p[j + 1] > y) && x < (p[j] - p[i]) * (y - p[i + 1]) / (p[j + 1] - p[i + 1]) + p[i]) {
					in = !in;
				}
			}
		}
		return in;
	}

	/** A region with the box's four corners. */
	public static Geo box(double left, double bottom, double right, double top) {
		Geo geo = new Geo(REGION);
		geo.parts.add(new double[] { left, bottom, right, bottom, right, top, left, top });
		return geo;
	}

	/** This circle as a line or region of count points around it. */
	public Geo toPolygon(int type, int count) {
		double[] c = parts.get(0);
		double[] p = new double[2 * (count + 1)];
		for (int i = 0; i <= count; i++) {
			p[2 * i] = c[0] + radius * Math.cos(2 * Math.PI * i / count);
			p[2 * i + 1] = c[1] + radius * Math.sin(2 * Math.PI * i / count);
		}
		Geo geo = new Geo(type);
		geo.parts.add(p);
		return geo;
	}

	/**
	 * The editing handles, numbered from 1: nine control points (the bounds' corners and edge
	 * middles from the left top clockwise, then the centre), then every vertex.
	 */
	public List<double[]> handles() {
		double[] b = bounds();
		double cx = (b[0] + b[2]) / 2, cy = (b[1] + b[3]) / 2;
		List<double[]> h = new ArrayList<double[]>();
		double[][] control = { { b[0], b[3] }, { cx, b[3] }, { b[2], b[3] }, { b[2], cy }, { b[2], b[1] },
				{ cx, b[1] }, { b[0], b[1] }, { b[0], cy }, { cx, cy } };
		for (double[] c : control) {
			h.add(c);
		}
		for (double[] part : parts) {
			for (int i = 0; i < part.length; i += dim()) {
				h.add(new double[] { part[i], part[i + 1] });
			}
		}
		return h;
	}
}
