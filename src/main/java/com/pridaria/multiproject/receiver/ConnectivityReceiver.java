/*
 * Turns system connectivity broadcasts into a no-internet dialog and an optional callback. It
 * ignores the intent's extras and asks RetrofitCallRegistry.isNetworkConnected() instead. When
 * that reports no network, it shows NoInternetDialog unless the static isShowing flag says one is
 * already up, then tells the listener false.
 */
package com.pridaria.multiproject.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pridaria.multiproject.tools.Logger;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.dialog.NoInternetDialog;

public class ConnectivityReceiver extends BroadcastReceiver {

  private ConnectivityListener listener;

  public ConnectivityReceiver(ConnectivityListener listener) {
    this.listener = listener;
  }

  public static IntentFilter createIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    return intentFilter;
  }

  public void setListener(ConnectivityListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.debug("ConnectivityBroadcastReceiver", "Internet connection chaned: " + RetrofitCallRegistry.isNetworkConnected());

    if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && !RetrofitCallRegistry.isNetworkConnected()){

      if(!NoInternetDialog.isShowing){
        NoInternetDialog.newInstance().showInActivity();
      }

      if(listener != null){
        listener.onConnectivityChanged(false);
      }

    } else {
      // Reached when connected, or for any action other than the connectivity one, and the
      // listener then hears true. With the null listener App registers, nothing happens here.
      if(listener != null){
        listener.onConnectivityChanged(true);
      }
    }
  }

  public interface ConnectivityListener {

    void onConnectivityChanged(boolean isActive);

  }
}
