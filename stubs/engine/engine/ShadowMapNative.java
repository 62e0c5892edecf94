package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for MapNative: a map is a MapEngine.Map; its layers' handle is the handle of
 * its layer list. Rectangles go out as left, top, right, bottom and come in either way round.
 * Saving puts the map's entry (its layers, bottom first) among its workspace's maps and writes
 * them into the workspace file.
 */
@Implements(className = "com.torrerio.mapping.MapNative", isInAndroidSdk = false)
public class ShadowMapNative {

	private static MapEngine.Map map(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new MapEngine.Map());
	}

	@Implementation
	protected static void jni_Delete(long mapHandle) {
		Handles.remove(mapHandle);
	}

	@Implementation
	protected static long jni_RegisteAllEvents(long hMap, Object map) {
		return hMap;
	}

	@Implementation
	protected static String jni_GetName(long mapHandle) {
		return map(mapHandle).name;
	}

	@Implementation
	protected static void jni_SetName(long mapHandle, String name) {
		map(mapHandle).name = name;
	}

	@Implementation
	protected static boolean jni_GetIsModified(long mapHandle) {
		return map(mapHandle).modified;
	}

	@Implementation
	protected static void jni_SetModified(long mapHandle, boolean modified) {
		map(mapHandle).modified = modified;
	}

	@Implementation
	protected static void jni_SetWorkspace(long mapHandle, long workspaceHandle) {
		map(mapHandle).close();
		map(mapHandle).workspace = Handles.get(workspaceHandle);
	}

	@Implementation
	protected static boolean jni_Open(long mapHandle, String mapName) {
		return map(mapHandle).open(mapName);
	}

	@Implementation
	protected static void jni_Close(long mapHandle) {
		map(mapHandle).close();
	}

	@Implementation
	protected static long jni_GetLayersHandle(long handle) {
		return Handles.put(map(handle).layers);
	}

	@Implementation
	protected static long jni_GetTrackingLayer(long mapHandle) {
		return Handles.put(map(mapHandle).tracking);
	}

	@Implementation
	protected static long jni_GetScreenLayer(long mapHandle) {
		return Handles.put(map(mapHandle).screen);
	}

	@Implementation
	protected static void jni_SetImageSize(long mapHandle, int width, int height) {
		map(mapHandle).width = width;
		map(mapHandle).height = height;
		map(mapHandle).lock();
	}

	@Implementation
	protected static double jni_GetMapDPI(long mapHandle) {
		return map(mapHandle).dpi;
	}

	@Implementation
	protected static void jni_GetCenter(long mapHandle, double[] centerXY) {
		centerXY[0] = map(mapHandle).centerX;
		centerXY[1] = map(mapHandle).centerY;
	}

	@Implementation
	protected static void jni_SetCenter(long mapHandle, double centerX, double centerY) {
		map(mapHandle).setCenter(centerX, centerY);
	}

	@Implementation
	protected static double jni_GetScale(long mapHandle) {
		return map(mapHandle).scale;
	}

	@Implementation
	protected static boolean jni_SetScale(long mapHandle, double scale) {
		map(mapHandle).setScale(scale);
		return true;
	}

	@Implementation
	protected static void jni_Zoom(long hMap, double zoomRatio) {
		map(hMap).setScale(map(hMap).scale * zoomRatio);
	}

	@Implementation
	protected static void jni_Pan(long hMap, double offsetX, double offsetY) {
		map(hMap).setCenter(map(hMap).centerX + offsetX, map(hMap).centerY + offsetY);
	}

	@Implementation
	protected static void jni_GetBounds(long mapHandle, double[] bounds) {
		out(map(mapHandle).bounds(), bounds);
	}

	@Implementation
	protected static void jni_GetViewBounds(long mapHandle, double[] bounds) {
		out(map(mapHandle).viewBounds(), bounds);
	}

	@Implementation
	protected static void jni_SetViewBounds(long mapHandle, double left, double top, double right, double bottom) {
		map(mapHandle).setViewBounds(left, bottom, right, top);
	}

	@Implementation
	protected static boolean jni_ViewEntire(long mapHandle, int left, int top) {
		map(mapHandle).viewEntire();
		return true;
	}

	@Implementation
	protected static boolean jni_GetIsViewBoundsLocked(long mapHandle) {
		return map(mapHandle).locked;
	}

	@Implementation
	protected static void jni_SetIsViewBoundsLocked(long mapHandle, boolean isViewBoundsLocked) {
		map(mapHandle).locked = isViewBoundsLocked;
		map(mapHandle).lock();
	}

	@Implementation
	protected static void jni_GetLockedViewBounds(long mapHandle, double[] viewBound) {
		out(map(mapHandle).lockedBounds, viewBound);
	}

	@Implementation
	protected static void jni_SetLockedViewBounds(long mapHandle, double left, double top, double right, double bottom) {
		map(mapHandle).lockedBounds = new double[] { Math.min(left, right), Math.min(top, bottom), Math.max(left, right),
				Math.max(top, bottom) };
		map(mapHandle).lock();
	}

	@Implementation
	protected static void jni_PixelToMap(long hMap, int x, int y, double scale, boolean isDynamicProj, double[] out) {
		double[] point = map(hMap).pixelToMap(x, y);
		out[0] = point[0];
		out[1] = point[1];
	}

	@Implementation
	protected static void jni_MapToPixel(long hMap, double x, double y, double scale, boolean isDynamicProj, int[] out) {
		int[] point = map(hMap).mapToPixel(x, y);
		out[0] = point[0];
		out[1] = point[1];
	}

	@Implementation
	protected static long jni_GetPrjCoordSys(long mapHandle) {
		return ShadowPrjCoordSysNative.create(map(mapHandle).prjType());
	}

	@Implementation
	protected static void jni_ConvertToMap(long hMap, int[] x, int[] y, double[] resultX, double[] resultY, int count,
			double scale) {
		for (int i = 0; i < count; i++) {
			double[] point = map(hMap).pixelToMap(x[i], y[i]);
			resultX[i] = point[0];
			resultY[i] = point[1];
		}
	}

	@Implementation
	protected static void jni_ConvertToPiexl(long hMap, double[] x, double[] y, int[] resultX, int[] resultY, int count,
			double scale) {
		for (int i = 0; i < count; i++) {
			int[] point = map(hMap).mapToPixel(x[i], y[i]);
			resultX[i] = point[0];
			resultY[i] = point[1];
		}
	}

	/** left, bottom, right, top out as left, top, right, bottom */
	private static void out(double[] lbrt, double[] out) {
		out[0] = lbrt[0];
		out[1] = lbrt[3];
		out[2] = lbrt[2];
		out[3] = lbrt[1];
	}

	/** The grid that the map's dynamic layers cluster points on: the map itself. */
	@Implementation
	protected static long jni_GetNetArithmetic(long mapHandle) {
		return mapHandle;
	}

	@Implementation
	protected static void jni_SetIsModified(long mapHandle, boolean modified) {
		map(mapHandle).modified = modified;
	}

	@Implementation
	protected static void jni_SetMapDPI(long mapHandle, double dpi) {
		map(mapHandle).dpi = dpi;
	}

	@Implementation
	protected static double jni_GetAngle(long mapHandle) {
		return map(mapHandle).angle;
	}

	@Implementation
	protected static void jni_SetAngle(long mapHandle, double angle) {
		map(mapHandle).angle = angle;
	}

	@Implementation
	protected static boolean jni_IsFullScreenDrawModel(long mapHandle) {
		return map(mapHandle).fullScreen;
	}

	@Implementation
	protected static void jni_SetFullScreenDrawModel(long mapHandle, boolean isFullScreen) {
		map(mapHandle).fullScreen = isFullScreen;
	}

	@Implementation
	protected static boolean jni_GetIsDynamicProjection(long mapHandle) {
		return map(mapHandle).dynamicProjection;
	}

	@Implementation
	protected static void jni_SetIsDynamicProjection(long mapHandle, boolean value) {
		map(mapHandle).dynamicProjection = value;
	}

	@Implementation
	protected static double jni_GetMinScale(long mapHandle) {
		return map(mapHandle).minScale;
	}

	@Implementation
	protected static void jni_SetMinScale(long mapHandle, double minScale) {
		map(mapHandle).minScale = minScale;
	}

	@Implementation
	protected static double jni_GetMaxScale(long mapHandle) {
		return map(mapHandle).maxScale;
	}

	@Implementation
	protected static void jni_SetMaxScale(long mapHandle, double maxScale) {
		map(mapHandle).maxScale = maxScale;
	}

	/** The name, or name_1, name_2, ... the first that no map of the workspace has. */
	@Implementation
	protected static String jni_GetUnoccupiedMapName(long mapHandle, String name) {
		List<String> names = Arrays.asList(ShadowWorkspaceNative.jni_GetMapNames(Handles.put(map(mapHandle).workspace)));
		String free = name;
		for (int i = 1; names.contains(free); i++) {
			free = name + "_" + i;
		}
		return free;
	}

	@Implementation
	protected static boolean jni_SaveAs(long mapHandle, String mapName, boolean isOverWrite) {
		MapEngine.Map map = map(mapHandle);
		List<String> layers = new ArrayList<String>();
		for (MapEngine.Layer layer : MapEngine.all(map.layers, new ArrayList<MapEngine.Layer>())) {
			if (layer.dataset != null) {
				layers.add(0, layer.dataset.name + "@" + layer.dataset.datasource.alias);
			}
		}
		int index = Arrays.asList(ShadowWorkspaceNative.jni_GetMapNames(Handles.put(map.workspace))).indexOf(mapName);
		try {
			JSONObject entry = new JSONObject(map.def == null ? "{}" : map.def.toString());
			entry.put("name", mapName).put("layers", new JSONArray(layers));
			if (index >= 0 && !isOverWrite) {
				return false;
			} else if (index >= 0) {
				map.workspace.maps.set(index, entry);
			} else {
				map.workspace.maps.add(entry);
			}
			WorkspaceFile.writeMaps(map.workspace);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
