/*
 * Handles Firebase Cloud Messaging callbacks. New tokens are saved and forwarded through
 * MyApplication, and data messages are stored as product rows and passed on to the UI. Each data
 * message is copied into a Bundle and queued for insertion on a two-thread executor. When the app
 * is in the foreground, the Bundle is then sent as a local pushNotification broadcast. When the
 * app is in the background, a notification opening CompanionAppActivity is shown and a broadcast
 * without payload is sent. The executor is shut down in onDestroy.
 */
package com.talveto.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talveto.app.activity.CompanionAppActivity;
import com.talveto.app.database.DatabaseManager;
import com.talveto.app.global.MyApplication;
import com.talveto.app.models.ProductDetails;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.NotificationUtils;
import com.talveto.app.util.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private NotificationUtils notificationUtils;

    /**
     * Database inserts run on this pool rather than on the thread that delivers messages. With two
     * threads, two messages arriving close together can be inserted in either order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        MyApplication.storeDetailsIntoPref(token);
        MyApplication.sendTokenToFirebase(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        AppLog.e(TAG, "Firebase From: " + message.getFrom());
        if (message == null) {
            return;
        }
        if (message.getNotification() != null)
            AppLog.e(TAG, "Firebase Notification Body: " + message.getNotification().getBody());

        // Only data payloads go any further; a notification-only message is just logged.
        if (message.getData().size() > 0) {
            AppLog.e(TAG, "Firebase Data Payload: " + message.getData().toString());
            handleDataMessage(message.getData());
        }
    }

    private void handleDataMessage(Map<String, String> data) {

        // Every value is a string, so the Bundle holds the payload key for key. The same Bundle
        // feeds the insert, the broadcast extras and the notification.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        // The insert is only queued here, so a receiver of the foreground broadcast below may run
        // before the row exists.
        insertDetailsIntoDatabase(bundle);
        // The insert is queued in both branches; only the way the UI is told differs.
        if (!Utils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            AppLog.e(TAG, "Firebase handleDataMessage() the app is in foreground, broadcast the push message");
            sendBroadcastWithBundle(bundle);
        } else {
            AppLog.e(TAG, "Firebase handleDataMessage() the app is in background, show the notification in notification tray");
            Intent resultIntent = new Intent(getApplicationContext(), CompanionAppActivity.class);
            showNotificationMessage(getApplicationContext(), bundle,
                    resultIntent);
            // This broadcast carries no extras; its action alone tells receivers that a message
            // arrived while the app was in the background.
            sendBroadcastWithBundleWhenAppInBackground();
        }


    }

    private void insertDetailsIntoDatabase(Bundle bundle) {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Keys absent from the payload give null, which is passed to ProductDetails
                // unchanged.
                String app_id = bundle.getString("app_id");
                String product_name = bundle.getString("product_name");

                String product_salesprice = bundle.getString("product_salesprice");
                String product_no = bundle.getString("product_no");
                String product_image_url = bundle.getString("product_image_url");
                // Without a numeric timestamp the message is stored with the time it arrived.
                long timestamp;
                try {
                    timestamp = Long.valueOf(bundle.getString("timestamp"));
                } catch (NumberFormatException e) {
                    timestamp = System.currentTimeMillis();
                }
                String product_purchaseprice = bundle.getString("product_purchaseprice");
                String product_margin = bundle.getString("product_margin");
                ProductDetails productDetails = new ProductDetails(app_id, product_name, product_salesprice, product_no, product_image_url, timestamp, product_purchaseprice, product_margin);
                DatabaseManager.getInstance().insertProductInfo(productDetails);

            }
        });

    }

    /**
     * The inserts already queued still run; the pool's threads end with them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    private void sendBroadcastWithBundle(Bundle bundle) {

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    private void sendBroadcastWithBundleWhenAppInBackground() {

        Intent pushNotification = new Intent("pushNotificationWhenAppInBackground");
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }


    private void showNotificationMessage(Context context, Bundle bundle, Intent intent) {
        // A new NotificationUtils is created for every message and kept in the field.
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(bundle, intent);
    }


}
