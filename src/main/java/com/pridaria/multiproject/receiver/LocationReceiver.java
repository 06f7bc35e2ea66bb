/*
 * Reports whether location is on to an optional listener whenever the system says location
 * providers changed. It reads the current state from StringUtils.isLocationEnabled rather than the
 * intent, and it fires on every broadcast, so the listener can get the same value twice in a row.
 */
package com.pridaria.multiproject.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.StringUtils;

public class LocationReceiver extends BroadcastReceiver {

  /**
   * Set only by the constructor; when it is null, broadcasts are logged but reported to no one.
   */
  private LocationListener2 listener;

  public LocationReceiver(LocationListener2 listener) {
    this.listener = listener;
  }

  public static IntentFilter createIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
    return intentFilter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    boolean isLocationEnabled = StringUtils.isLocationEnabled(context);
    Logger.debug("ConnectivityBroadcastReceiver", "Location enabled: " + isLocationEnabled);

    if(listener != null){
      listener.onLocationStateChanged(isLocationEnabled);
    }
  }

  public interface LocationListener2 {

    void onLocationStateChanged(boolean isActive);

  }
}
