package com.pridaria.multiproject.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** True when every permission is granted. */
    public static boolean hasPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the system asks for an explanation before any of the permissions. */
    public static boolean shouldShowRationale(String[] permissions, Activity activity) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the permissions not yet granted; the result goes to the activity. */
    public static void requestPermissions(String[] permissions, int requestCode, Activity activity) {
        String[] missing = missing(permissions, activity);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    /** Asks for the permissions not yet granted; the result goes to the fragment. */
    public static void requestPermissions(String[] permissions, int requestCode, Fragment fragment) {
        String[] missing = missing(permissions, fragment.requireContext());
        if (missing.length > 0) {
            fragment.requestPermissions(missing, requestCode);
        }
    }

    private static String[] missing(String[] permissions, Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
