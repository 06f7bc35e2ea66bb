package com.pridaria.multiproject.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.presentation.activities.EntryActivity;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.tools.LocaleHelper;
import com.pridaria.multiproject.tools.UserSession;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageAndLogoutTest {
  private StandInServer server;

  @Before public void setUp() throws Exception { server = Host.freshInstall(); }

  @After public void tearDown() throws Exception {
    StandInServer.shutdown();
    Locale.setDefault(Locale.US);
  }

  /** Clicks the shown view with this text (or its nearest clickable parent) and settles. */
  static void click(Activity a, String text) {
    View v = find(a.getWindow().getDecorView(), text);
    while (!v.isClickable()) v = (View) v.getParent();
    v.performClick();
    Host.settle();
  }

  static void openDrawer(MainActivity main) {
    main.findViewById(R.id.view_app_toolbar_settings).performClick();
    DrawerLayout drawer = main.findViewById(R.id.activity_main_drawer_layout);
    // Thirty 20 ms steps give 600 ms of animation, and computeScroll moves the drawer's scroller
    // forward on each step.
    for (int i = 0; i < 30; i++) {
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      drawer.computeScroll();
    }
  }

  private static View find(View v, String text) {
    // Only shown views match, so a hidden view with the same text is skipped; the first match in
    // child order wins.
    if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void forgotPinSendsRecoveryAndToolbarBackReturnsToLogin() {
    Activity login = StartAndLoginTest.start();
    click(login, "Forgot your PIN?");
    for (int id : new int[] {R.id.fragment_recover_pin_phone_number, R.id.fragment_recover_pin_confirm_button}) {
      View v = login.findViewById(id);
      Rect seen = new Rect();
      // The visible rect must be as tall as the view, so both views are shown in full and not
      // clipped.
      assertTrue(v.getGlobalVisibleRect(seen) && v.getHeight() > 0 && seen.height() == v.getHeight());
    }
    StartAndLoginTest.type(login, R.id.fragment_recover_pin_phone_number, "500999999");
    login.findViewById(R.id.fragment_recover_pin_confirm_button).performClick();
    Host.settle();
    assertTrue(Host.visibleTexts(login).contains(login.getString(R.string.error_ocurred)));
    assertFalse(Host.visibleTexts(login).contains(login.getString(R.string.recover_pin_success)));
    // Four seconds let the error toast clear before the second try.
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    StartAndLoginTest.type(login, R.id.fragment_recover_pin_phone_number, "500300400");
    login.findViewById(R.id.fragment_recover_pin_confirm_button).performClick();
    Host.settle();
    // A known phone gets its PIN sent to the number with the 48 prefix; the unknown number before
    // it produced no message.
    assertEquals("48500300400: Your PIN is 4321", server.pinMessages().get(0));
    assertTrue(Host.visibleTexts(login).contains(login.getString(R.string.recover_pin_success)));
    login.findViewById(R.id.view_app_toolbar_back).performClick();
    Host.settle();
    assertTrue(login.findViewById(R.id.fragment_login_login_button).isShown());
  }

  @Test
  public void remindPinOnMyAccountSendsTheUsersPhone() throws Exception {
    Host.logIn("500100200", "1234");
    MainActivity main = Host.startMain();
    openDrawer(main);
    click(main, "My account");
    main.findViewById(R.id.fragment_my_account_remind_pin).performClick();
    Host.settle();
    main.findViewById(R.id.fragment_remind_pin_confirm_button).performClick();
    Host.settle();
    // Reminding the PIN needs no input: it uses the logged-in user's phone.
    assertEquals("48500100200: Your PIN is 1234", server.pinMessages().get(0));
    assertTrue(Host.visibleTexts(main).contains(main.getString(R.string.recover_pin_success)));
    // Waiting lets the success toast leave. After the server is stopped, the same press must show
    // only the error.
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    StandInServer.shutdown();
    main.findViewById(R.id.fragment_remind_pin_confirm_button).performClick();
    Host.settle();
    assertTrue(Host.visibleTexts(main).contains(main.getString(R.string.error_ocurred)));
    assertFalse(Host.visibleTexts(main).contains(main.getString(R.string.recover_pin_success)));
  }

  @Test
  public void languageChoiceRestartsLoginInIt() {
    Activity login = StartAndLoginTest.start();
    click(login, "DE");
    assertTrue(login.isFinishing());
    // The default locale is reset before the next activity starts, so the "de" checked below comes
    // from the stored app choice rather than from the JVM default.
    Locale.setDefault(Locale.US);
    Activity again = Host.nextStarted();
    assertTrue(again instanceof EntryActivity);
    assertEquals("de", LocaleHelper.getLanguageCode(again));
    assertTrue(Host.visibleTexts(again).contains("Anmelden"));
  }

  @Test
  public void mainSendsTheAppLanguageWhenTheUsersDiffers() throws Exception {
    Host.logIn("500100200", "1234");
    // Starting MainActivity sends the app's language when it differs from the user's, turning the
    // stored "pl" into "en".
    assertEquals("pl", server.account("500100200").language);
    Host.startMain();
    assertEquals("en", server.account("500100200").language);
  }

  @Test
  public void logoutFromDrawerClearsUserAndNextStartOpensLogin() throws Exception {
    Host.logIn("500100200", "1234");
    MainActivity main = Host.startMain();
    openDrawer(main);
    click(main, "Log out");
    assertTrue(main.isFinishing());
    assertTrue(Host.nextStarted() instanceof EntryActivity);
    // Dropping the in-memory session shows that logout also cleared the local copy, so a new start
    // opens login.
    StartAndLoginTest.restart();
    assertNull(UserSession.getUser());
    assertNull(UserSession.getUserDetails());
    assertTrue(StartAndLoginTest.start() instanceof EntryActivity);
  }
}
