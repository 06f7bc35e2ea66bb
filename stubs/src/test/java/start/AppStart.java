/*
 * The start: runs the app in its host. It starts the stand-in server, launches SplashActivity (the
 * launcher) under Robolectric, follows the activities it opens, and leaves a picture of the screen it
 * reaches in target/start/screen.png and its visible texts in target/start/screen.txt.
 * Run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package start;

import android.app.Activity;
import com.pridaria.multiproject.presentation.activities.SplashActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    StandInServer.start();
    try {
      Activity screen = Host.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
      List<String> texts = Host.visibleTexts(screen);
      File dir = new File("target/start");
      Host.screenshot(screen, new File(dir, "screen.png"));
      Files.write(new File(dir, "screen.txt").toPath(),
          (screen.getClass().getSimpleName() + "\n" + String.join("\n", texts) + "\n")
              .getBytes(StandardCharsets.UTF_8));
      System.out.println("Reached " + screen.getClass().getSimpleName() + ": " + texts);
    } finally {
      StandInServer.shutdown();
    }
  }
}
