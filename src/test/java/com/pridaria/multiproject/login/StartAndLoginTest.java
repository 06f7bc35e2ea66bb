package com.pridaria.multiproject.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.fragments.home.HomeFragment;
import com.pridaria.multiproject.presentation.activities.EntryActivity;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.activities.SplashActivity;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.UserSession;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
  private StandInServer server;

  @Before public void setUp() throws Exception { server = Host.freshInstall(); }

  @After public void tearDown() throws Exception { StandInServer.shutdown(); }

  static Activity start() {
    // Host.follow returns whichever activity the splash goes on to start.
    return Host.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
  }

  /** Drops the in-memory session, as a new process would: only the local database is left. */
  static void restart() throws Exception {
    // Both static fields are found by name and set to null; renaming either one makes
    // getDeclaredField throw.
    for (String name : new String[] {"user", "userDetails"}) {
      Field f = UserSession.class.getDeclaredField(name);
      f.setAccessible(true);
      f.set(null, null);
    }
  }

  static void type(Activity a, int id, String text) {
    ((InputEditTextView) a.findViewById(id)).getEdit().setText(text);
  }

  @Test
  public void freshInstallStartsAtLoginAndAppStartupOnlyLogsTheTokenFailure() {
    Activity screen = start();
    assertTrue(screen instanceof EntryActivity);
    assertTrue(Host.visibleTexts(screen).contains("Log in"));
    assertTrue(Host.visibleTexts(screen).contains("Version: 1.0"));
    assertNotNull(App.getAppContext());
    // On the test host, startup logs a FirebaseApp error under the tag "App" instead of failing.
    assertTrue(ShadowLog.getLogsForTag("App").stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("FirebaseApp")));
  }

  @Test
  public void storedUserIsCheckedAndOpensHomeAfterRestart() throws Exception {
    Host.logIn("500100200", "1234");
    // After restart, the user details come from the local database ("Jan"). The server then holds
    // "Janek", so the refreshed value proves start checks the user with the server.
    restart();
    assertEquals("Jan", UserSession.getUserDetails().getFirstname());
    server.account("500100200").details.put("firstname", "Janek");
    Activity screen = start();
    assertTrue(screen instanceof MainActivity);
    assertTrue(((MainActivity) screen).getSupportFragmentManager()
        .findFragmentById(R.id.activity_main_fragment_container) instanceof HomeFragment);
    assertEquals("Janek", UserSession.getUserDetails().getFirstname());
  }

  @Test
  public void refusedLoginKeyOpensLoginAndKeepsUser() throws Exception {
    Host.logIn("500100200", "1234");
    // A login key the server no longer accepts sends the start to login, yet the stored user is
    // still there after a restart.
    server.account("500100200").loginkey = "revoked";
    assertTrue(start() instanceof EntryActivity);
    restart();
    assertNotNull(UserSession.getUser());
  }

  @Test
  public void seededPinLogsInAndPhoneIsPrefilledNextTime() {
    Activity login = start();
    type(login, R.id.fragment_login_mobile_number_edit, "500100200");
    type(login, R.id.fragment_login_pin_edit, "1234");
    login.findViewById(R.id.fragment_login_login_button).performClick();
    assertTrue(Host.follow(login) instanceof MainActivity);
    assertEquals(server.account("500100200").loginkey, UserSession.getUser().getLoginkey());
    assertEquals("Kowalski", UserSession.getUserDetails().getLastname());

    // A new login screen fills in the phone that last logged in.
    Activity next = Robolectric.buildActivity(EntryActivity.class).setup().get();
    assertEquals("500100200", ((InputEditTextView) next.findViewById(
        R.id.fragment_login_mobile_number_edit)).getText().toString());
  }

  @Test
  public void wrongPinIsRefusedAndInvalidFormKeepsButtonOff() {
    Activity login = start();
    HighlightButton button = login.findViewById(R.id.fragment_login_login_button);
    // A four-digit phone and a two-digit PIN each keep the button off. "9999" has a valid form, so
    // the button turns on and the server refuses it.
    type(login, R.id.fragment_login_mobile_number_edit, "5001");
    type(login, R.id.fragment_login_pin_edit, "1234");
    assertFalse(button.isHighlighted());
    type(login, R.id.fragment_login_mobile_number_edit, "500100200");
    type(login, R.id.fragment_login_pin_edit, "12");
    assertFalse(button.isHighlighted());
    type(login, R.id.fragment_login_pin_edit, "9999");
    assertTrue(button.isHighlighted());
    button.performClick();
    Host.settle();
    assertTrue(Host.visibleTexts(login).contains(login.getString(R.string.login_failed)));
    assertNull(UserSession.getUser());
    // No activity is started after a failed login.
    assertNull(Host.nextStarted());
  }

  @Test
  public void aRecreatedLoginKeepsItsPageAndAToastCutShortMakesWayForTheNext() {
    ActivityController<EntryActivity> c = Robolectric.buildActivity(EntryActivity.class).setup();
    Activity login = c.get();
    LanguageAndLogoutTest.click(login, "Forgot your PIN?");
    // The screen is left while a toast is still sliding in.
    ToastView.show(R.string.login_failed, 0, 2500L);
    login = c.recreate().get();
    Host.settle();
    // Recreation keeps the recover-PIN page rather than going back to login.
    assertTrue(login.findViewById(R.id.fragment_recover_pin_confirm_button).isShown());
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    type(login, R.id.fragment_recover_pin_phone_number, "500300400");
    login.findViewById(R.id.fragment_recover_pin_confirm_button).performClick();
    Host.settle();
    assertTrue(Host.visibleTexts(login).contains(login.getString(R.string.recover_pin_success)));
  }
}
