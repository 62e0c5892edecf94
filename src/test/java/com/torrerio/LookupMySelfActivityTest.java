/*
 * Exercises the lookup map screen under Robolectric by opening it through the page calls that
 * start it and checking what it shows and does. It covers search popups, the bottom card, map
 * bounds and scale, car lookups against a local HTTP service, outdoor, indoor and 3D guidance, and
 * location updates. The helpers here open the screen and wait for the asynchronous search popup,
 * toast or arrival dialog before anything is read. Private screen fields are read by name with
 * Screen.field, so renaming one breaks these tests when they run, not when they compile. The car
 * service address goes in the system property carservice.url, which is set before a search and
 * cleared after it.
 */
package com.torrerio;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadatix.app.R;
import com.quadatix.app.SDK_WebApp;
import com.quadatix.app.testActivity;
import com.torrerio.data.GeoLine;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;
import com.torrerio.navi.Navigation3D;

import com.sun.net.httpserver.HttpServer;

import carservice.CarService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LookupMySelfActivityTest {
	/**
	 * Lets the page ask for the screen with that search text, then opens the activity it started;
	 * tests pass an empty name when they only need the loaded map.
	 */
	private static LookupMySelfActivity jump(String name) {
		SDK_WebApp page = Screen.page();
		testActivity.jump(page, name);
		return Screen.open(page);
	}

	/**
	 * Robolectric keeps the latest popup window for the whole application, so this can be null or
	 * an older popup until the screen's search shows its own; callers wait for a non-null, showing
	 * one before reading it.
	 */
	private static PopupWindow popup(LookupMySelfActivity screen) {
		return Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView; the text is turned into a String so
	 * it compares equal to literals.
	 */
	private static String text(LookupMySelfActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void opensTheParkingMapLockedToItsBoxWithTheEntrances() {
		// Expects the parking map as the bundled data defines it; the left and top bounds and the
		// six entrances must change along with that data.
		LookupMySelfActivity screen = jump("");
		Map map = Screen.<MapControl>field(screen, "mMapControl").getMap();
		assertEquals("THTMap", map.getName());
		assertTrue(map.isViewBoundsLocked());
		assertEquals(106.56168545695, map.getLockedViewBounds().getLeft(), 1e-9);
		assertEquals(26.4565060047221, map.getLockedViewBounds().getTop(), 1e-9);
		List<?> entrances = Screen.field(screen, "enterList");
		assertEquals(6, entrances.size());
		assertEquals("西门入口,1", ((com.torrerio.bean.StartPosition) entrances.get(0)).getName());
	}

	@Test
	public void searchByNameListsThePlacesAndShowsTheChosenOne() {
		LookupMySelfActivity screen = jump("入口");
		// The name search finishes after the screen opens, so the test waits until the result
		// popup shows before reading its list.
		Screen.idleUntil(() -> popup(screen) != null && popup(screen).isShowing());
		ListView list = (ListView) popup(screen).getContentView().findViewById(R.id.lv_spot);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("溶洞入口", ((TextView) list.getChildAt(0).findViewById(R.id.txt_nearby_item_name)).getText());
		// Picking the first row must close the popup, pin the place with the poiPoint callout,
		// name it in the bottom card and make it the destination that route analysis uses.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(popup(screen).isShowing());
		MapView view = (MapView) screen.findViewById(R.id.mMapView);
		assertNotNull(view.getCallOut("poiPoint"));
		assertEquals("溶洞入口", text(screen, R.id.name));
		Point2D destination = DataManager.getInstance(screen).getDestinationPoint2d();
		assertEquals(106.587699, destination.getX(), 1e-9);
	}

	@Test
	public void recycledResultRowShowsThePlaceItNowHolds() {
		LookupMySelfActivity screen = jump("入口");
		Screen.idleUntil(() -> popup(screen) != null && popup(screen).isShowing());
		ListView results = (ListView) screen.findViewById(R.id.lst_name_search_view_result);
		// getView with no row to reuse inflates a fresh one for item 0; handing that row back for
		// item 3 makes the adapter recycle it, as a scrolling list would.
		View row = results.getAdapter().getView(0, null, results);
		row = results.getAdapter().getView(3, row, results);
		// Clicking the recycled row's name must choose item 3, the item it now shows, so the
		// destination x is compared with mList entry 3 and not entry 0.
		row.findViewById(R.id.txt_poi_item_name).performClick();
		LookupMySelfActivity.ListItem shown = Screen.<List<LookupMySelfActivity.ListItem>>field(screen, "mList").get(3);
		assertEquals(shown.getPoint2D().getX(), DataManager.getInstance(screen).getDestinationPoint2d().getX(), 1e-9);
	}

	@Test
	public void searchByKindListsThatKindAround() {
		SDK_WebApp page = Screen.page();
		// Kind 1 opens the screen as a search by kind; the popup's title names that kind and lists
		// six places.
		testActivity.jumpbyType(page, 1);
		LookupMySelfActivity screen = Screen.open(page);
		Screen.idleUntil(() -> popup(screen) != null && popup(screen).isShowing());
		assertEquals("景点", ((TextView) popup(screen).getContentView().findViewById(R.id.tv_title)).getText());
		ListView list = (ListView) popup(screen).getContentView().findViewById(R.id.lv_spot);
		assertEquals(6, list.getAdapter().getCount());
	}

	/** The screen opened by the page's jumpcar, once it has searched that car number. */
	private static LookupMySelfActivity searchCar(String carNumber) {
		// Toasts are reset before the screen opens, so the wait below ends on this search's own
		// toast and not on a leftover one; the edit box must then hold the number searched.
		SDK_WebApp page = Screen.page();
		testActivity.jumpcar(page, carNumber);
		ShadowToast.reset();
		LookupMySelfActivity screen = Screen.open(page);
		Screen.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(carNumber, text(screen, R.id.edt_name_search_view_edit));
		return screen;
	}

	@Test
	public void findCarButtonHandsTheNumberTypedToTheMapScreen() {
		LookupMySelfActivity screen = jump("");
		// The reverse-search button starts the car lookup screen, which is built from the started
		// intent so its own buttons can be tried.
		screen.findViewById(R.id.btn_reverse_searchCar).performClick();
		Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
		LookupCarActivity search = Robolectric.buildActivity(LookupCarActivity.class, intent).setup().get();
		// With the number box still empty, the query button starts nothing.
		search.findViewById(R.id.query_dest_position_btn).performClick();
		assertNull(Shadows.shadowOf(search).getNextStartedActivity());
		((TextView) search.findViewById(R.id.carno_et)).setText(" 贵AB1234 ");
		// The typed number has spaces on both sides; the intent back to the map screen carries it
		// trimmed, with code 2.
		search.findViewById(R.id.query_dest_position_btn).performClick();
		intent = Shadows.shadowOf(search).getNextStartedActivity();
		assertEquals(LookupMySelfActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("code"));
		assertEquals("贵AB1234", intent.getStringExtra("name"));
	}

	@Test
	public void findMyCarAsksTheServiceAndShowsItsParkingLot() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server address to
		// build the URL.
		HttpServer service = CarService.start(0, Paths.get("stubs/carservice/cars.txt"));
		System.setProperty("carservice.url", "http://127.0.0.1:" + service.getAddress().getPort() + CarService.PATH);
		try {
			LookupMySelfActivity screen = searchCar("贵AB1234");
			assertEquals("反向查车成功.", ShadowToast.getTextOfLatestToast());
			// A found car switches the navigation data source and makes its lot the destination;
			// the bottom card shows the first five characters of the number and an ellipsis.
			assertEquals("ParkingData", screen.mNaviDatasource);
			Point2D lot = DataManager.getInstance(screen).getDestinationPoint2d();
			assertEquals(106.5789, lot.getX(), 1e-9);
			assertEquals(26.4471, lot.getY(), 1e-9);
			assertNotNull(((MapView) screen.findViewById(R.id.mMapView)).getCallOut("poiPoint"));
			assertEquals("贵AB12...", text(screen, R.id.name));
			Navigation2 navigation = Screen.field(screen, "mNavigation2");
			// Route analysis to the lot must produce a route without starting guidance; only the
			// start-guide button starts it.
			screen.findViewById(R.id.btn_analyst_route).performClick();
			assertNotNull(navigation.getRoute());
			assertFalse(navigation.isGuiding());
			screen.findViewById(R.id.btn_startguide).performClick();
			assertTrue(navigation.isGuiding());

			// A number the service does not list gives the empty-result toast.
			searchCar("贵A99999");
			assertEquals("亲,反向查车结果为空.", ShadowToast.getTextOfLatestToast());
		} finally {
			// The server is stopped in finally, but the property still points at its port, so the
			// next search finds nothing listening and must show the server-failure toast.
			service.stop(0);
		}
		searchCar("贵AB1234");
		assertEquals("亲,查询服务器失败.", ShadowToast.getTextOfLatestToast());
		System.clearProperty("carservice.url");
	}

	@Test
	public void carNotFoundInTheMapDataOrByTheServerIsToldAndTheRouteButtonsStillWork() throws Exception {
		// The service returns lot Z-999 for this number, which the map data does not hold, so the
		// search must end as an empty result.
		Path data = Files.createTempFile("cars", ".txt");
		Files.write(data, "贵AB9999 Z-999\n".getBytes(StandardCharsets.UTF_8));
		HttpServer service = CarService.start(0, data);
		System.setProperty("carservice.url", "http://127.0.0.1:" + service.getAddress().getPort() + CarService.PATH);
		LookupMySelfActivity screen = searchCar("贵AB9999");
		// The service is stopped right after the search; the three route buttons are then clicked
		// with no car found and must not throw.
		service.stop(0);
		assertEquals("亲,反向查车结果为空.", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.nvi_routeanalyst).performClick();
		screen.findViewById(R.id.nvi_btn).performClick();
		screen.findViewById(R.id.btn_analyst_route).performClick();

		// a service that answers with an error status
		service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every request to the service path gets status 500 with no body; a length of -1 tells
		// HttpServer to send none.
		service.createContext(CarService.PATH, exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		service.start();
		System.setProperty("carservice.url", "http://127.0.0.1:" + service.getAddress().getPort() + CarService.PATH);
		try {
			// An error status must give the server-failure toast, not the empty-result one, and
			// route analysis must still run afterwards.
			screen = searchCar("贵AB9999");
			assertEquals("亲,查询服务器失败.", ShadowToast.getTextOfLatestToast());
			screen.findViewById(R.id.nvi_routeanalyst).performClick();
		} finally {
			service.stop(0);
			System.clearProperty("carservice.url");
		}
	}

	/** Finds the car of that number (the service runs while it is asked) and starts guidance there. */
	private static LookupMySelfActivity guideToCar(String carNumber) throws Exception {
		// The service runs only for the search itself; once the lot is known, guidance needs no
		// server.
		HttpServer service = CarService.start(0, Paths.get("stubs/carservice/cars.txt"));
		System.setProperty("carservice.url", "http://127.0.0.1:" + service.getAddress().getPort() + CarService.PATH);
		LookupMySelfActivity screen = searchCar(carNumber);
		service.stop(0);
		System.clearProperty("carservice.url");
		// Dialogs are reset so that the arrival dialog waited for below is not confused with an
		// earlier one.
		ShadowDialog.reset();
		screen.findViewById(R.id.nvi_btn).performClick();
		// The navigation button starts outdoor guidance at once, without a separate route
		// analysis.
		assertTrue(Screen.<Navigation2>field(screen, "mNavigation2").isGuiding());
		// the simulated car's way to the car park at the screen's 20 km/h
		Screen.idle(Duration.ofMinutes(2));
		Screen.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return screen;
	}

	@Test
	public void routeFromTheStartToTheChosenPlaceIsDrawnInViewWithItsLength() {
		// This name gives a popup whose first row is the fall that the route must reach.
		LookupMySelfActivity screen = jump("天河潭瀑布");
		Screen.idleUntil(() -> popup(screen) != null && popup(screen).isShowing());
		ListView list = (ListView) popup(screen).getContentView().findViewById(R.id.lv_spot);
		list.performItemClick(list.getChildAt(0), 0, 0);
		screen.findViewById(R.id.nvi_routeanalyst).performClick();
		Navigation2 navigation = Screen.field(screen, "mNavigation2");
		// The length asserted below is 0.0080231 plus 0.0047170 degrees, 0.0127401 in all, times
		// 111319.49 metres per degree: about 1418 m.
		GeoLine route = navigation.getRoute();
		assertNotNull(route);
		// from node 3 at the start by nodes 6 and 11, the node nearest to the fall
		assertEquals((Math.hypot(0.0079, 0.0014) + Math.hypot(0.0025, 0.004)) * 111319.49, navigation.getNaviPath().getLength(), 1e-4);
		// After route analysis, the map view must hold the route's whole bounding box on both
		// axes.
		Rectangle2D box = route.getBounds(), view = Screen.<MapControl>field(screen, "mMapControl").getMap().getViewBounds();
		assertTrue(view.getLeft() <= box.getLeft() && view.getRight() >= box.getRight());
		assertTrue(view.getBottom() <= box.getBottom() && view.getTop() >= box.getTop());

		// 模拟 at the screen's 20 km/h: ten ticks of 1 s go 56 m (in degrees) of the 1.4 km route
		screen.findViewById(R.id.btn_simulate_rality).performClick();
		Screen.idle(Duration.ofSeconds(10));
		assertTrue(navigation.isGuiding());
		Point2D car = navigation.getCarPosition(), first = route.getPart(0).getItem(0);
		// 20 km/h is 5.556 m/s, so ten steps go 55.56 m, or 0.00049907 degrees; the first leg is
		// about 0.008 degrees long, so the car is still on it and its straight-line distance from
		// the first point equals the distance driven.
		assertEquals(10 * 20 / 3.6 / 111319.49, Math.hypot(car.getX() - first.getX(), car.getY() - first.getY()), 1e-7);
	}

	@Test
	public void simulatedGuidanceArrivesAndTheIndoorRouteIsGuidedOnItsFloor() throws Exception {
		// Guidance ends with the question whether to switch to the car park; accepting it must
		// bring up the indoor map.
		LookupMySelfActivity screen = guideToCar("贵AB1234");
		AlertDialog arrived = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否切换到停车场", Shadows.shadowOf(arrived).getMessage());
		arrived.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.idle(Duration.ofMillis(300));
		// The outdoor map view is shrunk to width 1 rather than hidden, while the floor list shows
		// with T_1F current.
		assertEquals(1, screen.findViewById(R.id.mMapView).getWidth());
		assertEquals(View.VISIBLE, screen.m_floorListView.getVisibility());
		assertEquals("T_1F", screen.m_floorListView.getCurrentFloorId());
		Navigation3 indoor = Screen.field(screen, "mNavigationEx");
		assertTrue(indoor.isGuiding());
		// from the entrance nearest to the start (106.5786,26.4473) to the car's lot B-012
		assertEquals(0.0009 * 111319.49, indoor.getNaviPath().getLength(), 0.1);
		// 100 m at the screen's 3 km/h
		Screen.idle(Duration.ofMinutes(2));
		// 100.19 m at 3 km/h (0.833 m/s) takes about 120 s, so the two minutes idled may stop just
		// short; the wait for guidance to end covers that, and only then does the button back to
		// the outdoor map show.
		Screen.idleUntil(() -> !indoor.isGuiding());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_outdoor_back).getVisibility());
	}

	@Test
	public void switchesBetweenTheOutdoorAndIndoorMapsAndFloors() throws Exception {
		// Follows the arrival test's path until indoor guidance ends and the outdoor-back button
		// shows.
		LookupMySelfActivity screen = guideToCar("贵AB1234");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.idle(Duration.ofMinutes(2));
		Screen.idleUntil(() -> screen.findViewById(R.id.btn_outdoor_back).getVisibility() == View.VISIBLE);
		Button change = (Button) screen.findViewById(R.id.btn_outdoor_back);
		change.performClick();
		Screen.idle(Duration.ofMillis(300));
		// The button toggles the two maps: the one not on show is kept at width 1, the floor list
		// is hidden while outdoors, and the button's text changes with each switch.
		assertEquals(1, screen.mMapViewIndoor.getWidth());
		assertEquals(View.INVISIBLE, screen.m_floorListView.getVisibility());
		assertEquals("室内", change.getText());
		change.performClick();
		Screen.idle(Duration.ofMillis(300));
		assertEquals(1, screen.findViewById(R.id.mMapView).getWidth());
		assertEquals("室外", change.getText());

		ListView floors = (ListView) screen.m_floorListView.getChildAt(0);
		assertEquals("1F", ((TextView) floors.getChildAt(0)).getText());
		Layers layers = screen.mMapViewIndoor.getMapControl().getMap().getLayers();
		assertFalse(layers.get("T_2F_Space@parking_indoor").isVisible());
		// Clicking the first floor row must show the T_2F space layer, hide the T_1F one and give
		// that floor to the indoor navigation.
		floors.performItemClick(floors.getChildAt(0), 0, 0);
		assertTrue(layers.get("T_2F_Space@parking_indoor").isVisible());
		assertFalse(layers.get("T_1F_Space@parking_indoor").isVisible());
		// the floor the engine stand-in's indoor navigation was told
		assertEquals("T_2F", engine.Guide.of(Screen.<Long>field(Screen.field(screen, "mNavigationEx"), "mHandle")).floor);
	}

	@Test
	public void carInTheParkingBuildingSwitchesToThe3DScene() throws Exception {
		// This car's lot lies in the parking building, so the search switches to that building's
		// data source.
		LookupMySelfActivity screen = guideToCar("贵1");
		assertEquals("ParkingData4_1", screen.mNaviDatasource);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.idle(Duration.ofMillis(300));
		View scene = screen.findViewById(R.id.scene_control);
		// Accepting the arrival dialog there opens the 3D scene at its parent's full width and
		// removes the indoor 2D map.
		assertEquals(((View) scene.getParent()).getWidth(), scene.getWidth());
		assertEquals(View.GONE, screen.mMapViewIndoor.getVisibility());
		Navigation3D navigation = Screen.field(screen, "mNavigation3D");
		assertTrue(navigation.isGuiding());
		// from the building's west entrance by nodes 6, 2 and 5 of its 1F network to lot F-164
		assertEquals((Math.hypot(0.0001, 0.0005) + 0.0009) * 111319.49, navigation.getNaviPath().getLength(), 1e-4);
		// The path asserted above is 0.00050990 plus 0.0009 degrees, 0.0014099 in all, about
		// 156.95 m; once guidance ends the 3D floor list must show.
		Screen.idleUntil(() -> !navigation.isGuiding());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.floor_list_view_3d).getVisibility());
	}

	@Test
	public void locationFixesMoveTheStartThatRoutesBeginAt() {
		LookupMySelfActivity screen = jump("");
		LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		fix(manager, 106.5738, 26.4436);
		// The first fix past the update interval becomes the start and gets the startPoint
		// callout.
		assertEquals(106.5738, Screen.<Point2D>field(screen, "startPoint").getX(), 1e-9);
		assertNotNull(((MapView) screen.findViewById(R.id.mMapView)).getCallOut("startPoint"));
		// Sets the destination directly, as choosing a place would, so that route analysis runs
		// from the fixed start.
		screen.updateBottom("游客中心", new Point2D(106.5779, 26.4486));
		// The route length asserted below is hypot(0.0041, 0.005) = 0.0064661 degrees, about 719.8
		// m.
		screen.findViewById(R.id.nvi_routeanalyst).performClick();
		// road 2 from node 2 to node 3
		assertEquals(Math.hypot(0.0041, 0.005) * 111319.49, Screen.<Navigation2>field(screen, "mNavigation2").getNaviPath().getLength(), 1e-4);

		// A fix well outside the park does not become the start: afterwards startPoint x is
		// 106.577886343, not the fix's 106.5.
		fix(manager, 106.5, 26.4);
		assertEquals(106.577886343, Screen.<Point2D>field(screen, "startPoint").getX(), 1e-9);
	}

	@Test
	public void locationUpdatesKeepOneListenerUntilTheScreenEnds() {
		SDK_WebApp page = Screen.page();
		testActivity.jump(page, "");
		ActivityController<LookupMySelfActivity> controller = Robolectric
				.buildActivity(LookupMySelfActivity.class, Shadows.shadowOf(page).getNextStartedActivity()).setup();
		LookupMySelfActivity screen = controller.get();
		Screen.idleUntil(() -> screen.findViewById(R.id.mMapView).getVisibility() == View.VISIBLE);
		ShadowLocationManager manager = Shadows.shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
		// the screen's own listener, beside the navigations' ones
		int listeners = manager.getLocationUpdateListeners().size();
		// The locate button and then a pause and resume must leave the count unchanged, so neither
		// adds a second listener.
		screen.findViewById(R.id.location).performClick();
		controller.pause().resume();
		assertEquals(listeners, manager.getLocationUpdateListeners().size());
		// location services off while paused: no provider, so nothing is registered until they are on
		controller.pause();
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		manager.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
		controller.resume();
		assertEquals(listeners - 1, manager.getLocationUpdateListeners().size());
		// With GPS on again, a pause and resume brings the count back to what it was.
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		controller.pause().resume();
		assertEquals(listeners, manager.getLocationUpdateListeners().size());
		// Once the screen is destroyed, its own listener must be unregistered.
		controller.pause().stop().destroy();
		assertFalse(manager.getLocationUpdateListeners().contains(Screen.<LocationListener>field(screen, "mLocationListener")));
	}

	/** A fix, past the screen's 2 s between updates. */
	private static void fix(LocationManager manager, double x, double y) {
		// Idling first lets the screen's 2 s between updates pass, so this fix follows the
		// previous one by more than that.
		Screen.idle(Duration.ofSeconds(3));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(x);
		location.setLatitude(y);
		// Stamps the fix with the current elapsed realtime, so its age is zero.
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Shadows.shadowOf(manager).simulateLocation(location);
		// Idling for zero time runs the work the fix posted before the caller checks.
		Screen.idle(Duration.ZERO);
	}

	@Test
	public void tapLongPressZoomAndLocateDoWhatTheirHandlersSay() {
		LookupMySelfActivity screen = jump("");
		MapControl control = Screen.field(screen, "mMapControl");
		Map map = control.getMap();
		// Maps the place's coordinates to a pixel to tap, so the test follows the current view
		// instead of fixed pixels.
		Point poi = map.mapToPixel(new Point2D(106.577722, 26.44791));
		// A 50 ms press picks the place under the finger and opens the bottom card with its name.
		touch(control, poi.getX(), poi.getY(), 50);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_view).getVisibility());
		assertEquals("游客中心", text(screen, R.id.name));

		// A 1000 ms press at that pixel names a generic point and makes the pixel's map position
		// the destination.
		touch(control, 100, 100, 1000);
		assertEquals("地图上的点", text(screen, R.id.name));
		Point2D pressed = map.pixelToMap(new Point(100, 100));
		assertEquals(pressed.getX(), DataManager.getInstance(screen).getDestinationPoint2d().getX(), 1e-9);

		double scale = map.getScale();
		// Each zoom button changes the scale by a factor of two, checked to one part in a billion
		// of the scale.
		screen.findViewById(R.id.btn_zoomin).performClick();
		assertEquals(2 * scale, map.getScale(), scale * 1e-9);
		screen.findViewById(R.id.btn_zoomout).performClick();
		assertEquals(scale, map.getScale(), scale * 1e-9);

		MapView view = (MapView) screen.findViewById(R.id.mMapView);
		// Removing the start callout first shows that the locate button puts it back.
		view.removeCallOut("startPoint");
		screen.findViewById(R.id.location).performClick();
		assertNotNull(view.getCallOut("startPoint"));
	}

	private static void touch(MapControl control, int x, int y, long millis) {
		// Both events share the down time, so the up event's time minus that is the press length.
		long down = SystemClock.uptimeMillis();
		control.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		Screen.idle(Duration.ofMillis(millis));
		control.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// The 500 ms after lifting lets the tap or long-press handling run before the caller
		// checks.
		Screen.idle(Duration.ofMillis(500));
	}

	@Test
	public void nearbySearchFragmentSearchesAKindAroundAndShowsTheChosenPlace() {
		LookupMySelfActivity screen = jump("");
		// The POI button shows the nearby-search fragment, which is looked up by its tag after 100
		// ms of idling.
		screen.findViewById(R.id.poi_btn).performClick();
		Screen.idle(Duration.ofMillis(100));
		NearbySearchFragment nearby = (NearbySearchFragment) screen.getSupportFragmentManager()
				.findFragmentByTag("NearbySearchFragment");
		assertTrue(nearby.isVisible());
		// That fragment's btn_meishi button searches that kind around the user and lists three
		// places; choosing the first hides the fragment and shows the place as the other searches
		// do.
		nearby.getView().findViewById(R.id.btn_meishi).performClick();
		Screen.idleUntil(() -> popup(screen) != null && popup(screen).isShowing());
		assertEquals("美食", ((TextView) popup(screen).getContentView().findViewById(R.id.tv_title)).getText());
		ListView list = (ListView) popup(screen).getContentView().findViewById(R.id.lv_spot);
		assertEquals(3, list.getAdapter().getCount());
		String first = ((TextView) list.getChildAt(0).findViewById(R.id.txt_nearby_item_name)).getText().toString();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Screen.idle(Duration.ofMillis(100));
		assertFalse(nearby.isVisible());
		assertNotNull(((MapView) screen.findViewById(R.id.mMapView)).getCallOut("poiPoint"));
		assertEquals(first, text(screen, R.id.name));
	}
}
