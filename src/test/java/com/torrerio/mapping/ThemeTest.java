package com.torrerio.mapping;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torrerio.data.DatasetGrid;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasets;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

	@Test
	public void themesMadeForLayersListTheirItems() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		Datasets datasets = map.getWorkspace().getDatasources().get("ParkingData").getDatasets();
		DatasetVector poi = (DatasetVector) datasets.get("POI");
		Layers layers = map.getLayers();

		ThemeUnique unique = (ThemeUnique) layers.add(poi, ThemeUnique.makeDefault(poi, "Kind"), true).getTheme();
		assertEquals(2, unique.getCount());
		assertEquals("1", unique.getItem(0).getUnique());
		assertEquals("2", unique.getItem(1).getCaption());

		// heights 2, 8 and 5
		ThemeRange range = (ThemeRange) layers.add(poi, ThemeRange.makeDefault(poi, "Height", RangeMode.EQUALINTERVAL, 2), true)
				.getTheme();
		assertEquals(2, range.getCount());
		assertEquals(5, range.getItem(1).getStart(), 1e-9);
		assertEquals(8, range.getItem(1).getEnd(), 1e-9);
		assertEquals("2 - 5", range.getItem(0).getCaption());

		ThemeLabel label = (ThemeLabel) layers.add(poi, ThemeLabel.makeDefault(poi, "Height", RangeMode.CUSTOMINTERVAL, 4), true)
				.getTheme();
		assertEquals(2, label.getCount());
		assertEquals(10, label.getItem(1).getEnd(), 1e-9);

		// cells 1, 2, 3, 4, 4 and a no-value
		DatasetGrid dem = (DatasetGrid) datasets.get("Dem");
		ThemeGridRange grid = ThemeGridRange.makeDefault(dem, RangeMode.EQUALINTERVAL, 3);
		assertNotNull(layers.add(dem, grid, true));
		assertEquals(3, grid.getCount());
		assertEquals(3, grid.getItem(2).getStart(), 1e-9);
		assertEquals(0x00A000, grid.getItem(0).getColor().getRGB());
	}
}
