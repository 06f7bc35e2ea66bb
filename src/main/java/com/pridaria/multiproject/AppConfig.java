/*
 * Holds app-wide settings as static fields. Feature flags and radii are read through getConfig
 * from one DefaultConfig created when the class loads. config is private and assigned only here,
 * so every caller sees that same instance.
 */
package com.pridaria.multiproject;

import com.inverce.mod.core.configuration.shared.f_2;
import com.pridaria.multiproject.configuration.models.Language;

public class AppConfig {

  public final static f_2 currencyPref = new f_2("user_hist_currency", "PLN");
  public final static ChorzowConfig appHelper = new ChorzowConfig();
  private static BaseConfig config = new DefaultConfig();
  public final static Language defaultLanguage = Language.PL;

  public static BaseConfig getConfig() {
    return config;
  }

  public abstract static class BaseConfig {

    protected boolean showTestBanner;
    protected boolean allowRegistration;
    protected double searchRadius;
    protected double stationRadius;
    protected boolean useRemoteConfig;
    protected boolean flexzonesEnabled;
    protected boolean serverSwitchEnabled;

    /**
     * Private, so only classes nested in AppConfig can extend BaseConfig. It calls applyDefaults
     * before any subclass field initialiser runs, so subclasses must set values inside
     * applyDefaults; an initialiser on a subclass's own field would run afterwards and overwrite
     * what was set.
     */
    private BaseConfig() {
      applyDefaults();
    }

    protected abstract void applyDefaults();

    public boolean getFlexzonesEnabled() {
      return flexzonesEnabled;
    }

    public boolean getAllowRegistration() {
      return allowRegistration;
    }

    public boolean getShowTestBanner() {
      return showTestBanner;
    }

    public double getSearchRadius() {
      return searchRadius;
    }

    public double getStationRadius() {
      return stationRadius;
    }

    public boolean getUseRemoteConfig() {
      return useRemoteConfig;
    }

    /** Stations within this distance plus 500 m are offered for a return. */
    public double getReturnDistance() {
      return stationRadius;
    }

    /** The radius, in metres, of the places counted as nearby. */
    public double getNearbyPlacesRadius() {
      return searchRadius;
    }

    public boolean isServerSwitchEnabled() {
      return serverSwitchEnabled;
    }
  }

  public static class DefaultConfig extends BaseConfig {
    @Override
    protected void applyDefaults() {
      allowRegistration = true;
      showTestBanner = false;
      useRemoteConfig = false;
      stationRadius = 30;
      searchRadius = 50;
      flexzonesEnabled = true;
      serverSwitchEnabled = false;
    }
  }
}
