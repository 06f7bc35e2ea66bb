// Stand-in for Inverce Mod Core's shared-preference string value (shrunk name
// `com.inverce.mod.core.configuration.shared.f_2`): a String stored in SharedPreferences under a
// key, read back with its default.
package com.inverce.mod.core.configuration.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.inverce.mod.core.IM;

public class f_2 {
    private static final String FILE = "im_shared_values";

    private final String key;
    private final String defaultValue;

    public f_2(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return preferences().getString(key, defaultValue);
    }

    public void set(String value) {
        preferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return IM.context().getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
