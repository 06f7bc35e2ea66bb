/*
 * Robolectric tests of the find-bike list in MainActivity. They use helpers from Steps to set the
 * location, open drawer items, click and replace fields, together with a fake map. Each test logs
 * in, optionally sets a location, opens the list, and then reads station rows from the adapter,
 * skipping the filter header. Tests also mark server bikes broken or swap the allowed bike types
 * to see which stations remain and how they are ordered.
 */
package com.pridaria.multiproject.map;

import static com.pridaria.multiproject.map.Steps.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.maps.model.Marker;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.ViewIds;
import com.pridaria.multiproject.configuration.FeaturesConfigBase;
import com.pridaria.multiproject.configuration.models.BikeType;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.stations.map.StationsMapFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mapstub.FakeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FindBikeTest {
  MainActivity main;
  ListView list;
  StandInServer server;

  @Before public void setUp() throws Exception {
    server = Host.freshInstall();
    Host.logIn("500100200", "1234");
  }

  @After public void tearDown() throws Exception { StandInServer.shutdown(); }

  void open() {
    main = Host.startMain();
    drawer(main, R.string.drawer_item_find_bike);
    // The location must be given before open() runs, because distances and their order come from
    // it.
    list = main.findViewById(R.id.fragment_find_bike_list);
  }

  /** "name distance" of each station row (the filter header is row 0). */
  List<String> rows() {
    List<String> rows = new ArrayList<>();
    ListAdapter a = list.getAdapter();
    // Starting at 1 skips the filter header; trim drops the trailing space when a row has no
    // distance.
    for (int i = 1; i < a.getCount(); i++) {
      View row = a.getView(i, null, list);
      rows.add((((TextView) row.findViewById(R.id.list_item_find_bike_place)).getText() + " "
          + ((TextView) row.findViewById(R.id.list_item_find_bike_distance)).getText()).trim());
    }
    return rows;
  }

  @Test public void stationsWithTheTypeByDistanceOpenOnTheMap() {
    // This location lies at the main entrance of Park Śląski, so that station shows 0 m and comes
    // first.
    giveLocation(50.2905, 18.9830);
    open();
    // With the default allowed types, the filter strip is hidden.
    assertEquals(View.GONE, main.findViewById(ViewIds.filters_recycler).getVisibility());
    assertEquals(View.GONE, main.findViewById(ViewIds.no_items_view).getVisibility());
    assertEquals(Arrays.asList("Park Śląski - Wejście Główne 0 m", "Rynek 2.2 km", "Chorzów Batory - Dworzec 4.1 km"), rows());
    // Position 2 is Rynek: row 0 is the header and row 1 is Park Śląski. The map then centres on
    // that station and opens its info window.
    list.performItemClick(null, 2, 2);
    Host.settle();
    assertTrue(top(main) instanceof StationsMapFragment);
    FakeMap map = FakeMap.last();
    assertEquals(50.2977, map.camera().target.latitude, 1e-6);
    Marker rynek = marker(map, "Rynek");
    assertTrue(rynek.isInfoWindowShown());
    assertEquals("Rynek", ((TextView) map.infoWindow(rynek).findViewById(R.id.view_map_station_name)).getText().toString());
  }

  @Test public void aStationWhoseBikesOfTheTypeAreAllBrokenIsLeftOut() {
    // Once every type "5" bike at station 101 is broken, Rynek is left out of the list.
    for (StandInServer.Bike bike : server.stations().get(101).bikes) if (bike.type.equals("5")) bike.state = "broken";
    giveLocation(50.2905, 18.9830);
    open();
    assertEquals(Arrays.asList("Park Śląski - Wejście Główne 0 m", "Chorzów Batory - Dworzec 4.1 km"), rows());
  }

  @Test public void severalTypesListOnlyTheAllowedOnesAndAnEmptyResultSaysSo() throws Exception {
    List<BikeType> allowed = AppConfig.appHelper.getAllowedFilters();
    set(FeaturesConfigBase.class, AppConfig.appHelper, "allowedFilters", Arrays.asList(BikeType.STANDARD, BikeType.KIDS));
    try {
      open();
      ViewGroup filters = main.findViewById(ViewIds.filters_recycler);
      assertEquals(2, filters.getChildCount());
      CheckBox standard = filters.getChildAt(0).findViewById(ViewIds.filters_bike);
      CheckBox kids = filters.getChildAt(1).findViewById(ViewIds.filters_bike);
      assertEquals("Standard bike Kids bike", standard.getText() + " " + kids.getText());
      // With no type ticked, the list is empty and the empty view is shown.
      assertEquals(View.VISIBLE, main.findViewById(ViewIds.no_items_view).getVisibility());
      assertEquals(0, rows().size());
      click(kids);
      // No location was given, so the rows have no distance.
      assertEquals(Arrays.asList("Park Śląski - Wejście Główne"), rows());
      assertEquals(View.GONE, main.findViewById(ViewIds.no_items_view).getVisibility());
      click(standard);
      // Ticking both types lists all three stations.
      assertEquals(Arrays.asList("Chorzów Batory - Dworzec", "Park Śląski - Wejście Główne", "Rynek"), rows());
    } finally {
      set(FeaturesConfigBase.class, AppConfig.appHelper, "allowedFilters", allowed);
    }
  }
}
