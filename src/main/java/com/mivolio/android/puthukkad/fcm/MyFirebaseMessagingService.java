/*
 * Turns incoming FCM messages into system notifications that open MainActivity. onMessageReceived
 * reads the data payload, the notification payload or both, broadcasts "GCM_RECEIVED", and then
 * picks one of four builders. The choice depends on the API level, with the channel variants used
 * on Oreo and up, and on whether notifytype is "010", which selects the image variants that use a
 * bitmap fetched by downloadBitmap. Each builder cleans the message text in the same way, wraps a
 * one-shot PendingIntent that carries the type, and posts the notification under the time-derived
 * id from onMessageReceived. The imageBitmap field carries the downloaded image from the data
 * branch to the notification branch.
 */
package com.mivolio.android.puthukkad.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.MainActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Only the data-payload branch of onMessageReceived writes this field; the
     * notification-payload branch reads it without downloading anything. It is null after a failed
     * download or a missing image-url.
     */
    Bitmap imageBitmap;

    /**
     * Posts a text-only notification without a channel id; onMessageReceived calls it only below
     * Oreo, where channels do not exist.
     */
    private void showNotification(int msgId, String type, String
            msg) {

        // Drop escape markers and turn "\n" markers into real line breaks
        String[] parts = msg.replace("\\t", "").replace("\\r", "").replace("\\c", "").replace("\\p", "").replace("\\n", "~").split("~");
        // Splitting on "~" also turns any "~" already in the text into a line break, and
        // String.split drops trailing empty parts. For example, a payload reading Hi\nThere\n,
        // with backslash and n as two characters, becomes "Hi~There~", splits to ["Hi","There"]
        // and is joined back as Hi, newline, There. An empty message splits to one empty part, so
        // msg stays empty.
        int count = parts.length;
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String segment = parts[i];
            int lastIndex = count - 1;
            output.append(segment);
            if (i != lastIndex)
                output.append("\n");
        }

        msg = output.toString();


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A tap reopens MainActivity with the message's notifytype as an extra, which is null when
        // the payload had none. FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an
        // existing MainActivity instance.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConstants.KEY_NOTIFY_TYPE, type);

        // The request code is the notification id. Without it, PendingIntents for this same
        // MainActivity intent would count as equal, since extras are ignored in that comparison,
        // and one message's notifytype could be reused for another. FLAG_ONE_SHOT lets the tap
        // fire it once.
        PendingIntent pIntent = PendingIntent.getActivity(this, msgId,
                intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);

        // NotificationCompat.Builder holds a single style, so each setStyle replaces the one
        // before it. Only the last one takes effect: a BigTextStyle with the cleaned msg and the
        // summary "#View More", shown when the notification is expanded.
        mBuilder

                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentIntent(pIntent)
                .setSmallIcon(R.mipmap.ic_logo).setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_logo))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getResources().getString(R.string.app_name)))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg)
                        .setSummaryText("#View More"))
                .setLocalOnly(true)
                .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under msgId, which differs per message, stacks notifications rather than
        // replacing them; posting again with an id that is already shown updates that notification
        // instead.
        notificationManager.notify(msgId, mBuilder.build());

    }

    /**
     * Same text cleanup, intent and builder as showNotification, with a picture added;
     * onMessageReceived uses it below Oreo when notifytype is "010".
     */
    private void showNotificationWithImage(int msgId, String type, String
            msg, Bitmap imagebit) {

        // Drop escape markers and turn "\n" markers into real line breaks
        String[] parts = msg.replace("\\t", "").replace("\\r", "").replace("\\c", "").replace("\\p", "").replace("\\n", "~").split("~");
        int count = parts.length;
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String segment = parts[i];
            int lastIndex = count - 1;
            output.append(segment);
            if (i != lastIndex)
                output.append("\n");
        }

        msg = output.toString();


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConstants.KEY_NOTIFY_TYPE, type);

        PendingIntent pIntent = PendingIntent.getActivity(this, msgId,
                intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);

        // The BigPictureStyle set near the end of this chain is the last setStyle, so it replaces
        // every text style. The expanded view shows imagebit, while the collapsed content text is
        // still msg.
        mBuilder

                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentIntent(pIntent)
                .setSmallIcon(R.mipmap.ic_logo).setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_logo))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getResources().getString(R.string.app_name)))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg)
                        .setSummaryText("#View More"))
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(imagebit))
                .setLocalOnly(true)
                .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same time-derived id as the text variants, so the stacking behaviour is the
        // same.
        notificationManager.notify(msgId, mBuilder.build());
    }


    /**
     * The Oreo-and-up counterpart of showNotification: the same text cleanup, intent and builder,
     * plus setChannelId so that the notification is posted to "my_channel_01".
     */
    private void showChannelNotification(int msgId, String type, String
            msg) {

        // This id must match both setChannelId and the NotificationChannel created below. The
        // image variant uses the same id, so both kinds of notification share one channel and the
        // user's settings for it.
        String CHANNEL_ID = "my_channel_01";


        // Drop escape markers and turn "\n" markers into real line breaks
        String[] parts = msg.replace("\\t", "").replace("\\r", "").replace("\\c", "").replace("\\p", "").replace("\\n", "~").split("~");
        int count = parts.length;
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String segment = parts[i];
            int lastIndex = count - 1;
            output.append(segment);
            if (i != lastIndex)
                output.append("\n");
        }

        msg = output.toString();


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConstants.KEY_NOTIFY_TYPE, type);

        PendingIntent pIntent = PendingIntent.getActivity(this, msgId,
                intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);


        mBuilder

                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentIntent(pIntent)
                .setSmallIcon(R.mipmap.ic_logo).setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_logo))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getResources().getString(R.string.app_name)))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg)
                        .setSummaryText("#View More"))
                .setLocalOnly(true)
                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true);

        // Building before the channel is created works, because the channel only has to exist when
        // notify posts the notification.
        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings, so calling
            // this for every message does not reset them. On Oreo and up, the channel's
            // IMPORTANCE_DEFAULT decides how intrusive the notification is, and the builder's
            // setPriority is not used.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(msgId, notification);

    }

    /**
     * The Oreo-and-up image notification: the channel setup of showChannelNotification, with
     * BigPictureStyle as the last style, so the expanded view shows imagebit instead of the long
     * text.
     */
    private void showChannelNotificationWithImage(int msgId, String type, String
            msg, Bitmap imagebit) {

        String CHANNEL_ID = "my_channel_01";


        // Drop escape markers and turn "\n" markers into real line breaks
        String[] parts = msg.replace("\\t", "").replace("\\r", "").replace("\\c", "").replace("\\p", "").replace("\\n", "~").split("~");
        int count = parts.length;
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String segment = parts[i];
            int lastIndex = count - 1;
            output.append(segment);
            if (i != lastIndex)
                output.append("\n");
        }

        msg = output.toString();


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConstants.KEY_NOTIFY_TYPE, type);

        PendingIntent pIntent = PendingIntent.getActivity(this, msgId,
                intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);


        mBuilder

                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentIntent(pIntent)
                .setSmallIcon(R.mipmap.ic_logo).setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_logo))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getResources().getString(R.string.app_name)))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg)
                        .setSummaryText("#View More"))
                .setLocalOnly(true)
                .setChannelId(CHANNEL_ID)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(imagebit))
                .setAutoCancel(true);

        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The channel was created just above on Oreo and up, which are the only versions where
        // onMessageReceived calls this method.
        notificationManager.notify(msgId, notification);

    }

    /**
     * Fetches and decodes the image synchronously on the calling thread, so onMessageReceived
     * waits until the download completes or fails. Any failure gives null: a null or malformed
     * url, a network error, or an HTTP error status that makes getInputStream throw. decodeStream
     * also returns null for data that is not an image.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnecting also closes the input stream.
            if (connection != null) connection.disconnect();
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Casting the milliseconds to int keeps only the low 32 bits, so the value can be
        // negative. It only needs to differ between messages, because it serves as both the
        // notification id and the PendingIntent request code. Two messages within the same
        // millisecond get the same id, and the later one replaces the earlier.
        int msgId = (int) System.currentTimeMillis();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            // The notification text is taken from the "title" key of the data payload, not from a
            // body; without that key the text is empty.
            String msg = remoteMessage.getData().get("title");
            // Turning null into an empty string keeps the text cleanup in the builders from
            // failing when the "title" key is missing.
            if (msg == null) msg = "";
            String type = remoteMessage.getData().get("notifytype");
            // May be null, in which case downloadBitmap returns null.
            String imageuri = remoteMessage.getData().get("image-url");


            // Let in-app receivers know that a message arrived
            Intent intent = new Intent();
            // Sent before the notification is built and once per payload branch, so a message
            // carrying both payloads broadcasts twice.
            intent.setAction("GCM_RECEIVED");
            sendBroadcast(intent);

            // The download runs before the type check, so any data message with an image-url is
            // fetched, even one that ends up as a text-only notification.
            imageBitmap = downloadBitmap(imageuri);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The constant is on the left, so a data message without "notifytype" falls
                // through to the plain notification.
                if ("010".equalsIgnoreCase(type)) {
                    showChannelNotificationWithImage(msgId, type, msg, imageBitmap);

                } else {
                    showChannelNotification(msgId, type, msg);
                }

            } else {
                // Below Oreo the test is inverted but the mapping is the same: "010" gets the
                // image notification, and anything else, including null, gets the text one.
                if (!"010".equalsIgnoreCase(type)) {
                    showNotification(msgId, type, msg);
                } else {
                    showNotificationWithImage(msgId, type, msg, imageBitmap);
                }

            }


        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // When a message carries both payloads, this branch runs after the data branch with
            // the same msgId, so its notification replaces the one just posted.
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String msg = remoteMessage.getNotification().getBody();
            // The type still comes from the data map, which is empty for a message without data,
            // giving null and so the text-only path.
            String type = remoteMessage.getData().get("notifytype");
            String imageuri = remoteMessage.getData().get("image-url");

            // Let in-app receivers know that a message arrived
            Intent intent = new Intent();
            intent.setAction("GCM_RECEIVED");
            sendBroadcast(intent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if ("010".equalsIgnoreCase(type)) {
                    // No download happens in this branch. The image is whatever the data branch
                    // stored in imageBitmap, and the data branch sets it in this same call when a
                    // data payload is present.
                    showChannelNotificationWithImage(msgId, type, msg, imageBitmap);

                } else {
                    showChannelNotification(msgId, type, msg);
                }
            } else {

                if (!"010".equalsIgnoreCase(type)) {
                    showNotification(msgId, type, msg);
                } else {
                    showNotificationWithImage(msgId, type, msg, imageBitmap);
                }
            }

        }
    }
}
