package com.pridaria.multiproject.tools;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.inverce.mod.core.IM;

import java.io.Closeable;
import java.io.IOException;

public class CameraUtils {

    /** The app's versionName, or null when it cannot be read. */
    public static String getVersionName() {
        Context context = IM.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static class ResponseCloser {
        /** Closes the response body (or any closeable); null and close errors are ignored. */
        public static void closeQuietly(Closeable body) {
            if (body == null) {
                return;
            }
            try {
                body.close();
            } catch (IOException e) {
                Logger.logException("ResponseCloser", e);
            }
        }
    }

    public static class CameraCapture {
        /** Where the camera writes the photo of the last intent made by createIntent. */
        public static Uri imageUri;

        /**
         * A chooser to pick an image from the gallery, offering the camera as well. The camera
         * writes into a new MediaStore image entry, kept in imageUri.
         */
        public static Intent createIntent(Context context) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "problem_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");

            Intent chooser = Intent.createChooser(pickIntent, null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
            return chooser;
        }
    }
}
