/*
 * Host side: Retrofit picks its Android platform only on a "Dalvik" VM. Under Robolectric (the host
 * that stands in for Android) this shadow hands it that platform, so replies reach the app's callbacks
 * on the main looper, as on a device.
 */
package retrofit2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowPlatform {

  @Implementation
  protected static Platform get() {
    return new Platform.Android();
  }
}
