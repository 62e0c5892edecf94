package engine;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Engine stand-in for LegendNative: when its map is refreshed, a legend hears of the map's
 * visible point, line and region layers, a symbol each (its id the layer's handle, its caption
 * the layer's) unless the layer has a theme, and then of its theme items' colours. A colour's
 * engine value is its RGB without alpha. Symbols are not drawn. Each count goes in a field of the
 * operation word as Legend.updateLegendResources reads it: at most 63 of a kind, but 3 point
 * colours (two bits); the items past that are left out.
 */
@Implements(className = "com.torrerio.mapping.LegendNative", isInAndroidSdk = false)
public class ShadowLegendNative {
	private static final int[] TYPES = { Geo.POINT, Geo.LINE, Geo.REGION };
	private static final int[] SYMBOL_LIMITS = { 63, 63, 63 }, COLOUR_LIMITS = { 3, 63, 63 };

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Object());
	}

	@Implementation
	protected static void jni_SetLegendChangedListener(@ClassName("com.torrerio.mapping.Legend") Object legend,
			long mapHandle) {
		((MapEngine.Map) Handles.get(mapHandle)).legends.add(legend);
	}

	@Implementation
	protected static int jni_GetUGCColor(long handle, int color) {
		return color & 0xFFFFFF;
	}

	@Implementation
	protected static String jni_GetLegendItem(long handle, int type, int id, Bitmap image, long map, long control) {
		return ((MapEngine.Layer) Handles.get(id)).caption;
	}

	/** Tells the map's legends of its symbols and colours, counts packed as the Java side reads them. */
	static void update(MapEngine.Map map) {
		List<Integer> symbols = new ArrayList<Integer>(), colours = new ArrayList<Integer>();
		int operation = 0;
		for (int t = 0; t < 3; t++) {
			int symbolCount = 0, colourCount = 0;
			for (MapEngine.Layer layer : MapEngine.all(map.layers, new ArrayList<MapEngine.Layer>())) {
				if (layer.visible && layer.dataset != null && layer.dataset.type == TYPES[t]) {
					if (layer.theme == null && symbolCount < SYMBOL_LIMITS[t]) {
						symbols.add((int) Handles.put(layer));
						symbolCount++;
					}
					for (Theme.Item item : layer.theme == null ? new ArrayList<Theme.Item>() : layer.theme.items) {
						if (colourCount < COLOUR_LIMITS[t]) {
							colours.add(item.color);
							colourCount++;
						}
					}
				}
			}
			operation |= symbolCount << (26 - 6 * t) | colourCount << (12 - 6 * t);
		}
		symbols.addAll(colours);
		int[] ids = new int[symbols.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = symbols.get(i);
		}
		for (Object legend : map.legends) {
			ReflectionHelpers.callInstanceMethod(legend, "updateLegendResources", ClassParameter.from(int.class, operation),
					ClassParameter.from(int[].class, ids));
		}
	}
}
