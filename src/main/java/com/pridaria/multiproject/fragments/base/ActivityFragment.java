/*
 * Base fragment that takes its ActivityCallbacks from the context it attaches to and drops them on
 * detach. Subclasses therefore reach the host only while attached.
 */
package com.pridaria.multiproject.fragments.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.inverce.mod.core.Log;

public abstract class ActivityFragment extends Fragment {

    protected ActivityCallbacks activityCallbacks;

    public ActivityFragment() {
    }

    public ActivityCallbacks getActivityCallbacks() {
        if (activityCallbacks == null) {
            // Only logs when detached; callers still receive null and must check it, as
            // HomeFragment.onClick does.
            Log.a("MainFragment", String.format("Fragment %s accessing activity interaction when detached. Returning null", getClass().getSimpleName()));
        }

        return activityCallbacks;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ActivityCallbacks) {
            activityCallbacks = (ActivityCallbacks) context;
        } else {
            // Attaching to a context that lacks the interface fails at once.
            throw new IllegalStateException("Parent activity must implement proper interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityCallbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs every resume with the concrete subclass name.
        Log.k("onResume: " + this.getClass().getSimpleName());
    }
}
