/*
 * Startup wiring for the Android process: attachBaseContext swaps in a context carrying the saved
 * language, then onCreate initialises the database, API clients, logging, activity tracking and a
 * connectivity receiver in a fixed sequence. The static appContext is set first in onCreate, and
 * getAppContext hands it to code that has no context of its own.
 */
package com.pridaria.multiproject;

import android.app.Application;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.receiver.ConnectivityReceiver;
import com.pridaria.multiproject.tools.ActivityTracker;
import com.pridaria.multiproject.tools.LocaleHelper;
import com.pridaria.multiproject.tools.Logger;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class App extends Application {

  private static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Set before every other step, so any later step that reads getAppContext gets a non-null
    // value.
    appContext = getBaseContext();

    c.d.a.a.a.a_2.a(this, AppConfig.getConfig());

    FlowManager.init(new FlowConfig.Builder(this).build());

    e.a.a.a.a_2.a(this).b();

    ActivityTracker.register(this);

    Logger.info("App", AppConfig.getConfig().getShowTestBanner());

    ApiClients.init();

    Logger.init(this);


    appContext.registerReceiver(new ConnectivityReceiver(null), ConnectivityReceiver.createIntentFilter());


    try {
      Logger.debug("App", "FCM token:\n" + FirebaseInstanceId.getInstance().getToken());
    } catch (Exception e) {
      Logger.error("App", e);
    }

  }
}
