/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is logged and saved through
 * SharedPref, and each data message becomes a local notification. The message's title and body
 * fill one custom small layout, which is used for both the collapsed and the expanded view. The
 * time shown is the moment of receipt, and tapping the notification opens LoginActivity. Any
 * exception while reading the data or building the notification is caught and logged, so a
 * malformed message produces neither a notification nor a crash.
 */
package com.ds.dsgame.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ds.dsgame.LoginActivity;
import com.ds.dsgame.R;
import com.ds.dsgame.utils.DateUtil;
import com.ds.dsgame.utils.SharedPref;
import com.ds.dsgame.utils.Utility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        sendRegistrationToServer(s);
        // Saved with the application context, so SharedPref.getFcmKey can read the latest token
        // later.
        storeRegIdInPref(s);
    }

    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    private void storeRegIdInPref(String token) {
        SharedPref.setFcmKey(getApplicationContext(), token);
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            // Only data payloads are handled; a message that carries only a notification payload
            // skips this whole block.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> params = remoteMessage.getData();
                long curTime = System.currentTimeMillis();
                // A missing title or body key makes get return null and trim throw, which jumps to
                // the catch below before anything is shown.
                String title = params.get("title").trim();
                String body = params.get("body").trim();
                String datetime = params.get("date");

                Log.e(TAG, "title: " + title);
                Log.e(TAG, "message: " + body);
                Log.e(TAG, "timestamp: " + datetime);

                RemoteViews notificationLayoutSmall = new RemoteViews(getPackageName(), R.layout.custom_notification_small);

                if (!title.isEmpty()) {
                    notificationLayoutSmall.setTextViewText(R.id.title, title);
                }

                if (!body.isEmpty()) {
                    notificationLayoutSmall.setTextViewText(R.id.message, body);
                }

                // The date value only decides whether a time is shown. The text itself is the
                // receipt time in 12-hour form, so a message received at 14:05 shows 02:05 PM.
                if (!datetime.isEmpty()) {
                    notificationLayoutSmall.setTextViewText(R.id.time, DateUtil.getDateInStringFromDate(curTime, "hh:mm a"));
                }

                Intent resultIntent = new Intent(getApplicationContext(), LoginActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                // Channels exist only from API 26. Creating the channel again with the same id on
                // every message leaves an existing channel unchanged apart from its name and
                // description.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel("channel_default", "Default", importance);
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // This channel id must match the one created above, or the notification will not
                // post on API 26 and later.
                NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel_default")
                        .setSmallIcon(R.drawable.logo_ds)
                        .setCustomContentView(notificationLayoutSmall)
                        .setCustomBigContentView(notificationLayoutSmall)
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setSound(alarmSound)
                        .setAutoCancel(false)
                        .setWhen(curTime);


                // Calling notify with an id that is already showing replaces that notification
                // instead of adding a new one.
                int notifyId = Utility.createNotificationId();
                notificationManager.notify(notifyId, notiBuilder.build());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.d("MYFCMLIST", "Error parsing FCM message" + e.getMessage());
        }

    }



}
