package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for the overlay analyses, on the geometries, cut by JTS (jts-core): regions as
 * polygon sets, lines at the regions' edges; a point is kept or left out by whether it lies
 * inside. Clip keeps each source record's part inside the operation regions, erase its part
 * outside; intersect keeps the part of each source record inside each operation record, identity
 * those and the part outside; union those and the part of each operation record outside the
 * source; xor the parts outside the other layer; update the source's part outside and the whole
 * operation records. A piece of one record keeps that record's retained fields, a piece of two
 * both (added to the result dataset when missing; the source's value wins); null keeps none. The
 * tolerance is not used.
 */
@Implements(className = "com.torrerio.analyst.spatialanalyst.OverlayAnalystNative", isInAndroidSdk = false)
public class ShadowOverlayAnalystNative {
	private static final int CLIP = 0, ERASE = 1, IDENTITY = 2, INTERSECT = 3, UNION = 4, UPDATE = 5, XOR = 6;
	private static final GeometryFactory JTS = new GeometryFactory();

	private static List<Data.Record> records(long handle) {
		Object o = Handles.get(handle);
		return o instanceof Data.Dataset ? ((Data.Dataset) o).records : ((Data.Recordset) o).rows;
	}

	private static List<Data.Record> geometries(long[] handles) {
		List<Data.Record> records = new ArrayList<Data.Record>();
		for (long handle : handles) {
			Data.Record record = new Data.Record();
			record.geo = Geo.of(handle);
			records.add(record);
		}
		return records;
	}

	/** The geometry in JTS: its points, its lines, or its region's parts by the even-odd rule. */
	private static Geometry jts(Geo geo) {
		List<Geometry> parts = new ArrayList<Geometry>();
		Geometry region = JTS.createPolygon();
		for (double[] p : geo.parts) {
			Coordinate[] c = new Coordinate[p.length / 2 + (geo.type == Geo.REGION ? 1 : 0)];
			for (int i = 0; i < c.length; i++) {
				c[i] = new Coordinate(p[2 * i % p.length], p[2 * i % p.length + 1]);
			}
			if (geo.type == Geo.REGION) {
				region = region.symDifference(JTS.createPolygon(c));
			} else {
				parts.add(geo.type == Geo.POINT ? JTS.createPoint(c[0]) : JTS.createLineString(c));
			}
		}
		return geo.type == Geo.REGION ? region : JTS.buildGeometry(parts);
	}

	/** The regions of the records as one polygon set. */
	private static Geometry area(List<Data.Record> records) {
		Geometry area = JTS.createPolygon();
		for (Data.Record record : records) {
			if (record.geo != null && record.geo.type == Geo.REGION) {
				area = area.union(jts(record.geo));
			}
		}
		return area;
	}

	/** The part of the record's geometry inside (or outside) the area; null when none is left. */
	private static Geo cut(Data.Record record, Geometry area, boolean inside) {
		if (record.geo == null || record.geo.isEmpty()) {
			return null;
		}
		Geometry whole = jts(record.geo), piece = inside ? whole.intersection(area) : whole.difference(area);
		Geo geo = new Geo(record.geo.type);
		for (int i = 0; i < piece.getNumGeometries(); i++) {
			Geometry part = piece.getGeometryN(i), lines = part instanceof Polygon ? part.getBoundary() : part;
			boolean kept = !part.isEmpty() && part.getDimension() == whole.getDimension();
			for (int j = 0; kept && j < lines.getNumGeometries(); j++) {
				Coordinate[] c = lines.getGeometryN(j).getCoordinates();
				double[] p = new double[2 * c.length - (part instanceof Polygon ? 2 : 0)];
				for (int k = 0; k < p.length; k += 2) {
					p[k] = c[k / 2].x;
					p[k + 1] = c[k / 2].y;
				}
				geo.parts.add(p);
			}
		}
		return geo.parts.isEmpty() ? null : geo;
	}

	private static void write(Data.Dataset result, Geo piece, Data.Record from, String[] fields, Data.Record other,
			String[] otherFields) {
		if (piece == null) {
			return;
		}
		Data.Record record = result.add(piece);
		for (int k = 1; k >= 0; k--) {
			Data.Record source = k == 0 ? from : other;
			String[] names = k == 0 ? fields : otherFields;
			for (int i = 0; source != null && names != null && i < names.length; i++) {
				if (result.field(names[i]) == null) {
					Data.Field field = new Data.Field();
					field.name = names[i];
					field.type = 10;
					result.fields.add(field);
				}
				Object value = source.get(names[i]);
				if (value != null) {
					record.values.put(names[i], value);
				}
			}
		}
	}

	private static boolean overlay(int op, long sourceHandle, List<Data.Record> operation, long resultHandle,
			String[] sourceFields, String[] operationFields) {
		List<Data.Record> source = records(sourceHandle);
		Data.Dataset result = Handles.get(resultHandle);
		Geometry operationArea = area(operation), sourceArea = area(source);
		for (Data.Record s : source) {
			for (Data.Record o : op == IDENTITY || op == INTERSECT || op == UNION ? operation : new ArrayList<Data.Record>()) {
				write(result, cut(s, area(Arrays.asList(o)), true), s, sourceFields, o, operationFields);
			}
			if (op != INTERSECT) {
				write(result, cut(s, operationArea, op == CLIP), s, sourceFields, null, null);
			}
		}
		for (Data.Record o : op == UNION || op == UPDATE || op == XOR ? operation : new ArrayList<Data.Record>()) {
			write(result, cut(o, op == UPDATE ? JTS.createPolygon() : sourceArea, false), o, operationFields, null, null);
		}
		return true;
	}

	@Implementation
	protected static boolean jni_DatasetClip(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(CLIP, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_RecordsetClip(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(CLIP, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_GeometryClip(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(CLIP, source, geometries(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_DatasetErase(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(ERASE, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_RecordsetErase(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(ERASE, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_GeometryErase(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(ERASE, source, geometries(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_DatasetIdentity(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(IDENTITY, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_RecordsetIdentity(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(IDENTITY, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_GeometryIdentity(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(IDENTITY, source, geometries(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_DatasetIntersect(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(INTERSECT, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_RecordsetIntersect(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(INTERSECT, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_GeometryIntersect(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(INTERSECT, source, geometries(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_DatasetUnion(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UNION, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_RecordsetUnion(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UNION, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_GeometryUnion(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UNION, source, geometries(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_DatasetUpdate(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UPDATE, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_RecordsetUpdate(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UPDATE, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_GeometryUpdate(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UPDATE, source, geometries(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_DatasetXOR(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(XOR, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_RecordsetXOR(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(XOR, source, records(operation), result, fields, operationFields);
	}

	@Implementation
	protected static boolean jni_GeometryXOR(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(XOR, source, geometries(operation), result, fields, operationFields);
	}
}
