/*
 * Tests for renting by QR code. `setUp` registers a back camera and opens the scanner. Opening it
 * first requests the camera permission, and the scanner screen appears only after the grant is
 * delivered. `scan` feeds a decoded result straight into the screen's scan controller, as the
 * camera would. The tests cover confirming and renting, rejecting a non-bike code and resuming
 * after a cancel, toggling the torch, and what happens when the confirmation is restored after the
 * activity is recreated.
 */
package com.pridaria.multiproject.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.dialog.RentDialog;
import com.pridaria.multiproject.dialog.ScanResultDialogFragment;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.pages.main.qr.QrScanFragment;
import com.pridaria.multiproject.presentation.pages.main.qr.ScanController;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
  private MainActivity main;

  @Before
  public void setUp() throws Exception {
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // Without a registered back camera, the scanner view would have no camera to open.
    ShadowCamera.addCameraInfo(0, back);
    main = On.main();
    On.click(main.getWindow().getDecorView(), R.id.fragment_main_scan_qr_code);
    assertNull(On.shown(main, QrScanFragment.class));
    // 8001 is the request code the screen uses for the camera permission, and the same code is
    // passed back in the result below.
    assertEquals(8001, shadowOf(main).getLastRequestedPermission().requestCode);
    // The grant is recorded on the application before the result is delivered, so the screen finds
    // the permission held when it checks.
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    main.onRequestPermissionsResult(8001, new String[] {Manifest.permission.CAMERA},
        new int[] {PackageManager.PERMISSION_GRANTED});
    Host.settle();
  }

  @After
  public void tearDown() throws Exception {
    StandInServer.shutdown();
  }

  private void scan(String text) throws Exception {
    // `scanController` is private, so it is read through reflection from the scanner screen that
    // is currently shown.
    Field f = QrScanFragment.class.getDeclaredField("scanController");
    f.setAccessible(true);
    ((ScanController) f.get(On.shown(main, QrScanFragment.class)))
        .handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    Host.settle();
  }

  @Test
  public void scannedBikeCodeIsConfirmedAndRented() throws Exception {
    // A URL code is accepted, and the confirmation shows the bike number taken from its last path
    // part.
    scan("https://chorzow.example/bike/71504");
    assertTrue(On.dialog(main, ScanResultDialogFragment.class).contains("71504"));
    On.click(On.shown(main, ScanResultDialogFragment.class).getView(), R.id.dialog_scan_result_rent_button);
    Host.settle();
    // The rental is recorded under the phone number the server stores for the logged-in user.
    assertEquals("48500100200", On.rental("71504").phone);
    assertTrue(On.dialog(main, RentDialog.class).contains(On.rental("71504").lockCode));
    // After a successful rent, the scanner screen is closed.
    assertNull(On.shown(main, QrScanFragment.class));
  }

  @Test
  public void invalidCodeWarnsAndCancelResumesScanning() throws Exception {
    scan("hello");
    // A code that is not a bike code shows a warning and opens no confirmation, which the next
    // scan relies on.
    assertTrue(Host.visibleTexts(main).contains("This QR code is not a bike code"));
    scan("71501");
    On.click(On.shown(main, ScanResultDialogFragment.class).getView(), R.id.dialog_scan_result_cancel_button);
    // Cancel must close the dialog and resume scanning, so the next scan opens a new confirmation.
    assertNull(On.dialog(main, ScanResultDialogFragment.class));
    scan("71502");
    assertTrue(On.dialog(main, ScanResultDialogFragment.class).contains("71502"));
    // Neither scan ended in a rent.
    assertTrue(On.server.rentals().isEmpty());
  }

  @Test
  public void torchButtonTogglesTheTorch() throws Exception {
    // The scanner library's view keeps its camera wrapper private. The wrapper's `mCamera` field
    // is public and is read with `getField`.
    Field wrapper = me.dm7.barcodescanner.core.BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
    wrapper.setAccessible(true);
    Object cameraWrapper = wrapper.get(main.findViewById(R.id.fragment_scan_qr_code_scanner_view));
    assertNotNull(cameraWrapper);
    Camera camera = (Camera) cameraWrapper.getClass().getField("mCamera").get(cameraWrapper);
    Camera.Parameters parameters = camera.getParameters();
    // Torch must be listed among the supported flash modes, so that the button can switch to it.
    shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
    camera.setParameters(parameters);
    On.click(main.getWindow().getDecorView(), R.id.fragment_scan_qr_code_flashlight_button);
    assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    On.click(main.getWindow().getDecorView(), R.id.fragment_scan_qr_code_flashlight_button);
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
  }

  @Test
  public void aConfirmationRestoredWithoutItsScreenClosesAndTheCodeScansAgain() throws Exception {
    // A second activity is built through a controller so that it can be recreated below. The
    // camera permission granted to the application in `setUp` still holds, so opening the scanner
    // needs no new request.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    main = c.get();
    Host.settle();
    On.click(main.getWindow().getDecorView(), R.id.fragment_main_scan_qr_code);
    scan("71501");
    assertTrue(On.dialog(main, ScanResultDialogFragment.class).contains("71501"));
    // `recreate()` destroys and rebuilds the activity. The confirmation is restored without the
    // scan it belonged to, and it must not stay shown.
    main = c.recreate().get();
    Host.settle();
    assertNull(On.dialog(main, ScanResultDialogFragment.class));
    // The same code scans again after the restore and leads to a rental.
    scan("71501");
    On.click(On.shown(main, ScanResultDialogFragment.class).getView(), R.id.dialog_scan_result_rent_button);
    assertEquals("48500100200", On.rental("71501").phone);
  }
}
