/*
 * Turns each incoming GCM message into a notification showing the bundle's "message" text under
 * the app name. Tapping it opens MainActivity through a task stack, and every message uses
 * notification id 0, so a new message replaces the one still showing.
 */
package com.zalrizo.android.data.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.gcm.GcmListenerService;
import com.zalrizo.android.R;
import com.zalrizo.android.ui.main.MainActivity;

public class GcmNotificationService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcn())
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(data.getString("message"))
                .setCategory(Notification.CATEGORY_PROMO);

        Intent resultIntent = new Intent(this, MainActivity.class);
        // TaskStackBuilder builds the back stack for MainActivity, so Back from it follows the
        // app's declared parent chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras rather than creating another.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        builder.setContentIntent(resultPendingIntent);
        // The fixed id 0 makes each message overwrite the previous notification.
        notificationManager.notify(0, builder.build());
    }

    private int getNotificationIcn() {
        // From Lollipop on, small icons are drawn from their alpha channel only, so a silhouette
        // is used in place of the full-colour launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_sihluet : R.mipmap.ic_launcher;
    }
}
