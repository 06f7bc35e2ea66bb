/*
 * Static helpers shared by the map, find-bike and report-problem tests. Helpers that trigger UI
 * work call Host.settle before returning, so a caller's next assertion sees the effects. The
 * lookup helpers return null when nothing matches, and they leave the assertion to the caller.
 */
package com.pridaria.multiproject.map;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.Marker;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import mapstub.FakeMap;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import start.Host;

/** Shared steps of the map, find-bike and report-problem tests. */
public final class Steps {
  private Steps() {}

  /** Static state the app keeps between tests: the location singleton and the in-window toast slot. */
  public static void set(Class<?> type, Object on, String name, Object value) throws Exception {
    // getDeclaredField only finds fields declared on type itself, not inherited ones; for a static
    // field, on may be null.
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    f.set(on, value);
  }

  public static void giveLocation(double lat, double lng) {
    Context app = RuntimeEnvironment.getApplication();
    // Grants fine and coarse location to the application, then stores a GPS fix stamped with the
    // current time as the last known location.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(lat);
    l.setLongitude(lng);
    l.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
  }

  public static Fragment top(MainActivity main) {
    // The fragment currently in the main container; null if none has been added.
    return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_container);
  }

  @SuppressWarnings("unchecked")
  public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
    // Returns the first fragment of the given type known to the manager, in or out of the
    // container, or null when there is none.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
    return null;
  }

  public static void click(View v) {
    v.performClick();
    Host.settle();
  }

  public static Marker marker(FakeMap map, String title) {
    // Calling equals on title means markers without a title never match and never throw; only
    // visible markers are searched.
    for (Marker m : map.visibleMarkers()) if (title.equals(m.getTitle())) return m;
    return null;
  }

  /** Opens the drawer with the toolbar button and taps the item with this title. */
  public static void drawer(MainActivity main, int title) {
    // Fifty rounds of 20 ms idling, each followed by computeScroll, about one second in total, let
    // the drawer slide fully open before its items are read.
    click(main.findViewById(R.id.view_app_toolbar_settings));
    DrawerLayout d = main.findViewById(R.id.activity_main_drawer_layout);
    for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); d.computeScroll(); }
    ViewGroup items = main.findViewById(R.id.drawer_menu_recycler);
    for (int i = 0; i < items.getChildCount(); i++) {
      View item = items.getChildAt(i);
      // Matches on the item's displayed name against the resolved string. If no item matches, the
      // test fails instead of silently doing nothing.
      if (main.getString(title).contentEquals(((TextView) item.findViewById(R.id.list_item_navigation_drawer_menu_name)).getText())) {
        click(item);
        return;
      }
    }
    fail("no drawer item " + main.getString(title));
  }
}
