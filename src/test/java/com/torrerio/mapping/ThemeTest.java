/*
 * Checks that unique-value, range, label and grid-range themes are built from field values by
 * makeDefault, survive being added to a layer of the sample map from MapViewTest.openMap, and can
 * be edited by hand. The hand-built cases follow each add, insert, split, merge and remove through
 * the resulting indexes, bounds and captions. Label themes are checked for keeping a LabelMatrix
 * of nested themes.
 */
package com.torrerio.mapping;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torrerio.data.Color;
import com.torrerio.data.DatasetGrid;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasets;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoStyle;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

	@Test
	public void themesMadeForLayersListTheirItems() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		Datasets datasets = map.getWorkspace().getDatasources().get("ParkingData").getDatasets();
		DatasetVector poi = (DatasetVector) datasets.get("POI");
		Layers layers = map.getLayers();

		// Kind holds two distinct values, "1" and "2", one item each; the theme is read back from
		// the layer that add returns.
		ThemeUnique unique = (ThemeUnique) layers.add(poi, ThemeUnique.makeDefault(poi, "Kind"), true).getTheme();
		assertEquals(2, unique.getCount());
		assertEquals("1", unique.getItem(0).getUnique());
		assertEquals("2", unique.getItem(1).getCaption());

		// heights 2, 8 and 5
		ThemeRange range = (ThemeRange) layers.add(poi, ThemeRange.makeDefault(poi, "Height", RangeMode.EQUALINTERVAL, 2), true)
				.getTheme();
		// Two equal steps over heights 2 to 8 are (8 - 2) / 2 = 3 wide, giving 2 - 5 and 5 - 8.
		assertEquals(2, range.getCount());
		assertEquals(5, range.getItem(1).getStart(), 1e-9);
		assertEquals(8, range.getItem(1).getEnd(), 1e-9);
		assertEquals("2 - 5", range.getItem(0).getCaption());

		ThemeLabel label = (ThemeLabel) layers.add(poi, ThemeLabel.makeDefault(poi, "Height", RangeMode.CUSTOMINTERVAL, 4), true)
				.getTheme();
		// Steps of 4 from the lowest height 2 give 2 - 6 and 6 - 10, so the last end passes the
		// highest height, 8.
		assertEquals(2, label.getCount());
		assertEquals(10, label.getItem(1).getEnd(), 1e-9);

		// cells 1, 2, 3, 4, 4 and a no-value
		DatasetGrid dem = (DatasetGrid) datasets.get("Dem");
		ThemeGridRange grid = ThemeGridRange.makeDefault(dem, RangeMode.EQUALINTERVAL, 3);
		assertNotNull(layers.add(dem, grid, true));
		// Without the no-value cell, three equal steps over 1 to 4 are 1 wide, so the third starts
		// at 3.
		assertEquals(3, grid.getCount());
		assertEquals(3, grid.getItem(2).getStart(), 1e-9);
		assertEquals(0x00A000, grid.getItem(0).getColor().getRGB());
	}

	@Test
	public void themesBuiltByHandKeepTheirItems() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		DatasetVector poi = (DatasetVector) map.getLayers().get("POI@ParkingData").getDataset();
		GeoStyle style = new GeoStyle();

		ThemeUnique unique = new ThemeUnique();
		assertEquals(0, unique.add(new ThemeUniqueItem("1", "Gate", style)));
		assertEquals(1, unique.add(new ThemeUniqueItem("2", "Lift", style)));
		// The insert gives Gate, Shop, Lift; removing index 2 drops Lift.
		assertTrue(unique.insert(1, new ThemeUniqueItem("3", "Shop", style)));
		assertTrue(unique.remove(2));
		unique.getItem(0).setCaption("Entrance");
		unique.getItem(1).setUnique("4");
		// Item 1 already holds "4", so giving that value to a second item is refused, and "3" is
		// no longer found once renamed.
		assertThrows(IllegalArgumentException.class, () -> unique.getItem(0).setUnique("4"));
		assertEquals(1, unique.indexOf("4"));
		assertEquals(-1, unique.indexOf("3"));
		unique.setDefaultStyle(style);
		assertNotNull(unique.getDefaultStyle());
		ThemeUnique copy = new ThemeUnique();
		assertTrue(copy.fromXML(unique.toXML()));
		assertEquals("Entrance", copy.getItem(0).getCaption());
		assertEquals("4", copy.getItem(1).getUnique());
		unique.clear();
		assertEquals(0, unique.getCount());

		ThemeRange range = new ThemeRange();
		assertTrue(range.addToTail(new ThemeRangeItem(0, 10, style, "low")));
		assertTrue(range.addToHead(new ThemeRangeItem(-5, 0, style, "below")));
		// After addToHead the items are -5 - 0 and 0 - 10; splitting item 1 at 4 makes three, and
		// merging two items from index 0 leaves -5 - 4 and 4 - 10.
		assertTrue(range.split(1, 4, style, "0 - 4", style, "4 - 10"));
		assertTrue(range.merge(0, 2, style, "-5 - 4"));
		range.getItem(1).setEnd(12);
		// Moving the end to 12 widens item 1 to 4 - 12, which takes in 11, but leaves its caption
		// as it was.
		assertEquals(1, range.indexOf(11));
		assertEquals("4 - 10", range.getItem(1).getCaption());

		ThemeGridRange grid = new ThemeGridRange();
		assertTrue(grid.addToTail(new ThemeGridRangeItem(0, 10, new Color(0xFF0000), "low")));
		assertTrue(grid.addToTail(new ThemeGridRangeItem(10, 20, new Color(0x00FF00), "high")));
		assertTrue(grid.split(0, 5, new Color(1), "0 - 5", new Color(2), "5 - 10"));
		// The split at 5 gives 0 - 5, 5 - 10 and 10 - 20; merging two from index 1 leaves 5 - 20
		// in colour 3, which holds 15.
		assertTrue(grid.merge(1, 2, new Color(3), "5 - 20"));
		assertEquals(1, grid.indexOf(15));
		assertEquals(3, grid.getItem(1).getColor().getRGB());
		grid.clear();
		assertEquals(0, grid.getCount());

		FieldInfo name = new FieldInfo();
		name.setName("Name");
		name.setType(FieldType.TEXT);
		poi.getFieldInfos().add(name);
		// Once the dataset has the text field Name, a range theme on that field comes back null.
		assertNull(ThemeRange.makeDefault(poi, "Name", RangeMode.EQUALINTERVAL, 2));
	}

	@Test
	public void uniqueThemeIsFreedAsAUniqueTheme() {
		ThemeUnique unique = new ThemeUnique();
		unique.add(new ThemeUniqueItem("1", "Gate", new GeoStyle()));
		unique.dispose();
		assertThrows(IllegalStateException.class, () -> unique.getCount());
	}

	@Test
	public void labelThemeKeepsItsLabelMatrix() throws Exception {
		Map map = MapViewTest.openMap().getMapControl().getMap();
		DatasetVector poi = (DatasetVector) map.getLayers().get("POI@ParkingData").getDataset();
		// Two columns and one row; only cell (1, 0) gets a label theme, with two equal-interval
		// items.
		LabelMatrix matrix = new LabelMatrix(2, 1);
		matrix.set(1, 0, ThemeLabel.makeDefault(poi, "Height", RangeMode.EQUALINTERVAL, 2));
		ThemeLabel label = new ThemeLabel();
		label.setLabels(matrix);

		LabelMatrix labels = ((ThemeLabel) map.getLayers().add(poi, label, true).getTheme()).getLabels();
		assertEquals(2, labels.getColumnCount());
		assertEquals(1, labels.getRowCount());
		assertNull(labels.get(0, 0));
		assertEquals(2, ((ThemeLabel) labels.get(1, 0)).getCount());
	}

	@Test
	public void labelMatrixKeepsItsLabelsWhenResizedOrCopied() {
		LabelMatrix matrix = new LabelMatrix(2, 1);
		matrix.set(1, 0, new ThemeLabel());
		// The grown matrix and its copy both keep the cell that was set before the resize.
		matrix.setSize(3, 2);
		assertNotNull(matrix.get(1, 0));
		LabelMatrix copy = new LabelMatrix(matrix);
		assertEquals(3, copy.getColumnCount());
		assertNotNull(copy.get(1, 0));
	}
}
