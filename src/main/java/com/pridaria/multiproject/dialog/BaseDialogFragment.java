/*
 * Base for the app's dialogs; any of them can show itself in the activity that ActivityTracker
 * reports as current, with no FragmentManager supplied by the caller.
 */
package com.pridaria.multiproject.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pridaria.multiproject.tools.ActivityTracker;
import com.pridaria.multiproject.tools.Logger;

public abstract class BaseDialogFragment extends DialogFragment {

    public void showInActivity() {

        try {
            FragmentActivity activity = ActivityTracker.getCurrentAppCompatActivity();
            if (activity != null) {
                show(activity.getSupportFragmentManager(), null);
            } else {
                Logger.log("BaseDialogFragment", "Received null activity");
            }
        } catch (Exception e) {
            // Any exception from the lookup or from show() is logged here, so callers of
            // showInActivity never see it fail.
            Logger.logError("BaseDialogFragment", "Couldn't show dialog", e);
        }
    }
}
