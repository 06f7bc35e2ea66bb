/*
 * Stand-in for the Google Maps renderer (Google Play services), which the test host lacks: a
 * Robolectric shadow of MapView that answers getMapAsync with a GoogleMap drawn by FakeMap, and
 * leaves out the lifecycle calls that would look for Play services.
 */
package mapstub;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

  @RealObject private MapView realView;
  private FakeMap map;

  @Implementation
  protected void getMapAsync(OnMapReadyCallback callback) {
    if (map == null) {
      map = FakeMap.create(realView);
    }
    new Handler(Looper.getMainLooper()).post(() -> {
      callback.onMapReady(map.googleMap());
      map.drawn();
    });
  }

  @Implementation
  protected void onCreate(Bundle savedInstanceState) {}

  @Implementation
  protected void onStart() {}

  @Implementation
  protected void onResume() {}

  @Implementation
  protected void onPause() {}

  @Implementation
  protected void onStop() {}

  @Implementation
  protected void onDestroy() {}

  @Implementation
  protected void onLowMemory() {}

  @Implementation
  protected void onSaveInstanceState(Bundle outState) {}
}
