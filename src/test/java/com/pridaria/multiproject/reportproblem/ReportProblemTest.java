/*
 * Tests for the problem-report screen, reached from the drawer with a known location. The first
 * row level lists the top categories, and tapping a row goes one level down. A checked leaf
 * together with a number lets the report be sent, and back goes up one level before it leaves the
 * screen. A free-text mode sends a message instead of a category path. Each sent report is read
 * back from the server, including the category, the JSON of the chosen path, the number, the
 * message, the coordinates and the date. The tests also cover the photo step after sending and a
 * send that fails.
 */
package com.pridaria.multiproject.reportproblem;

import static com.pridaria.multiproject.map.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.dialog.ProblemReportedDialog;
import com.pridaria.multiproject.fragments.home.HomeFragment;
import com.pridaria.multiproject.model.reportable_error.ProblemNode;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.views.CheckButton;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportProblemTest {
  StandInServer server;
  MainActivity main;
  ListView list;
  HighlightButton send;
  InputEditTextView number, message;

  @Before public void setUp() throws Exception {
    server = Host.freshInstall();
    Host.logIn("500100200", "1234");
    // The location is set before the main screen starts, so the report carries these coordinates.
    giveLocation(50.2977, 18.9545);
    main = Host.startMain();
    drawer(main, R.string.drawer_item_report_problem);
    assertTrue(top(main) instanceof ReportProblemFragment);
    list = main.findViewById(R.id.fragment_report_problem_errors_list);
    send = main.findViewById(R.id.fragment_report_problem_button);
    number = main.findViewById(R.id.fragment_report_problem_number_edit);
    message = main.findViewById(R.id.fragment_report_problem_message_edit);
  }

  @After public void tearDown() throws Exception { StandInServer.shutdown(); }

  /**
   * Each row is built fresh from the adapter and shown by its text, with " [x]" added when it is
   * checked, for example "Front brake does not work [x]".
   */
  List<String> rows() {
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      CheckButton b = (CheckButton) list.getAdapter().getView(i, null, list);
      rows.add(b.getButtonText() + (b.getChecked() ? " [x]" : ""));
    }
    return rows;
  }

  void tap(String row) {
    ListAdapter a = list.getAdapter();
    for (int i = 0; i < a.getCount(); i++) {
      // Rows are matched by node name, ignoring case, so "brakes" matches "Brakes". The first
      // match is clicked.
      if (((ProblemNode) a.getItem(i)).getName().equalsIgnoreCase(row)) {
        // The click goes to a new view made by the adapter's `getView`, which is enough because
        // that view carries the row's click handling.
        click(a.getView(i, null, list));
        return;
      }
    }
    // Fails with the row texts when no row matches, which shows the current level.
    fail("no row " + row + " in " + rows());
  }

  void type(InputEditTextView edit, String text) {
    edit.getEdit().requestFocus();
    edit.getEdit().setText(text);
    Host.settle();
  }

  void back() { main.onBackPressed(); Host.settle(); }

  @Test public void reportABikeProblemThenAddAPhoto() {
    assertEquals(Arrays.asList("Bike", "Station", "Other"), rows());
    assertEquals(View.GONE, send.getVisibility());
    tap("Bike");
    assertEquals(Arrays.asList("Brakes", "Wheels", "Chain fell off", "Lock does not open"), rows());
    assertEquals(View.VISIBLE, number.getVisibility());
    assertEquals(main.getString(R.string.bike_number_hint), number.getEdit().getHint().toString());
    tap("brakes");
    tap("front brake does not work");
    assertEquals(Arrays.asList("Front brake does not work [x]", "Rear brake does not work"), rows());
    // A leaf is checked but no bike number has been given, so the button is not highlighted yet.
    assertFalse(send.isHighlighted());
    type(number, "71501");
    assertTrue(send.isHighlighted());
    click(send);

    StandInServer.Report r = server.reports().get(0);
    assertEquals("bikes", r.mainCategory);
    // The path is sent as JSON keyed by level, so level 1 holds "brakes" and level 2 holds
    // "brake_front".
    assertEquals("{\"bike\":{\"1\":\"brakes\",\"2\":\"brake_front\"}}", r.reports);
    // In category mode no message is sent, so the message appears as "null" when joined into the
    // string.
    assertEquals("71501 null 50.2977 18.9545", r.number + " " + r.message + " " + r.lat + " " + r.lng);
    // The date is sent as year-month-day hours:minutes:seconds.
    assertTrue(r.date, r.date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

    ProblemReportedDialog dialog = shown(main, ProblemReportedDialog.class);
    assertTrue(dialog.getDialog().isShowing());
    dialog.getDialog().findViewById(R.id.dialog_problem_reported_take_photo).performClick();
    ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
    // The photo button starts a chooser whose first initial intent is the camera capture.
    Intent capture = ((Intent[]) camera.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    // A successful camera result closes the dialog without an error.
    shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    Host.settle();
    assertNull(shown(main, ProblemReportedDialog.class));
    assertFalse(Host.visibleTexts(main).contains(main.getString(R.string.error_ocurred)));
  }

  @Test public void theTopCategoryDecidesTheNumberAndBackGoesUpThenLeaves() {
    tap("Station");
    assertEquals(Arrays.asList("Terminal does not work", "Rack damaged", "Station dirty"), rows());
    // The hint for the number field follows the top category: bike number for Bike and station
    // number for Station.
    assertEquals(main.getString(R.string.station_number_hint), number.getEdit().getHint().toString());
    type(number, "15001");
    assertTrue(send.isHighlighted());
    back();
    // Back goes up one level to the top categories and hides the number field again.
    assertEquals(Arrays.asList("Bike", "Station", "Other"), rows());
    assertEquals(View.GONE, number.getVisibility());
    tap("Other");
    // "Other" asks for no number, but the send button is shown.
    assertEquals(View.GONE, number.getVisibility());
    assertEquals(View.VISIBLE, send.getVisibility());
    back();
    click(main.findViewById(R.id.fragment_report_problem_send_message));
    assertEquals(View.VISIBLE, message.getVisibility());
    assertEquals(View.GONE, list.getVisibility());
    type(message, "Too short message.");
    // A message this short does not enable sending.
    assertFalse(send.isHighlighted());
    back();
    // Back leaves free-text mode first and shows the list again. Only a second back leaves the
    // screen.
    assertEquals(View.GONE, message.getVisibility());
    assertEquals(View.VISIBLE, list.getVisibility());
    assertTrue(top(main) instanceof ReportProblemFragment);
    back();
    assertTrue(top(main) instanceof HomeFragment);
  }

  @Test public void aMessageIsSentAsFreeTextAndCloseGoesHome() {
    click(main.findViewById(R.id.fragment_report_problem_send_message));
    type(message, "The station terminal shows nothing at all.");
    assertTrue(send.isHighlighted());
    click(send);
    StandInServer.Report r = server.reports().get(0);
    assertEquals("message", r.mainCategory);
    assertEquals("The station terminal shows nothing at all.", r.message);
    // A free-text report sends an empty category map.
    assertEquals("{}", r.reports);
    shown(main, ProblemReportedDialog.class).getDialog().findViewById(R.id.dialog_problem_reported_close).performClick();
    Host.settle();
    assertTrue(top(main) instanceof HomeFragment);
  }

  @Test public void aFailedSendShowsTheErrorAndHidesTheProgress() throws Exception {
    click(main.findViewById(R.id.fragment_report_problem_send_message));
    type(message, "The station terminal shows nothing at all.");
    // The server is shut down before the tap, so the send fails. The screen must show the error,
    // hide its progress view and show no success dialog.
    StandInServer.shutdown();
    click(send);
    assertTrue(Host.visibleTexts(main).contains(main.getString(R.string.error_ocurred)));
    assertEquals(View.GONE, main.findViewById(R.id.fragment_report_problem_progress_view).getVisibility());
    assertNull(shown(main, ProblemReportedDialog.class));
  }
}
