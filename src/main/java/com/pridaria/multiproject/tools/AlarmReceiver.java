package com.pridaria.multiproject.tools;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pridaria.chorzow.R;
import com.inverce.mod.core.IM;

/**
 * Parking reminder: parking a bike sets an alarm, resuming it clears the alarm. When the alarm
 * fires, a notification reminds the user that the bike is still parked.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String EXTRA_BIKE_NUMBER = "EXTRA_BIKE_NUMBER";
    private static final String CHANNEL_ID = "park_reminder";

    /**
     * @param resumed false when the bike was just parked (the reminder is set), true when it was
     *                resumed (the reminder is cleared)
     */
    public static void set(boolean resumed, String bikeNumber) {
        Context context = IM.context().getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent(context, bikeNumber);

        if (resumed) {
            alarmManager.cancel(pendingIntent);
        } else {
            long delayMs = context.getResources().getInteger(R.integer.park_reminder_minutes) * 60_000L;
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pendingIntent);
        }
    }

    private static PendingIntent createPendingIntent(Context context, String bikeNumber) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_BIKE_NUMBER, bikeNumber);
        // One alarm per bike: the request code comes from the bike number.
        int requestCode = bikeNumber == null ? 0 : bikeNumber.hashCode();
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String bikeNumber = intent.getStringExtra(EXTRA_BIKE_NUMBER);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.park_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_park_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.park_reminder_text, bikeNumber))
                .setAutoCancel(true);

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        notificationManager.notify(bikeNumber == null ? 0 : bikeNumber.hashCode(), builder.build());
    }
}
