/*
 * Stand-in for the Google Maps renderer: a GoogleMap over a java.lang.reflect.Proxy of its delegate
 * interface. It keeps what the app gives the map (markers, polylines, polygons, circles, the camera,
 * UI settings and listeners), projects with Web Mercator on the view's size, and lets a test click a
 * marker or an info window as a user would on a real map.
 */
package mapstub;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.BitmapDescriptor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Backs a real GoogleMap object with a reflective proxy delegate that keeps markers, shapes, the
 * camera and listeners in memory and draws nothing. Unlike a Google map, every camera update takes
 * effect at once, and tilt and bearing are stored but never change the projection.
 */
public final class FakeMap {

  private static final List<FakeMap> maps = new ArrayList<>();
  private static int ids;

  private final View view;
  private final GoogleMap googleMap;
  private final Map<String, Object> listeners = new HashMap<>();
  private final List<Object> markers = new ArrayList<>();
  private final List<Object> polylines = new ArrayList<>();
  private final List<Object> polygons = new ArrayList<>();
  private final List<Object> circles = new ArrayList<>();
  /**
   * The settings bag starts empty, so any boolean setting the app has not set reads false. A
   * Google map starts with zoom gestures, the compass and the my-location button enabled.
   */
  private final Object uiSettings = bag(IUiSettingsDelegate.class, null);
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
  private boolean myLocationEnabled;

  private FakeMap(View view) {
    this.view = view;
    this.googleMap = new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {IGoogleMapDelegate.class}, this::onMapCall));
  }

  /** Makes the map of a MapView and the factories that the maps classes ask for. */
  static FakeMap create(View view) {
    installFactories();
    FakeMap map = new FakeMap(view);
    maps.add(map);
    return map;
  }

  /** The last map handed to the app, or null when no map was asked for. */
  public static FakeMap last() {
    return maps.isEmpty() ? null : maps.get(maps.size() - 1);
  }

  public static void reset() {
    maps.clear();
  }

  /** As a real map does once it has drawn: the camera is idle. */
  void drawn() {
    post(() -> {
      Object idle = listeners.get("setOnCameraIdleListener");
      if (idle != null) {
        call(idle, "onCameraIdle");
      }
    });
  }

  public GoogleMap googleMap() {
    return googleMap;
  }

  public CameraPosition camera() {
    return camera;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public List<Marker> markers() {
    List<Marker> list = new ArrayList<>();
    for (Object m : markers) {
      list.add(new Marker((zzt) m));
    }
    return list;
  }

  public List<Marker> visibleMarkers() {
    List<Marker> list = new ArrayList<>();
    for (Marker m : markers()) {
      if (m.isVisible()) {
        list.add(m);
      }
    }
    return list;
  }

  public List<Polyline> polylines() {
    List<Polyline> list = new ArrayList<>();
    for (Object p : polylines) {
      list.add(new Polyline((com.google.android.gms.internal.maps.zzz) p));
    }
    return list;
  }

  public List<Polygon> polygons() {
    List<Polygon> list = new ArrayList<>();
    for (Object p : polygons) {
      list.add(new Polygon((com.google.android.gms.internal.maps.zzw) p));
    }
    return list;
  }

  /** What the marker's icon was made from: a Bitmap, a resource id, or "default". */
  public Object icon(Marker marker) {
    Object icon = ((Bag) Proxy.getInvocationHandler(delegateOf(marker))).values.get("Icon");
    return icon == null ? null : ObjectWrapper.unwrap((IObjectWrapper) icon);
  }

  /** What the map's UI settings were told, by name (e.g. "MyLocationButtonEnabled"). */
  public Object uiSetting(String name) {
    return ((Bag) Proxy.getInvocationHandler(uiSettings)).values.get(name);
  }

  /** A tap on the marker: the app's listener first; unless it consumed the tap, the info window opens. */
  public void clickMarker(Marker marker) {
    zzt delegate = delegateOf(marker);
    Object listener = listeners.get("setOnMarkerClickListener");
    boolean consumed = listener != null && (Boolean) call(listener, "zza", delegate);
    if (!consumed) {
      move(c -> new CameraPosition(marker.getPosition(), c.zoom, c.tilt, c.bearing));
      marker.showInfoWindow();
    }
  }

  public void clickInfoWindow(Marker marker) {
    Object listener = listeners.get("setOnInfoWindowClickListener");
    if (listener != null) {
      call(listener, "zze", delegateOf(marker));
    }
  }

  /** The view the app's info window adapter gives for the marker (contents first, then window). */
  public View infoWindow(Marker marker) {
    Object adapter = listeners.get("setInfoWindowAdapter");
    if (adapter == null) {
      return null;
    }
    zzt delegate = delegateOf(marker);
    IObjectWrapper window = (IObjectWrapper) call(adapter, "zzh", delegate);
    View view = window == null ? null : (View) ObjectWrapper.unwrap(window);
    if (view == null) {
      IObjectWrapper contents = (IObjectWrapper) call(adapter, "zzi", delegate);
      view = contents == null ? null : (View) ObjectWrapper.unwrap(contents);
    }
    return view;
  }

  public void clickMap(LatLng point) {
    Object listener = listeners.get("setOnMapClickListener");
    if (listener != null) {
      call(listener, "onMapClick", point);
    }
  }

  // --- the delegate ---

  private Object onMapCall(Object proxy, Method method, Object[] args) {
    String name = method.getName();
    switch (name) {
      case "getCameraPosition":
        return camera;
      case "getMaxZoomLevel":
        // This is fixed at 21 here, whereas a Google map's maximum zoom depends on the map type
        // and the place shown.
        return 21f;
      case "getMinZoomLevel":
        return 2f;
      case "moveCamera":
      case "animateCamera":
        apply((IObjectWrapper) args[0]);
        return null;
      case "animateCameraWithCallback":
      case "animateCameraWithDurationAndCallback":
        // Google Maps animates over time and reports onFinish when the move ends. Here the update
        // is applied at once, and onFinish runs on the caller's thread before animateCamera
        // returns.
        apply((IObjectWrapper) args[0]);
        Object callback = args[args.length - 1];
        if (callback != null) {
          call(callback, "onFinish");
        }
        return null;
      case "addMarker":
        return add(markers, bag(zzt.class, args[0]));
      case "addPolyline":
        return add(polylines, bag(com.google.android.gms.internal.maps.zzz.class, args[0]));
      case "addPolygon":
        return add(polygons, bag(com.google.android.gms.internal.maps.zzw.class, args[0]));
      case "addCircle":
        return add(circles, bag(com.google.android.gms.internal.maps.zzh.class, args[0]));
      case "clear":
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
        return null;
      case "getUiSettings":
        return uiSettings;
      case "getProjection":
        return Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {IProjectionDelegate.class}, this::onProjectionCall);
      case "isMyLocationEnabled":
        return myLocationEnabled;
      case "setMyLocationEnabled":
        myLocationEnabled = (Boolean) args[0];
        return null;
      case "getMapType":
        // This always reports the normal type, because setMapType falls to the default branch and
        // is not stored. A Google map reports the type last set.
        return GoogleMap.MAP_TYPE_NORMAL;
      case "setIndoorEnabled":
      case "setMapStyle":
        // This reports success for any style, unlike Google Maps, which returns false when the
        // style cannot be parsed.
        return true;
      case "useViewLifecycleWhenInFragment":
        return false;
      case "setOnMapLoadedCallback":
        listeners.put(name, args[0]);
        if (args[0] != null) {
          // onMapLoaded is posted to the main looper as soon as the callback is set, with nothing
          // rendered first. Google Maps calls it only once the map has finished rendering.
          post(() -> call(args[0], "onMapLoaded"));
        }
        return null;
      default:
        if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
          listeners.put(name, args[0]);
        }
        return defaultValue(method.getReturnType());
    }
  }

  private Object onProjectionCall(Object proxy, Method method, Object[] args) {
    switch (method.getName()) {
      case "toScreenLocation": {
        // Tilt and bearing are ignored: a point is placed by its Web Mercator pixel offset from
        // the camera target at the current zoom, plus half the view size. A tilted or rotated
        // Google map projects differently.
        double[] p = worldPixels((LatLng) args[0]);
        double[] c = worldPixels(camera.target);
        return ObjectWrapper.wrap(new Point((int) Math.round(p[0] - c[0] + width() / 2.0),
            (int) Math.round(p[1] - c[1] + height() / 2.0)));
      }
      case "fromScreenLocation": {
        Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
        return screenToLatLng(point.x, point.y);
      }
      case "getVisibleRegion": {
        LatLng nearLeft = screenToLatLng(0, height());
        LatLng nearRight = screenToLatLng(width(), height());
        LatLng farLeft = screenToLatLng(0, 0);
        LatLng farRight = screenToLatLng(width(), 0);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
            new LatLngBounds(nearLeft, farRight));
      }
      default:
        return defaultValue(method.getReturnType());
    }
  }

  // --- the camera ---

  private void apply(IObjectWrapper update) {
    @SuppressWarnings("unchecked")
    UnaryOperator<CameraPosition> change = (UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update);
    move(change);
  }

  private void move(UnaryOperator<CameraPosition> change) {
    camera = change.apply(camera);
    Object changeListener = listeners.get("setOnCameraChangeListener");
    if (changeListener != null) {
      call(changeListener, "onCameraChange", camera);
    }
    Object idle = listeners.get("setOnCameraIdleListener");
    if (idle != null) {
      post(() -> call(listeners.get("setOnCameraIdleListener"), "onCameraIdle"));
    }
  }

  private static void installFactories() {
    CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(
        FakeMap.class.getClassLoader(), new Class<?>[] {ICameraUpdateFactoryDelegate.class},
        (proxy, method, args) -> ObjectWrapper.wrap(cameraChange(method.getName(), args))));
    // No bitmap is made: each descriptor wraps the factory call's first argument, or "default" for
    // a call without arguments, and icon() hands that value back.
    BitmapDescriptorFactory.zza((zze) Proxy.newProxyInstance(FakeMap.class.getClassLoader(),
        new Class<?>[] {zze.class},
        (proxy, method, args) -> ObjectWrapper.wrap(args == null ? "default" : args[0])));
  }

  private static UnaryOperator<CameraPosition> cameraChange(String name, Object[] a) {
    switch (name) {
      case "zoomIn":
        return c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
      case "zoomOut":
        return c -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing);
      case "zoomTo":
        return c -> new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing);
      case "zoomBy":
      // The focus point is ignored and the target stays put, whereas Google Maps keeps the focus
      // point fixed on screen while zooming.
      case "zoomByWithFocus":
        return c -> new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing);
      case "newCameraPosition":
        return c -> (CameraPosition) a[0];
      case "newLatLng":
        return c -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing);
      case "newLatLngZoom":
        return c -> new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing);
      case "newLatLngBounds":
        // When the view has no size yet, fit falls back to a 1080 by 1920 area. Google Maps
        // instead throws IllegalStateException for this update until the map has been laid out.
        return c -> fit((LatLngBounds) a[0], -1, -1, (Integer) a[1], c);
      case "newLatLngBoundsWithSize":
        return c -> fit((LatLngBounds) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3], c);
      default: // scrollBy: the stand-in has no gestures, the camera stays
        return c -> c;
    }
  }

  private static CameraPosition fit(LatLngBounds bounds, int w, int h, int padding, CameraPosition c) {
    FakeMap map = last();
    int width = (w > 0 ? w : map == null ? 1080 : map.width()) - 2 * padding;
    int height = (h > 0 ? h : map == null ? 1920 : map.height()) - 2 * padding;
    double[] sw = worldPixels(bounds.southwest, 0);
    double[] ne = worldPixels(bounds.northeast, 0);
    double dx = Math.max(Math.abs(ne[0] - sw[0]), 1e-9);
    double dy = Math.max(Math.abs(sw[1] - ne[1]), 1e-9);
    double zoom = Math.min(Math.log(Math.max(width, 1) / dx), Math.log(Math.max(height, 1) / dy)) / Math.log(2);
    return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, zoom)), c.tilt, c.bearing);
  }

  // --- projection (Web Mercator, 256 px tiles) ---

  private double[] worldPixels(LatLng point) {
    return worldPixels(point, camera.zoom);
  }

  private static double[] worldPixels(LatLng point, double zoom) {
    double scale = 256 * Math.pow(2, zoom);
    double sin = Math.sin(Math.toRadians(point.latitude));
    double x = (point.longitude + 180) / 360 * scale;
    double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    return new double[] {x, y};
  }

  private LatLng screenToLatLng(double sx, double sy) {
    double scale = 256 * Math.pow(2, camera.zoom);
    double[] c = worldPixels(camera.target);
    double x = c[0] + sx - width() / 2.0;
    double y = c[1] + sy - height() / 2.0;
    double lng = x / scale * 360 - 180;
    double n = Math.PI - 2 * Math.PI * y / scale;
    double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
    return new LatLng(lat, lng);
  }

  private int width() {
    return view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
  }

  private int height() {
    return view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
  }

  // --- markers, shapes and settings: a bag of properties behind each delegate interface ---

  private static final class Bag implements InvocationHandler {
    final Map<String, Object> values = new HashMap<>();
    final String id = "s" + (ids++);
    List<Object> owner;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      String name = method.getName();
      int count = args == null ? 0 : args.length;
      switch (name) {
        case "equals":
          return proxy == args[0];
        case "hashCode":
        case "zzj":
          if (count == 0) {
            return System.identityHashCode(proxy);
          }
          return proxy == args[0];
        case "zzb":
          return proxy == args[0];
        case "toString":
          return "FakeMap." + id + values;
        case "getId":
          return id;
        case "remove":
          if (owner != null) {
            owner.remove(proxy);
          }
          return null;
        case "asBinder":
          return null;
        case "zzg": // marker icon
          values.put("Icon", args[0]);
          return null;
        case "zze": // tag
          values.put("Tag", args[0]);
          return null;
        case "zzk":
          return values.get("Tag");
        default:
          break;
      }
      if (name.startsWith("set") && count == 1) {
        values.put(name.substring(3), args[0]);
        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
      }
      if (name.startsWith("set") && count == 2) {
        values.put(name.substring(3), new Object[] {args[0], args[1]});
        return null;
      }
      if (name.equals("showInfoWindow") || name.equals("hideInfoWindow")) {
        values.put("InfoWindowShown", name.equals("showInfoWindow"));
        return null;
      }
      String key = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : name;
      Object value = values.get(key);
      return value != null ? value : defaultValue(method.getReturnType());
    }
  }

  private static Object bag(Class<?> type, Object options) {
    Bag bag = new Bag();
    if (options != null) {
      for (Method getter : options.getClass().getMethods()) {
        String name = getter.getName();
        if (getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class) {
          continue;
        }
        String key = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
        if (key == null) {
          continue;
        }
        try {
          Object value = getter.invoke(options);
          if (value instanceof BitmapDescriptor) {
            value = ((BitmapDescriptor) value).zzb();
          }
          bag.values.put(key, value);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
          // a getter the options cannot answer: the property keeps its default
        }
      }
      if (!bag.values.containsKey("Visible")) {
        bag.values.put("Visible", true);
      }
    }
    Object proxy = Proxy.newProxyInstance(FakeMap.class.getClassLoader(), new Class<?>[] {type}, bag);
    return proxy;
  }

  private static Object add(List<Object> list, Object shape) {
    ((Bag) Proxy.getInvocationHandler(shape)).owner = list;
    list.add(shape);
    return shape;
  }

  private static zzt delegateOf(Marker marker) {
    try {
      for (java.lang.reflect.Field field : Marker.class.getDeclaredFields()) {
        if (field.getType() == zzt.class) {
          field.setAccessible(true);
          return (zzt) field.get(marker);
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    throw new IllegalStateException("no delegate in " + marker);
  }

  private static Object call(Object target, String name, Object... args) {
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        try {
          method.setAccessible(true);
          return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    throw new IllegalStateException("no " + name + " on " + target);
  }

  private static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  private static Object defaultValue(Class<?> type) {
    if (type == boolean.class) {
      return false;
    }
    if (type == int.class) {
      return 0;
    }
    if (type == float.class) {
      return 0f;
    }
    if (type == double.class) {
      return 0d;
    }
    if (type == long.class) {
      return 0L;
    }
    return null;
  }
}
