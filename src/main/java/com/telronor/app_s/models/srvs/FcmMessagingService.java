package com.telronor.app_s.models.srvs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.menu.views.ProfileBalanceFromPushIntentService;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;

public class FcmMessagingService extends FirebaseMessagingService {

    private static final String TAG = FcmMessagingService.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Only the notification payload is shown. A data-only message refreshes the balance.
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getData().get("task_id"));
        } else {
            startService(ProfileBalanceFromPushIntentService.getIntent(this));
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param body body of the notification.
     * @param taskId the mission the notification opens, or null.
     */
    private void sendNotification(String body, String taskId) {
        Intent intent = new Intent(this, MissionsActivity.class);
        if (taskId != null) {
            intent.putExtra("task_id", taskId);
        }
        // If MainActivity is already in the task, the activities above it are cleared and it is
        // brought to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means each pending intent can be fired only once;
        // FLAG_UPDATE_CURRENT puts this push's task_id into a pending intent not fired yet.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcn())
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body)
                .setCategory(Notification.CATEGORY_PROMO)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 0 means each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0, notifBuilder.build());

    }

    private int getNotificationIcn() {
        // From Lollipop on, status-bar icons are drawn as white masks, so a silhouette icon is
        // used there.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_sihluet : R.mipmap.ic_launcher;
    }
}
