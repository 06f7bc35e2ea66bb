/*
 * Holds three values read from a JSON response through Gson, with each field bound by
 * @SerializedName to a JSON key that differs from its field name.
 */
package com.pridaria.multiproject.model.api;

import com.google.gson.annotations.SerializedName;

public class VersionCheck {



    /**
     * Gson fills this from the annotated key; if the key is absent, the field stays 0.
     */
    @SerializedName("android_achievements_release_date")
    private long achievementReleaseDate;

    public long getAchievementReleaseDate() {
        return achievementReleaseDate;
    }


    @SerializedName("citi_version_android")
    private int versionCode;




    /**
     * The class offers no setter for this field, so here it is set only by deserialization.
     */
    @SerializedName("cache_listxml")
    private long cacheListTime;

    public long getCacheListTime() {
        return cacheListTime;
    }


    public int getVersionCode() {
        return versionCode;
    }

    public void setAchievementReleaseDate(long achievementReleaseDate) {
        this.achievementReleaseDate = achievementReleaseDate;
    }

    /**
     * Returns this so calls can be chained, unlike setAchievementReleaseDate, which returns
     * nothing.
     */
    public VersionCheck setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }
}
