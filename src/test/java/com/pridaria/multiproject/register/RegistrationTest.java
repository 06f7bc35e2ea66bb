/*
 * Tests the full registration path from the login screen and supplies static helpers that
 * RegisterRulesTest imports. A test moves through these steps: the domain summary, the personal
 * data form (fillForm), the agreements page (toAgreements, boxes) and the final PIN step. It then
 * checks what the StandInServer recorded. Every click settles through Host, but typing does not.
 */
package com.pridaria.multiproject.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.LinkType;
import com.pridaria.multiproject.presentation.activities.EntryActivity;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.activities.RegisterActivity;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.tools.PreferenceStore;
import com.pridaria.multiproject.tools.UserSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
  private StandInServer server;

  @Before public void setUp() throws Exception { server = Host.freshInstall(); }

  @After public void tearDown() throws Exception { StandInServer.shutdown(); }


  /**
   * The view with this id must exist, or the call throws.
   */
  static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    Host.settle();
  }

  /**
   * Writes straight into the inner EditText of an InputEditTextView without settling; any
   * validation happens through the view's own text handling.
   */
  static void type(Activity a, int id, String text) {
    ((InputEditTextView) a.findViewById(id)).getEdit().setText(text);
  }

  static boolean lit(Activity a, int id) {
    return ((HighlightButton) a.findViewById(id)).isHighlighted();
  }

  /** Fills the personal data form validly (PESEL left empty) with the given phone. */
  static void fillForm(Activity a, String phone) {
    type(a, R.id.fragment_register_first_name, "Anna");
    type(a, R.id.fragment_register_last_name, "Nowak");
    type(a, R.id.fragment_register_email, "anna@example.com");
    type(a, R.id.fragment_register_city, "Chorzow");
    type(a, R.id.fragment_register_street, "Wolnosci 1");
    type(a, R.id.fragment_register_zip_code, "41-500");
    type(a, R.id.fragment_register_number, phone);
  }

  /** From the summary through the form to the agreements page. */
  static void toAgreements(Activity a, String phone) {
    // Each step is a plain click; none of them checks that the form was accepted, so an invalid
    // phone leaves the activity on the form.
    click(a, R.id.fragment_register_domain_accept);
    fillForm(a, phone);
    click(a, R.id.fragment_register_inputs_proceed);
  }

  static List<CheckBox> boxes(Activity a) {
    List<CheckBox> out = new ArrayList<>();
    // When the agreement recycler is absent, findViewById gives null and collect adds nothing,
    // because null is never an instance of a type.
    collect(a.findViewById(R.id.agreement_recycler), out);
    return out;
  }

  private static void collect(View v, List<CheckBox> out) {
    // Depth-first, in child order, so the indexes match the on-screen order of the bound rows.
    if (v instanceof CheckBox) out.add((CheckBox) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  static String pinOf(StandInServer server, String phone) {
    // Uses the phone as the server stored it on the account. Returns the text after the first
    // matching prefix, or null when no message was sent.
    String prefix = server.account(phone).phone + ": Your PIN is ";
    for (String m : server.pinMessages()) if (m.startsWith(prefix)) return m.substring(prefix.length());
    return null;
  }

  @Test
  public void registersFromLoginScreenThenWrongPinFailsAndTheServersPinLogsIn() {
    Activity login = Robolectric.buildActivity(EntryActivity.class).setup().get();
    Host.settle();
    click(login, R.id.fragment_login_register_button);
    // The register button must start RegisterActivity as the next activity.
    Activity a = Host.nextStarted();
    Host.settle();
    assertTrue(a instanceof RegisterActivity);
    List<String> summary = Host.visibleTexts(a);
    assertTrue(summary.toString(), summary.contains("Chorzów"));
    assertTrue(summary.contains(a.getString(R.string.subscripe)));

    click(a, R.id.fragment_register_domain_show);
    WebView terms = a.findViewById(R.id.base_web_view);
    // "Show" opens the terms of use in a WebView at the configured link; back then returns to the
    // summary.
    assertEquals(AppConfig.appHelper.getLink(LinkType.TermsOfUse), shadowOf(terms).getLastLoadedUrl());
    click(a, R.id.view_app_toolbar_back);

    toAgreements(a, "500900800");
    // Only the first, required, box is checked, and the server stores ids 479 and 567 for the new
    // account.
    boxes(a).get(0).performClick();
    Host.settle();
    click(a, R.id.proceed_button);
    Host.settle();

    StandInServer.Account account = server.account("500900800");
    assertNotNull(account);
    assertEquals("Anna", account.details.get("firstname"));
    assertEquals(new HashSet<>(Arrays.asList(479, 567)), account.acceptedAgreements);
    String pin = pinOf(server, "500900800");
    // The PIN sent in the message must equal the one stored on the account.
    assertEquals(account.pin, pin);

    // Picks "1111" when the real PIN is "0000", otherwise "0000", so the attempt is always wrong.
    // It must fail and leave no user.
    type(a, R.id.fragment_register_final_pin_edit, "0000".equals(pin) ? "1111" : "0000");
    click(a, R.id.fragment_register_final_login_button);
    Host.settle();
    assertTrue(Host.visibleTexts(a).contains(a.getString(R.string.login_failed)));
    assertNull(UserSession.getUser());
    type(a, R.id.fragment_register_final_pin_edit, pin);
    click(a, R.id.fragment_register_final_login_button);
    Host.settle();
    // The right PIN logs in with the account's login key, remembers the phone, starts MainActivity
    // and hides the overlay.
    assertEquals(account.loginkey, UserSession.getUser().getLoginkey());
    assertEquals("500900800", PreferenceStore.getLastPhoneNumber());
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertFalse(a.findViewById(R.id.activity_register_progress_overlay).isShown());
  }
}
