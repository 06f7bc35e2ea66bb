/*
 * The host side of the start and the tests: Android itself is Robolectric here. This runs the main
 * looper while the app waits on the stand-in server, follows the activities the app starts, and reads
 * what a screen shows (its visible texts and a picture of it).
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.tools.location.LocationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StandInServer;

public final class Host {

  private Host() {}

  /** A fresh stand-in server and no stored user: the state of a new install. */
  public static StandInServer freshInstall() throws IOException {
    StandInServer.shutdown();
    StandInServer server = StandInServer.start();
    UserSession.logout();
    resetStatics();
    return server;
  }

  /**
   * Static state that outlives a test: a toast banner left on screen (its looper gone) would hold
   * every later one, and the location provider would keep the last app's location manager.
   */
  private static void resetStatics() {
    try {
      java.lang.reflect.Field location = LocationProvider.class.getDeclaredField("instance");
      location.setAccessible(true);
      location.set(null, null);
      java.lang.reflect.Field showing = ToastView.class.getDeclaredField("isShowing");
      showing.setAccessible(true);
      showing.setBoolean(null, false);
      java.lang.reflect.Field pending = ToastView.class.getDeclaredField("pending");
      pending.setAccessible(true);
      ((java.util.Collection<?>) pending.get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Logs a seeded account in as the login screen does, and stores its details. */
  public static User logIn(String phone, String pin) throws IOException {
    User user = ApiClients.getApi().login(Server.getApiKey(), phone, pin,
        AppConfig.appHelper.getDomains().getDefault().getDomainCode()).execute().body().user;
    UserSession.saveUser(user);
    UserSession.saveUserDetails(ApiClients.getApi().getUserDetails(Server.getApiKey(),
        user.getLoginkey()).execute().body().userDetails);
    return user;
  }

  /** The main screen of a logged-in user, settled. */
  public static MainActivity startMain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    return main;
  }

  /** Runs the main looper for a while, so replies from the stand-in server reach the app. */
  public static void settle(long millis) {
    long end = System.currentTimeMillis() + millis;
    do {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
    ShadowLooper.idleMainLooper();
  }

  public static void settle() {
    settle(800);
  }

  /** The activity that the app started last, brought up to resumed; null when it started none. */
  @SuppressWarnings("unchecked")
  public static Activity nextStarted() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication())
        .getNextStartedActivity();
    if (intent == null || intent.getComponent() == null) {
      return null;
    }
    try {
      Class<? extends Activity> type =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Follows the chain of started activities from the given one, settling after each. */
  public static Activity follow(Activity activity) {
    settle();
    for (Activity next = nextStarted(); next != null; next = nextStarted()) {
      activity = next;
      settle();
    }
    return activity;
  }

  /** The texts of every shown TextView (buttons and fields included), in layout order. */
  public static List<String> visibleTexts(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        texts.add(text.toString());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }

  /** Draws the activity's window into a PNG file. */
  public static void screenshot(Activity activity, File file) throws IOException {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
