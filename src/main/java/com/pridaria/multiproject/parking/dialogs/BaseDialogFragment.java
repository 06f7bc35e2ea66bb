/*
 * Adds a showDialog method that shows the dialog on the AppCompat activity that ActivityTracker
 * currently reports. If there is no such activity it logs a warning, and any exception thrown
 * while showing is logged instead of rethrown.
 */
package com.pridaria.multiproject.parking.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pridaria.multiproject.tools.ActivityTracker;
import com.pridaria.multiproject.tools.Logger;

public abstract class BaseDialogFragment extends DialogFragment {

    public void showDialog(){
        try {
            final FragmentActivity activity = ActivityTracker.getCurrentAppCompatActivity();
            if (activity != null) {
                // A null tag means the dialog is added to the fragment manager without a tag.
                this.show(activity.getSupportFragmentManager(), null);
            } else {
                Logger.warn("BaseDialogFragment", "Received null activity");
            }
        } catch (Exception e){
            Logger.error("BaseDialogFragment", "Couldn't show dialog", e);
        }

    }
}
