/*
 * Drives the station map screen of MainActivity under Robolectric against a StandInServer. setUp
 * gives each test a fresh install logged in as 500100200 with PIN 1234. Each test then starts its
 * own MainActivity and works with whichever FakeMap the app created last. The helpers build on
 * each other: openMap shows the map tab, stationMarker expands the single cluster when the wanted
 * station is not yet visible and taps it, and openStation follows that marker's info window to the
 * rent-by-station page. Every test must assign main before calling a helper, because the helpers
 * read it.
 */
package com.pridaria.multiproject.map;

import static org.junit.Assert.*;
import static com.pridaria.multiproject.map.Steps.*;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.FeaturesConfigBase;
import com.pridaria.multiproject.dialog.RentDialog;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.rent.station.RentByStationFragment;
import com.pridaria.multiproject.stations.map.StationsMapFragment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import mapstub.FakeMap;
import org.robolectric.shadows.ShadowLooper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StationsMapTest {
  /**
   * Returned by freshInstall; tests add bikes to it and read back the rentals and accounts it
   * recorded.
   */
  StandInServer server;
  /**
   * Set by each test rather than in setUp, so a test can choose Host.startMain or an
   * ActivityController when it needs recreation.
   */
  MainActivity main;

  @Before public void setUp() throws Exception {
    server = Host.freshInstall();
    Host.logIn("500100200", "1234");
  }

  /**
   * Static, so it also runs after aFailedLoadSaysSo has already shut the server down mid-test.
   */
  @After public void tearDown() throws Exception { StandInServer.shutdown(); }

  /**
   * Assumes that switching to the map makes the fragment create a new FakeMap, so FakeMap.last()
   * is the map now on screen.
   */
  FakeMap openMap() {
    click(main.findViewById(R.id.activity_main_map_button));
    assertTrue(top(main) instanceof StationsMapFragment);
    return FakeMap.last();
  }

  /** Lets the cluster renderer's marker animations run their course. */
  static void animate() {
    // Eight rounds of 100 ms each on both the main looper and Host.settle, about 800 ms of
    // simulated time in all.
    for (int i = 0; i < 8; i++) {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      Host.settle(100);
    }
  }

  static Marker stationMarker(FakeMap map, String name) {
    // A missing title means the station is still hidden inside a cluster, so the first visible
    // marker is tapped to expand it; in these tests the starting view shows one cluster marker.
    if (marker(map, name) == null) {
      map.clickMarker(map.visibleMarkers().get(0));
      animate();
    }
    Marker m = marker(map, name);
    // The station name is the failure message, so a failed lookup reports which station was
    // missing.
    assertNotNull(name, m);
    // Tapping selects the marker, which is what makes its info window show; the first test checks
    // this.
    map.clickMarker(m);
    Host.settle();
    return m;
  }

  View openStation(String name) {
    FakeMap map = openMap();
    map.clickInfoWindow(stationMarker(map, name));
    Host.settle();
    // The info-window tap must swap the top fragment in the container; otherwise the returned view
    // would belong to the wrong page.
    assertTrue(top(main) instanceof RentByStationFragment);
    return top(main).getView();
  }

  @Test public void stationsShowOnTheMapAndTheInfoWindowLeadsToTheStation() {
    main = Host.startMain();
    click(main.findViewById(R.id.fragment_main_stations_map));
    FakeMap map = FakeMap.last();
    // The starting camera must lie within 0.001 degrees of this point, before any user action.
    assertEquals(50.2975, map.camera().target.latitude, 0.001);
    assertEquals(18.9525, map.camera().target.longitude, 0.001);
    // One marker at first, the whole network clustered; tapping it must zoom in and split it into
    // six station markers.
    assertEquals(1, map.visibleMarkers().size());
    float zoom = map.camera().zoom;
    map.clickMarker(map.visibleMarkers().get(0));
    animate();
    assertTrue(map.camera().zoom > zoom);
    assertEquals(6, map.visibleMarkers().size());
    Marker rynek = stationMarker(map, "Rynek");
    assertTrue(rynek.isInfoWindowShown());
    View window = map.infoWindow(rynek);
    assertEquals("Rynek", ((TextView) window.findViewById(R.id.view_map_station_name)).getText().toString());
    // The description joins the station number, the available bikes and the rack count, separated
    // by " | ".
    assertEquals("Station: 15001 | Bikes: 3 | Racks: 6",
        ((TextView) window.findViewById(R.id.view_map_station_description)).getText().toString());
    map.clickInfoWindow(rynek);
    Host.settle();
    assertTrue(top(main) instanceof RentByStationFragment);
    assertEquals("Rynek", ((TextView) main.findViewById(R.id.fragment_rent_by_station_station_name)).getText().toString());
  }

  @Test public void rentAtAStation() {
    main = Host.startMain();
    View page = openStation("AKS Stadion");
    // AKS Stadion has no bikes, so the page shows the no-bikes text and hides the bike list.
    assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_rent_by_station_no_bikes_text).getVisibility());
    assertEquals(View.GONE, page.findViewById(R.id.fragment_rent_by_station_bikes_data_view).getVisibility());
    main.onBackPressed();
    Host.settle();
    // Going back restores the map, and its camera target is now the latitude of the station just
    // visited.
    assertEquals(50.305, FakeMap.last().camera().target.latitude, 1e-6);

    page = openStation("Rynek");
    // The station page has its own small map, created after the stations map, so FakeMap.last()
    // now points to it: one pin at the station's latitude.
    FakeMap pin = FakeMap.last();
    assertEquals(1, pin.markers().size());
    assertEquals(50.2977, pin.markers().get(0).getPosition().latitude, 1e-6);
    RecyclerView list = page.findViewById(R.id.fragment_rent_by_station_list);
    // Builds "number type;" for every bound row, so the assertion checks both the contents and the
    // order of the rows.
    String rows = "";
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      rows += ((TextView) row.findViewById(R.id.list_item_station_bike_number)).getText() + " "
          + ((TextView) row.findViewById(R.id.list_item_station_bike_type)).getText() + ";";
    }
    assertEquals("71501 Standard bike;71502 Standard bike;39221 Comfort bike;", rows);
    HighlightButton rent = page.findViewById(R.id.fragment_rent_by_station_rent_button);
    // The rent button stays unhighlighted until a row is selected; row 1 is bike 71502.
    assertFalse(rent.isHighlighted());
    click(list.getChildAt(1));
    assertTrue(rent.isHighlighted());
    click(rent);
    // Exactly one rental is recorded. Its phone is the login number with a 48 prefix.
    assertEquals(1, server.rentals().size());
    assertEquals("71502", server.rentals().get(0).bike.number);
    assertEquals("48500100200", server.rentals().get(0).phone);
    // shown searches every fragment, so the dialog is found even though it is not in the main
    // container.
    assertNotNull(shown(main, RentDialog.class));
  }

  /** Real drawing, and a screen tall enough for the station's list to start on it. */
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "h640dp")
  @Test public void aClusterCarriesTheClusterPinAndAFullStationListsEveryBike() {
    // Adds twelve available bikes, numbered 71610 to 71621, to server.stations().get(105) before
    // the app loads any station data.
    for (int i = 0; i < 12; i++) {
      StandInServer.Bike bike = new StandInServer.Bike();
      bike.number = String.valueOf(71610 + i);
      bike.type = "5";
      bike.state = "available";
      server.stations().get(105).bikes.add(bike);
    }
    main = Host.startMain();
    // The first visible marker is the cluster. Its icon must match the decoded map_pin_clustering
    // drawable in width and in the pixel at the horizontal centre, 4 px from the top; real pixel
    // data needs the NATIVE graphics mode.
    Bitmap icon = (Bitmap) openMap().icon(FakeMap.last().visibleMarkers().get(0));
    Bitmap pin = BitmapFactory.decodeResource(main.getResources(), R.drawable.map_pin_clustering);
    assertEquals(pin.getWidth(), icon.getWidth());
    assertEquals(pin.getPixel(pin.getWidth() / 2, 4), icon.getPixel(icon.getWidth() / 2, 4));
    RecyclerView list = openStation("Chorzów Batory - Dworzec").findViewById(R.id.fragment_rent_by_station_list);
    // With the extra bikes added, 15 rows must be laid out in the station list.
    assertEquals(15, list.getChildCount());
  }

  @Test public void aFailedLoadSaysSo() throws Exception {
    main = Host.startMain();
    // Shutting the server down before the map opens makes the station fetch fail: the error text
    // shows and no markers are added.
    StandInServer.shutdown();
    FakeMap map = openMap();
    assertTrue(Host.visibleTexts(main).contains(main.getString(R.string.error_couldnt_fetch_stations_data)));
    assertEquals(0, map.markers().size());
  }

  @Test public void locationPermissionTurnsOnMyLocationAndCentresTheMap() {
    main = Host.startMain();
    FakeMap map = openMap();
    // My-location stays off until permission is granted.
    assertFalse(map.isMyLocationEnabled());
    // giveLocation grants the permissions and sets the last known fix before the activity is told
    // the result.
    giveLocation(50.2905, 18.9830);
    // Grant result 0 is PackageManager.PERMISSION_GRANTED.
    main.onRequestPermissionsResult(8002, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
    Host.settle();
    assertTrue(map.isMyLocationEnabled());
    click(main.findViewById(R.id.activity_main_home_button));
    map = openMap();
    // After going home and reopening the map, the camera is centred on the given fix at zoom 15.5.
    assertEquals(50.2905, map.camera().target.latitude, 1e-6);
    assertEquals(15.5f, map.camera().zoom, 1e-3);
  }

  @Test public void theCameraSurvivesRecreation() {
    // An ActivityController is used because recreate() is needed later.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    main = c.get();
    FakeMap map = openMap();
    map.clickMarker(map.visibleMarkers().get(0));
    animate();
    CameraPosition seen = map.camera();
    main = c.recreate().get();
    Host.settle();
    // Recreation must build a new map, and that map must come back at the same camera position as
    // before.
    assertNotSame(map, FakeMap.last());
    assertEquals(seen, FakeMap.last().camera());
  }

  @Test public void flexZonesDrawAsStyledPolygons() throws Exception {
    // Sets the field on AppConfig.appHelper by reflection; the finally block writes false back
    // rather than the earlier value, so later tests see flex zones off.
    Steps.set(FeaturesConfigBase.class, AppConfig.appHelper, "enableFlexZones", true);
    try {
      main = Host.startMain();
      FakeMap map = openMap();
      // Two zones, each with a 0.5 stroke. The stroke and fill colours of both zones are
      // collected, and the set must hold four distinct colours, so no zone shares a colour with
      // the other.
      assertEquals(2, map.polygons().size());
      Set<Integer> colors = new HashSet<>();
      for (Polygon zone : map.polygons()) {
        assertEquals(0.5f, zone.getStrokeWidth(), 1e-6);
        colors.add(zone.getStrokeColor());
        colors.add(zone.getFillColor());
      }
      assertEquals(new HashSet<>(Arrays.asList(Color.argb(153, 0x15, 0x65, 0xC0), Color.argb(51, 0x42, 0xA5, 0xF5),
          Color.argb(153, 0x2E, 0x7D, 0x32), Color.argb(51, 0x66, 0xBB, 0x6A))), colors);
    } finally {
      Steps.set(FeaturesConfigBase.class, AppConfig.appHelper, "enableFlexZones", false);
    }
  }
}
