package engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Engine stand-in for MapControlNative (the bitmap map control): a control is a
 * MapEngine.Control with its own map; its size is the map's image size; painting gives the plain
 * background. Touches act by the action: PAN drags the map, and two fingers zoom it by the ratio
 * of their distances; SELECT picks the top selectable record within the tolerance; CREATEPOINT
 * adds a point to the editable layer's dataset, CREATELINE and CREATEPOLYGON draw points that
 * submit adds as a line or region; the measuring actions add the points touched to a
 * MapMeasureNative measurer and report its length, area or angle. New points snap to the nearest
 * point geometry (POINT_ON_POINT) or line end (POINT_ON_ENDPOINT) within the snap tolerance, else
 * to the foot of the perpendicular on the nearest line (POINT_ON_LINE), on snapable layers. Added
 * records and drawn points are undone and redone in turn. Pans and zooms to a point or scale are
 * made at once.
 */
@Implements(className = "com.torrerio.mapping.MapControlNative", isInAndroidSdk = false)
public class ShadowMapControlNative {

	private static MapEngine.Control control(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New(@ClassName("com.torrerio.mapping.MapControl1") Object mapControl1) {
		MapEngine.Control control = new MapEngine.Control();
		control.owner = mapControl1;
		return Handles.put(control);
	}

	@Implementation
	protected static boolean jni_PanTo(long handle, double x, double y, int milliSeconds) {
		control(handle).map.setCenter(x, y);
		return true;
	}

	@Implementation
	protected static boolean jni_ZoomTo(long handle, double scale, int milliSeconds) {
		control(handle).map.setScale(scale);
		return true;
	}

	/** The length of the line (longitude/latitude) on the sphere of that radius. */
	@Implementation
	protected static double jni_GetRadianDistance(long geometryHandle, double dRadian) {
		double[] p = Geo.of(geometryHandle).parts.get(0);
		double length = 0;
		for (int i = 2; i < p.length; i += 2) {
			length += Scene3D.metres(Math.toRadians(p[i - 2]), Math.toRadians(p[i - 1]), 0, Math.toRadians(p[i]),
					Math.toRadians(p[i + 1]), 0);
		}
		return length / Scene3D.RADIUS * dRadian;
	}

	/** Makes the layer's record of that SmID the current geometry. */
	@Implementation
	protected static boolean jni_AppointEditGeometry(long handle, int recordsetIndex, long geometryID) {
		MapEngine.Layer layer = Handles.get(geometryID);
		for (Data.Record record : layer.dataset.records) {
			if (record.id == recordsetIndex) {
				control(handle).current = record.geo;
				return true;
			}
		}
		return false;
	}

	/** Deletes the current geometry's record from its layer's dataset. */
	@Implementation
	protected static boolean jni_DeleteCurrentGeometry(long handle) {
		MapEngine.Control c = control(handle);
		for (MapEngine.Layer layer : MapEngine.all(c.map.layers, new ArrayList<MapEngine.Layer>())) {
			if (c.current != null && layer.dataset != null
					&& layer.dataset.records.removeIf(record -> record.geo == c.current)) {
				c.current = null;
				return true;
			}
		}
		return false;
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(Handles.put(control(handle).map));
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_GetMap(long handle) {
		return Handles.put(control(handle).map);
	}

	@Implementation
	protected static boolean jni_SetSize(long handle, int width, int height) {
		ShadowMapNative.jni_SetImageSize(jni_GetMap(handle), width, height);
		return true;
	}

	@Implementation
	protected static void jni_Paint(long handle, Bitmap bitmap, int width, int height) {
		bitmap.eraseColor(Color.WHITE);
	}

	/** Tells the control's action listeners when the action changes, as the engine calls back. */
	@Implementation
	protected static void jni_SetAction(long handle, int oldAction, int newAction) {
		MapEngine.Control control = control(handle);
		int previous = control.action;
		control.action = newAction;
		if (newAction >= 1001 && newAction <= 1003) {
			control.measure = ShadowMapMeasureNative.jni_New();
			ShadowMapMeasureNative.jni_SetMeasureType(control.measure, new int[] { 1, 0, 2 }[newAction - 1001]);
			if (newAction != 1003) {
				ShadowMapMeasureNative.jni_SetPrjCoordSys(control.measure, ShadowMapNative.jni_GetPrjCoordSys(jni_GetMap(handle)));
			}
		}
		if (previous != newAction) {
			callback(control, "actionChangedCallback", ClassParameter.from(int.class, newAction),
					ClassParameter.from(int.class, previous));
		}
	}

	@Implementation
	protected static int jni_GetUserAction(long handle) {
		return control(handle).action;
	}

	@Implementation
	protected static double jni_GetCacheMapAngle(long handle) {
		return control(handle).map.angle;
	}

	@Implementation
	protected static void jni_Refresh(long handle) {
		ShadowLegendNative.update(control(handle).map);
	}

	@Implementation
	protected static double jni_GetSelectionTolerance(long handle) {
		return control(handle).tolerance;
	}

	@Implementation
	protected static void jni_SetSelectionTolerance(long handle, double tolerance) {
		control(handle).tolerance = tolerance;
	}

	@Implementation
	protected static long jni_GetSnapSetting(long handle) {
		return Handles.put(control(handle).snap);
	}

	@Implementation
	protected static void jni_SetSnapSetting(long handle, long snapSetting) {
		control(handle).snap = Props.of(Props.copy(snapSetting));
	}

	@Implementation
	protected static long jni_GetCollector(long handle) {
		return Handles.put(control(handle).collector);
	}

	@Implementation
	protected static long jni_GetEditLayer(long handle) {
		return Handles.put(editLayer(control(handle)));
	}

	@Implementation
	protected static long jni_GetCurrentGeometry(long handle) {
		Geo current = control(handle).current;
		return current == null ? 0 : Handles.put(current.copy());
	}

	/** action 1 down, 2 move, 3 up; the pointers' pixels in xs, ys. */
	@Implementation
	protected static boolean jni_OnTouchEvent(long handle, int action, int count, int index, int[] xs, int[] ys) {
		MapEngine.Control c = control(handle);
		double pinch = count == 2 ? Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0;
		if (action == 2 && count == 2 && c.action == 1 && c.pinch > 0) {
			c.map.setScale(c.map.scale * pinch / c.pinch);
		} else if (action == 2 && count == 1 && c.action == 1) {
			double r = c.map.resolution();
			c.map.setCenter(c.map.centerX - (xs[0] - c.lastX) * r, c.map.centerY + (ys[0] - c.lastY) * r);
		} else if (action == 3 && count == 1 && c.action >= 1001 && c.action <= 1003) {
			measure(c, xs[0], ys[0]);
		} else if (action == 3 && c.action == 8) {
			select(c, xs[0], ys[0]);
		} else if (action == 3 && (c.action == 16 || c.action == 17 || c.action == 27) && editLayer(c) != null) {
			double[] p = snap(c, c.map.pixelToMap(xs[0], ys[0]));
			MapEngine.Edit edit = new MapEngine.Edit();
			if (c.action == 16) {
				edit.layer = editLayer(c);
				edit.record = edit.layer.dataset.add(Geo.point(p[0], p[1]));
			} else {
				edit.point = p;
			}
			c.redo.clear();
			redo(c, edit);
		}
		c.lastX = xs[0];
		c.lastY = ys[0];
		c.pinch = action == 3 ? 0 : pinch;
		return true;
	}

	/** Adds the pixel's point to the measurer; once it has a result, reports it as MapMeasure does. */
	private static void measure(MapEngine.Control c, int x, int y) {
		double[] p = c.map.pixelToMap(x, y);
		if (ShadowMapMeasureNative.jni_OnTouch(c.measure, p[0], p[1])) {
			double result = c.action == 1001 ? ShadowMapMeasureNative.jni_GetCurrentLength(c.measure)
					: c.action == 1002 ? ShadowMapMeasureNative.jni_GetCurrentArea(c.measure)
							: ShadowMapMeasureNative.jni_GetCurrentAngle(c.measure);
			callback(c, "measureChangedCallback", ClassParameter.from(double.class, result), ClassParameter.from(int.class, x),
					ClassParameter.from(int.class, y), ClassParameter.from(int.class, c.action));
		}
	}

	/** Adds the drawn points as a line or region of the edit layer. */
	@Implementation
	protected static boolean jni_Submit(long handle) {
		MapEngine.Control c = control(handle);
		boolean region = c.action == 27;
		if (c.drawing.size() < (region ? 3 : 2) || editLayer(c) == null) {
			return false;
		}
		Geo geo = new Geo(region ? Geo.REGION : Geo.LINE);
		double[] part = new double[2 * c.drawing.size()];
		for (int i = 0; i < c.drawing.size(); i++) {
			part[2 * i] = c.drawing.get(i)[0];
			part[2 * i + 1] = c.drawing.get(i)[1];
		}
		geo.parts.add(part);
		jni_Cancel(handle);
		c.redo.clear();
		MapEngine.Edit edit = new MapEngine.Edit();
		edit.layer = editLayer(c);
		edit.record = edit.layer.dataset.add(geo);
		redo(c, edit);
		return true;
	}

	/** Drops the drawn points. */
	@Implementation
	protected static boolean jni_Cancel(long handle) {
		MapEngine.Control c = control(handle);
		c.drawing.clear();
		for (int i = c.undo.size() - 1; i >= 0; i--) {
			if (c.undo.get(i).point != null) {
				c.undo.remove(i);
			}
		}
		return true;
	}

	@Implementation
	protected static boolean jni_Undo(long handle) {
		MapEngine.Control c = control(handle);
		if (c.undo.isEmpty()) {
			return false;
		}
		MapEngine.Edit edit = c.undo.remove(c.undo.size() - 1);
		if (edit.point != null) {
			c.drawing.remove(c.drawing.size() - 1);
		} else {
			edit.layer.dataset.records.remove(edit.record);
		}
		c.redo.add(edit);
		return true;
	}

	@Implementation
	protected static boolean jni_Redo(long handle) {
		MapEngine.Control c = control(handle);
		if (c.redo.isEmpty()) {
			return false;
		}
		redo(c, c.redo.remove(c.redo.size() - 1));
		return true;
	}

	private static void redo(MapEngine.Control c, MapEngine.Edit edit) {
		c.undo.add(edit);
		if (edit.point != null) {
			c.drawing.add(edit.point);
			return;
		}
		if (!edit.layer.dataset.records.contains(edit.record)) {
			edit.layer.dataset.records.add(edit.record);
		}
		c.current = edit.record.geo;
		callback(c, "geometryAddedCallBack", ClassParameter.from(int.class, edit.record.id),
				ClassParameter.from(long.class, Handles.put(edit.layer)));
	}

	private static MapEngine.Layer editLayer(MapEngine.Control c) {
		for (MapEngine.Layer layer : MapEngine.all(c.map.layers, new ArrayList<MapEngine.Layer>())) {
			if (layer.editable && layer.dataset != null) {
				return layer;
			}
		}
		return null;
	}

	/** Selects the record of the top visible, selectable layer nearest the pixel within the tolerance. */
	private static void select(MapEngine.Control c, int x, int y) {
		double[] p = c.map.pixelToMap(x, y);
		for (MapEngine.Layer layer : MapEngine.all(c.map.layers, new ArrayList<MapEngine.Layer>())) {
			layer.selection.ids.clear();
		}
		for (MapEngine.Layer layer : MapEngine.all(c.map.layers, new ArrayList<MapEngine.Layer>())) {
			Data.Record hit = null;
			double best = c.tolerance * c.map.resolution();
			for (Data.Record record : layer.visible && layer.selectable && layer.dataset != null ? layer.dataset.records
					: new ArrayList<Data.Record>()) {
				double d = record.geo == null ? Double.MAX_VALUE : distance(record.geo, p);
				if (d <= best) {
					best = d;
					hit = record;
				}
			}
			if (hit != null) {
				layer.selection.ids.add(hit.id);
				c.current = hit.geo;
				callback(c, "geometrySelectedCallBack", ClassParameter.from(long.class, Handles.put(layer)),
						ClassParameter.from(int.class, hit.id));
				return;
			}
		}
	}

	/**
	 * The point, or the nearest point geometry or line end within the snap tolerance, else the
	 * nearest foot of the perpendicular on a line within it.
	 */
	private static double[] snap(MapEngine.Control c, double[] p) {
		double tolerance = c.snap.containsKey("Tolerance") ? ((Integer) c.snap.get("Tolerance")) * c.map.resolution() : 0;
		List<double[]> points = new ArrayList<double[]>();
		List<double[]> feet = new ArrayList<double[]>();
		for (MapEngine.Layer layer : MapEngine.all(c.map.layers, new ArrayList<MapEngine.Layer>())) {
			for (Data.Record record : layer.visible && layer.snapable && layer.dataset != null ? layer.dataset.records
					: new ArrayList<Data.Record>()) {
				for (double[] part : record.geo == null ? new ArrayList<double[]>() : record.geo.parts) {
					if (record.geo.type == Geo.POINT && c.snap.containsKey("Mode2")) {
						points.add(part);
					} else if (record.geo.type == Geo.LINE && c.snap.containsKey("Mode1")) {
						points.add(new double[] { part[0], part[1] });
						points.add(new double[] { part[part.length - 2], part[part.length - 1] });
					}
					if (record.geo.type == Geo.LINE && c.snap.containsKey("Mode4")) {
						feet.add(nearest(part, false, p));
					}
				}
			}
		}
		double[] snapped = nearest(points, p, tolerance);
		snapped = snapped == null ? nearest(feet, p, tolerance) : snapped;
		return snapped == null ? p : new double[] { snapped[0], snapped[1] };
	}

	/** The candidate nearest the point within the distance, or null. */
	private static double[] nearest(List<double[]> candidates, double[] p, double within) {
		double[] best = null;
		for (double[] q : candidates) {
			if (Math.hypot(q[0] - p[0], q[1] - p[1]) <= within) {
				within = Math.hypot(q[0] - p[0], q[1] - p[1]);
				best = q;
			}
		}
		return best;
	}

	/** The point on the part's segments nearest the point; a closed part's last point joins its first. */
	private static double[] nearest(double[] part, boolean closed, double[] p) {
		double[] best = { part[0], part[1] };
		for (int i = 0; i < (closed ? part.length : part.length - 2); i += 2) {
			double ax = part[i], ay = part[i + 1], bx = part[(i + 2) % part.length], by = part[(i + 3) % part.length];
			double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - ax) * (bx - ax) + (p[1] - ay) * (by - ay)) / len));
			double[] q = { ax + t * (bx - ax), ay + t * (by - ay) };
			best = Math.hypot(q[0] - p[0], q[1] - p[1]) < Math.hypot(best[0] - p[0], best[1] - p[1]) ? q : best;
		}
		return best;
	}

	/** Distance from the point to the geometry: its points, its lines' segments, 0 inside a region. */
	static double distance(Geo geo, double[] p) {
		if (geo.type == Geo.REGION && geo.contains(p[0], p[1])) {
			return 0;
		}
		double d = Double.MAX_VALUE;
		for (double[] part : geo.parts) {
			double[] q = nearest(part, geo.type == Geo.REGION, p);
			d = Math.min(d, Math.hypot(q[0] - p[0], q[1] - p[1]));
		}
		return d;
	}


	/** The control's navigations (each asked once): route guides shown on the control's map. */
	@Implementation
	protected static long jni_GetNavigation(long handle) {
		return guide(control(handle));
	}

	@Implementation
	protected static long jni_GetNavigationEx(long handle) {
		return guide(control(handle));
	}

	@Implementation
	protected static long jni_GetNavigation3(long handle) {
		return guide(control(handle));
	}

	private static long guide(final MapEngine.Control c) {
		Guide guide = new Guide();
		guide.screen = new Guide.Screen() {
			public int[] toPixel(double x, double y) {
				return c.map.mapToPixel(x, y);
			}

			public void centre(double x, double y) {
				c.map.setCenter(x, y);
			}

			public void refresh() {
				ReflectionHelpers.callInstanceMethod(c.owner, "refresh");
			}
		};
		return Handles.put(guide);
	}
	private static void callback(MapEngine.Control c, String name, ClassParameter<?>... args) {
		Class<?> type = ReflectionHelpers.loadClass(c.owner.getClass().getClassLoader(), "com.torrerio.mapping.MapControl1");
		type = type.isInstance(c.owner) ? type : c.owner.getClass();
		ClassParameter<?>[] all = new ClassParameter<?>[args.length + 1];
		all[0] = new ClassParameter(type, c.owner);
		System.arraycopy(args, 0, all, 1, args.length);
		ReflectionHelpers.callStaticMethod(type, name, all);
	}
}
