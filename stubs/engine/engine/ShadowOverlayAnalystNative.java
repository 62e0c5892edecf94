package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for the overlay analyses, on whole records: two records overlap when their
 * bounds, widened by the tolerance, meet, and a result record keeps the whole geometry of the
 * record it comes from. The retained fields are carried into the result dataset (added there when
 * missing; the source's value wins over the operation's); null carries none.
 */
@Implements(className = "com.torrerio.analyst.spatialanalyst.OverlayAnalystNative", isInAndroidSdk = false)
public class ShadowOverlayAnalystNative {
	private static final int CLIP = 0, ERASE = 1, IDENTITY = 2, INTERSECT = 3, UNION = 4, UPDATE = 5, XOR = 6;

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

	private static boolean overlap(Data.Record a, Data.Record b, double tolerance) {
		if (a.geo == null || b.geo == null || a.geo.isEmpty() || b.geo.isEmpty()) {
			return false;
		}
		double[] p = a.geo.bounds(), q = b.geo.bounds();
		return p[0] <= q[2] + tolerance && q[0] <= p[2] + tolerance && p[1] <= q[3] + tolerance && q[1] <= p[3] + tolerance;
	}

	private static void write(Data.Dataset result, Data.Record from, String[] fields, Data.Record other,
			String[] otherFields) {
		Data.Record record = result.add(from.geo == null ? null : from.geo.copy());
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
			String[] sourceFields, String[] operationFields, double tolerance) {
		List<Data.Record> source = records(sourceHandle);
		Data.Dataset result = Handles.get(resultHandle);
		List<Data.Record> touched = new ArrayList<Data.Record>();
		for (Data.Record s : source) {
			List<Data.Record> overlapping = new ArrayList<Data.Record>();
			for (Data.Record o : operation) {
				if (overlap(s, o, tolerance)) {
					overlapping.add(o);
				}
			}
			touched.addAll(overlapping);
			if (overlapping.isEmpty() ? op != CLIP && op != INTERSECT : op == CLIP) {
				write(result, s, sourceFields, null, null);
			} else if (op == IDENTITY || op == INTERSECT || op == UNION) {
				for (Data.Record o : overlapping) {
					write(result, s, sourceFields, o, operationFields);
				}
			}
		}
		for (Data.Record o : operation) {
			if (op == UPDATE || (op == UNION || op == XOR) && !touched.contains(o)) {
				write(result, o, operationFields, null, null);
			}
		}
		return true;
	}

	@Implementation
	protected static boolean jni_DatasetClip(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(CLIP, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_RecordsetClip(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(CLIP, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_GeometryClip(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(CLIP, source, geometries(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_DatasetErase(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(ERASE, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_RecordsetErase(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(ERASE, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_GeometryErase(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(ERASE, source, geometries(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_DatasetIdentity(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(IDENTITY, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_RecordsetIdentity(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(IDENTITY, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_GeometryIdentity(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(IDENTITY, source, geometries(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_DatasetIntersect(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(INTERSECT, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_RecordsetIntersect(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(INTERSECT, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_GeometryIntersect(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(INTERSECT, source, geometries(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_DatasetUnion(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UNION, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_RecordsetUnion(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UNION, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_GeometryUnion(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UNION, source, geometries(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_DatasetUpdate(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UPDATE, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_RecordsetUpdate(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UPDATE, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_GeometryUpdate(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(UPDATE, source, geometries(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_DatasetXOR(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(XOR, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_RecordsetXOR(long source, long operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(XOR, source, records(operation), result, fields, operationFields, tolerance);
	}

	@Implementation
	protected static boolean jni_GeometryXOR(long source, long[] operation, long result, String[] fields,
			String[] operationFields, double tolerance) {
		return overlay(XOR, source, geometries(operation), result, fields, operationFields, tolerance);
	}
}
