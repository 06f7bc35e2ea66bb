// Stand-in for DBFlow's `com.raizlabs.android.dbflow.config.FlowConfig` (DBFlow is not served by
// any registry): carries the context handed to FlowManager.init.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    private final Context context;

    private FlowConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
