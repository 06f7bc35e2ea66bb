/*
 * Checks that UserSession keeps the logged-in user on disk. It logs in, acts out a restart and
 * reads the user and details back, then logs out and checks both are gone after another restart.
 */
package com.pridaria.multiproject.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridaria.multiproject.model.api.User;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

  @After
  public void tearDown() throws Exception {
    StandInServer.shutdown();
  }

  /**
   * Acts as a process restart: DBFlow is initialised again and the static fields user and
   * userDetails are cleared by reflection. The next read must then come from the database, not
   * from memory.
   */
  private static void restartApp() throws Exception {
    FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    for (String name : new String[] {"user", "userDetails"}) {
      Field f = UserSession.class.getDeclaredField(name);
      f.setAccessible(true);
      f.set(null, null);
    }
  }

  @Test
  public void storedUserSurvivesARestartAndLogoutDeletesIt() throws Exception {
    StandInServer server = Host.freshInstall();
    User saved = Host.logIn("500100200", "1234");

    restartApp();
    User read = UserSession.getUser();
    assertEquals(saved.getLoginkey(), read.getLoginkey());
    assertEquals(2500, read.getCredits());
    // The server keeps the account under the phone number with 48 in front.
    assertEquals(server.account("48500100200").details.get("email"),
        UserSession.getUserDetails().getEmail());

    // Logout must delete the stored rows, not only the cached fields, since the restart clears
    // those anyway.
    UserSession.logout();
    restartApp();
    assertNull(UserSession.getUser());
    assertNull(UserSession.getUserDetails());
  }
}
