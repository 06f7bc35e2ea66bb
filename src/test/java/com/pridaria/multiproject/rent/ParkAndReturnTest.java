/*
 * Tests for the running-rental row and the bike-return screen. They cover parking and resuming a
 * rental with its reminder alarm, refused parking, returning at a station picked on the map, the
 * messages shown when location is missing, and electric bikes. Each test starts from a fresh
 * logged-in main screen. It rents a bike through the API 300 seconds in the past and opens the
 * rent page. Parking is enabled per test by writing the feature flag through reflection, and
 * `tearDown` turns it off again because the flag lives on a shared config object. Location is
 * faked through the location manager shadows and permission grants.
 */
package com.pridaria.multiproject.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.FeaturesConfigBase;
import com.pridaria.multiproject.dialog.InfoDialogFragment;
import com.pridaria.multiproject.dialog.ReturnDialogFragment;
import com.pridaria.multiproject.map.places.ReturnBikeDialog;
import com.pridaria.multiproject.map.places.ReturnBikeFragment;
import com.pridaria.multiproject.parking.dialogs.ParkingDialogFragment;
import com.pridaria.multiproject.parking.dialogs.ResumeDialogFragment;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.rent.history.RentSummaryFragment;
import com.pridaria.multiproject.tools.FormatUtils;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import mapstub.FakeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ParkAndReturnTest {
  private MainActivity main;
  /**
   * The `enableParking` field of the features config, made writable once in `setUp`. Tests set it
   * on `AppConfig.appHelper`.
   */
  private Field parking;

  @Before
  public void setUp() throws Exception {
    main = On.main();
    parking = FeaturesConfigBase.class.getDeclaredField("enableParking");
    parking.setAccessible(true);
  }

  @After
  public void tearDown() throws Exception {
    // Resets the flag so that a test which enabled parking does not leak it into later tests that
    // share the same config object.
    parking.set(AppConfig.appHelper, false);
    StandInServer.shutdown();
  }

  private void openRentPage(String bike) throws Exception {
    // The rental is back-dated 300 seconds, so the row has a known running duration.
    On.rent(bike, 300);
    On.click(main.getWindow().getDecorView(), R.id.fragment_main_rent_return);
  }

  private void clickInRow(int id) {
    On.click(On.row(main), id);
  }

  private void locate(double lat, double lng, boolean on) {
    // Both location permissions are granted even when `on` is false. This separates a disabled
    // provider from a missing permission.
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(lat);
    location.setLongitude(lng);
    location.setTime(System.currentTimeMillis());
    // The provider state and the last fix are set on the location managers of both the activity
    // and the application, so the screen sees the same state whichever context it asks.
    for (Context c : new Context[] {main, main.getApplication()}) {
      ShadowLocationManager manager = shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
      manager.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
      manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
  }

  private String message() {
    // The providers-changed broadcast makes the screen re-read the location state before its
    // message is read.
    main.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
    Host.settle();
    return ((TextView) main.findViewById(R.id.fragment_return_bike_message)).getText().toString();
  }

  @Test
  public void parkAndResumeWithTheReminderAlarm() throws Exception {
    parking.set(AppConfig.appHelper, true);
    openRentPage("71501");
    // Advances the main looper by one second so the row's duration text is refreshed before it is
    // read.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    TextView duration = On.row(main).findViewById(R.id.list_item_rent_history_duration);
    // The row shows the 300 seconds set up in `openRentPage`.
    assertEquals(FormatUtils.formatDuration(300), duration.getText().toString());
    clickInRow(R.id.list_item_rent_history_return_button);
    // With parking enabled, the return button opens `ReturnBikeDialog`.
    assertNotNull(On.shown(main, ReturnBikeDialog.class));

    clickInRow(R.id.list_item_rent_history_park);
    On.click(On.shown(main, ParkingDialogFragment.class).getView(), R.id.parking_dialog_view_park_button);
    assertEquals("PARKED", On.rental("71501").status);
    assertTrue(On.dialog(main, InfoDialogFragment.class).contains("Bike 71501 has been parked."));
    AlarmManager alarms = (AlarmManager) main.getApplication().getSystemService(Context.ALARM_SERVICE);
    // Parking schedules exactly one reminder alarm, and resuming below must cancel it, leaving
    // none.
    assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

    clickInRow(R.id.list_item_rent_history_park);
    On.click(On.shown(main, ResumeDialogFragment.class).getView(), R.id.resume_dialog_view_button);
    assertEquals("RENTED", On.rental("71501").status);
    assertTrue(On.dialog(main, InfoDialogFragment.class)
        .contains("Bike 71501 has been unparked. Lock code: " + On.rental("71501").lockCode));
    assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
  }

  @Test
  public void refusedParkingShowsTheFailure() throws Exception {
    parking.set(AppConfig.appHelper, true);
    openRentPage("71501");
    // Marking the only rental as parked on the server before the request makes the server refuse
    // the park call. The app must then show the failure message.
    On.server.rentals().get(0).status = "PARKED";
    clickInRow(R.id.list_item_rent_history_park);
    On.click(On.shown(main, ParkingDialogFragment.class).getView(), R.id.parking_dialog_view_park_button);
    assertTrue(On.dialog(main, InfoDialogFragment.class).contains("Parking bike 71501 failed."));
  }

  @Test
  public void returnAtANearbyStationOpensTheSummary() throws Exception {
    // These coordinates match the marker the test later clicks, so the station is near.
    locate(50.2977, 18.9545, true);
    openRentPage("71501");
    clickInRow(R.id.list_item_rent_history_return_button);
    assertNotNull(On.shown(main, ReturnBikeFragment.class));
    // Waits 1.5 seconds of looper time so the map markers exist before they are searched.
    Host.settle(1500);
    Marker pin = null;
    // If several markers share the position, the last one found wins.
    for (Marker m : FakeMap.last().markers()) if (m.getPosition().equals(new LatLng(50.2977, 18.9545))) pin = m;
    assertNotNull(pin);
    InputEditTextView number = main.findViewById(R.id.fragment_return_bike_station_number_edit);
    number.getEdit().setText("15001");
    // The field is filled and then cleared. The marker click below must then write the station
    // number itself, which the following assertion checks.
    number.getEdit().setText("");
    FakeMap.last().clickMarker(pin);
    Host.settle();
    assertEquals("15001", number.getText().toString());
    On.click(main.getWindow().getDecorView(), R.id.fragment_return_bike_continue_button);
    assertEquals("RETURNED", On.rental("71501").status);
    // The bike is returned at station 15001, the station whose marker was clicked.
    assertEquals("15001", On.rental("71501").endPlace);
    assertNotNull(On.shown(main, RentSummaryFragment.class));
    assertNotNull(On.dialog(main, ReturnDialogFragment.class));
  }

  @Test
  public void returnScreenExplainsWhyNoStationIsOffered() throws Exception {
    // No permission has been granted yet, so the first message asks for location access.
    openRentPage("71501");
    clickInRow(R.id.list_item_rent_history_return_button);
    assertTrue(message().startsWith("Allow access to your location"));
    // A point with no station near it, first with GPS off and then with GPS on. Each state leads
    // to a different message.
    locate(52.23, 21.01, false);
    assertTrue(message().startsWith("Turn on location"));
    locate(52.23, 21.01, true);
    assertTrue(message().startsWith("There is no station near you"));
  }

  /** The user's answer in the system's permission dialog to the screen's last request. */
  private void answerPermissions(boolean grant) {
    // Answers the most recent permission request the activity made, whichever screen made it.
    ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
    // The grant is recorded on the application only when granting. A denial leaves the permissions
    // as they were.
    if (grant) shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
    // The framework's request code for permission answers routes this result to the activity's
    // permission callback, as a real answer from the system dialog would be.
    shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    Host.settle();
  }

  @Test
  public void locationAllowedOnTheReturnPageListsTheStationAtHand() throws Exception {
    // This answers the request made when the main screen started, with a denial, before the return
    // page asks again.
    answerPermissions(false);
    openRentPage("71501");
    clickInRow(R.id.list_item_rent_history_return_button);
    TextView message = main.findViewById(R.id.fragment_return_bike_message);
    assertTrue(message.getText().toString().startsWith("Allow access to your location"));
    // The return page made the last request, so granting here answers it. With no fix yet, the
    // page reports that no station is near.
    answerPermissions(true);
    assertTrue(message.getText().toString().startsWith("There is no station near you"));
    Location atRynek = new Location(LocationManager.GPS_PROVIDER);
    atRynek.setLatitude(50.2978);
    atRynek.setLongitude(18.9546);
    atRynek.setTime(System.currentTimeMillis());
    // A fix delivered to listeners, close to the station coordinates used in the map test, after
    // which the station list must name that station.
    shadowOf((LocationManager) main.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(atRynek);
    Host.settle(1500);
    assertTrue(On.texts(main.findViewById(R.id.fragment_return_bike_stations_recycler)).contains("Rynek"));
  }

  @Test
  public void electricBikeIsReturnedOnlyAtARack() throws Exception {
    StandInServer.Bike ebike = new StandInServer.Bike();
    ebike.number = "39901";
    // Type "37" is what this test treats as an electric bike.
    ebike.type = "37";
    ebike.state = "available";
    // The electric bike is placed at a station so the API can rent it in `openRentPage`.
    On.server.stations().get(101).bikes.add(ebike);
    openRentPage("39901");
    clickInRow(R.id.list_item_rent_history_return_button);
    assertTrue(Host.visibleTexts(main).contains("This bike can only be returned at a rack"));
    // The refusal message is shown instead of the return screen.
    assertNull(On.shown(main, ReturnBikeFragment.class));
  }
}
