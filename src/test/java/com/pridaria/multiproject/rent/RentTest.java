/*
 * Tests for the rent-by-number page. `setUp` logs in and opens the page, and each test works on
 * the `RentBikeFragment` view. `rent` types a bike number and taps the rent button. The server's
 * answer is then checked through the lock-code dialog, the error dialog, the list of running
 * rentals and the server's own rental list. Other tests cover the torch button with and without a
 * flash camera, and copying the number.
 */
package com.pridaria.multiproject.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.dialog.ErrorDialog;
import com.pridaria.multiproject.dialog.RentDialog;
import com.pridaria.multiproject.fragments.home.HomeFragment;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.rent.fragment.RentBikeFragment;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RentTest {
  private MainActivity main;

  @Before
  public void setUp() throws Exception {
    main = On.main();
    On.click(main.getWindow().getDecorView(), R.id.fragment_main_rent_return);
  }

  @After
  public void tearDown() throws Exception {
    StandInServer.shutdown();
  }

  private View rent(String bike) {
    View page = On.shown(main, RentBikeFragment.class).getView();
    InputEditTextView input = page.findViewById(R.id.fragment_rent_bike_bike_number);
    // The field is focused before typing, so the input is set as a user would enter it.
    input.getEdit().requestFocus();
    input.getEdit().setText(bike);
    On.click(page, R.id.fragment_rent_bike_rent_bike);
    return page;
  }

  @Test
  public void rentByNumberShowsLockCodeAndListsTheRunningRental() {
    rent("71501");
    StandInServer.Rental rental = On.rental("71501");
    assertEquals("48500100200", rental.phone);
    // `shown` only requires the home fragment to be added, not to be on top.
    assertNotNull(On.shown(main, HomeFragment.class));
    String dialog = On.dialog(main, RentDialog.class);
    // The failure message is the dialog text, so a failing run shows what was displayed.
    assertTrue(dialog, dialog.contains("71501") && dialog.contains(rental.lockCode));

    On.click(On.shown(main, RentDialog.class).getView(), R.id.rent_dialog_close_button);
    View page = On.shown(main, RentBikeFragment.class).getView();
    String row = On.texts(page.findViewById(R.id.fragment_rent_history_list)).toString();
    assertTrue(row, row.contains("71501") && row.contains(rental.lockCode));
    // A rental made just now shows no duration label in its row.
    assertFalse(row, row.contains(main.getString(R.string.rent_row_duration)));
  }

  /** Real text sizes, so that the page is as tall as on a device of the default screen. */
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Test
  public void everyRunningRentalIsLaidOutOnTheRentPage() {
    for (String bike : new String[] {"71501", "71502"}) {
      rent(bike);
      On.click(On.shown(main, RentDialog.class).getView(), R.id.rent_dialog_close_button);
    }
    // Lets posted layout work run so both rows are attached before they are counted.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    RecyclerView list = main.findViewById(R.id.fragment_rent_history_list);
    assertEquals(2, list.getChildCount());
    // The second row starts at or below the bottom of the first, so the two rows do not overlap.
    assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
  }

  @Test
  public void unknownOrTakenBikeShowsTheServersRefusal() {
    rent("99999");
    // The server's refusal text is shown as it is.
    assertTrue(On.dialog(main, ErrorDialog.class).contains("Unknown bike 99999"));
    // The error dialog is dismissed directly so the page can be used again.
    On.shown(main, ErrorDialog.class).dismiss();
    rent("71502");
    On.click(On.shown(main, RentDialog.class).getView(), R.id.rent_dialog_close_button);
    rent("71502");
    assertTrue(On.dialog(main, ErrorDialog.class).contains("Bike 71502 is already rented"));
    // The second attempt on the same bike adds no rental.
    assertEquals(1, On.server.rentals().size());
  }

  @Test
  public void torchTogglesOrSaysNotAvailable() {
    View page = On.shown(main, RentBikeFragment.class).getView();
    On.click(page, R.id.input_extra_icon);
    // With no camera registered, tapping the torch icon shows the not-available message.
    assertTrue(Host.visibleTexts(main).contains("Flashlight not available"));

    CameraManager cameras = (CameraManager) main.getSystemService(Context.CAMERA_SERVICE);
    CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    // Camera "0" now reports a flash unit, so the same icon switches its torch on and then off.
    shadowOf(cameras).addCamera("0", flash);
    On.click(page, R.id.input_extra_icon);
    assertTrue(shadowOf(cameras).getTorchMode("0"));
    On.click(page, R.id.input_extra_icon);
    assertFalse(shadowOf(cameras).getTorchMode("0"));
  }

  @Test
  public void copyCopiesTheNumber() {
    View page = On.shown(main, RentBikeFragment.class).getView();
    InputEditTextView input = page.findViewById(R.id.fragment_rent_bike_bike_number);
    input.getEdit().setText("71503");
    // A long click on the number field puts its text on the clipboard.
    input.getEdit().performLongClick();
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("71503", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
