/*
 * Posts grouped notifications for product messages that arrive in a Bundle. Each call adds one
 * child notification showing the price and margin, the product name and a downloaded image. It
 * then reposts a single summary that lists every line since the last reset. The counter and line
 * list are static, so all instances share them and numbering continues until
 * resetNotificationCount is called. The image download runs synchronously on the calling thread;
 * if it fails for any reason, the notification appears without a large icon.
 */
package com.talveto.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.talveto.app.activity.CompanionAppActivity;
import com.talveto.minikiosk.de.german.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

public class NotificationUtils {

    /**
     * Supplies strings, colours, PendingIntents and the system NotificationManager.
     */
    private Context mContext;
    /**
     * Messages posted since the last reset. It sets both the "n messages" text and each child
     * notification's id offset.
     */
    private static int numberOfBundled;

    private static int numberOfSingleNotification;
    /**
     * The summary always uses this id, and children use 1001, 1002, and so on, so the two never
     * collide.
     */
    private static final int NOTIFICATION_BUNDLED_BASE_ID =  1000;
    /**
     * Receives two lines per message and grows without limit until resetNotificationCount clears
     * it.
     */
    private static List<CharSequence> issuedMessages = new LinkedList<>();

    private NotificationManager notificationManager;
    private static String TAG = NotificationUtils.class.getSimpleName();

    public NotificationUtils(Context context) {
        mContext = context;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only the bundle is passed on. All display work happens in bundledNotification.
     */
    public void showNotificationMessage( final Bundle bundle, Intent intent) {


        showSmallNotification( bundle,  intent);

    }


    private void showSmallNotification(final Bundle bundle, Intent intent) {

        bundledNotification(bundle);


    }
    /**
     * Channels exist only from API 26; on older versions the builder ignores the channelId. This
     * is called before every post so that the channel is registered before its id is used.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = mContext.getString(R.string.default_notification_channel_id);
            CharSequence name = "Channel human readable title";
            String description = "Description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Reads product_name, product_purchaseprice, product_margin and product_image_url from the
     * bundle. It updates the shared count and lines, reposts the summary, then posts this
     * message's child. A missing key gives null, which is concatenated as the text "null".
     */
    public  void bundledNotification(Bundle bundle ) {

        createNotificationChannel();

        String channelId = mContext.getString(R.string.default_notification_channel_id);

        /* A new message has come in.  Get the message
         */
        String productName = bundle.getString("product_name");
        String productPurchasePrice =  bundle.getString("product_purchaseprice");
        String productMargin = bundle.getString("product_margin");

        // For example, a price of "4.50" and a margin of "0.80" give "4.50 | Margin: 0.80".
        String priceAndMarginMessage = productPurchasePrice +" | " +"Margin"+": "+productMargin;


        String productURL = bundle.getString("product_image_url");

        /* Update the list of lines shown in the summary notification */
        numberOfBundled++;

        // The price line is added before the name, so each message shows in the inbox as price
        // then name.
        issuedMessages.add(priceAndMarginMessage);
        issuedMessages.add(productName);


        Intent notificationIntent = new Intent(mContext, CompanionAppActivity.class);
        notificationIntent.putExtra("isFromNotification",true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A distinct request code per message gives each message its own PendingIntent, instead of
        // FLAG_UPDATE_CURRENT rewriting one shared PendingIntent.
        int requestID = NOTIFICATION_BUNDLED_BASE_ID + numberOfBundled;
        PendingIntent contentIntent;

        // FLAG_IMMUTABLE exists from API 23, and Android 12 and later require a PendingIntent to
        // declare its mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            contentIntent = PendingIntent.getActivity(mContext,
                    requestID,
                    notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(mContext,
                    requestID,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // As group summary with the same group key as the children, this notification is the one
        // the system collapses the children under.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(mContext.getString(com.talveto.sunmi.scannerlib.R.string.app_name))
                        .setContentText(numberOfBundled+" messages")
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(ContextCompat.getColor(mContext, com.talveto.sunmi.scannerlib.R.color.colorPrimary))
                        .setGroupSummary(true)
                        .setGroup("group_key_products")
                        .setContentIntent(contentIntent);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        /* Sets a title for the Inbox style big view */
        inboxStyle.setBigContentTitle(mContext.getString(com.talveto.sunmi.scannerlib.R.string.app_name));
        // With three messages this reads "3 messages from " followed by the app name.
        inboxStyle.setSummaryText(numberOfBundled +" messages"+ " from " + mContext.getString(com.talveto.sunmi.scannerlib.R.string.app_name));

        /* Moves events into the big view */
        for (CharSequence eachLIne : issuedMessages) {

            inboxStyle.addLine(eachLIne);
        }
        mBuilder.setStyle(inboxStyle);
        // Posting with the fixed id replaces the previous summary, so only one summary is ever
        // shown.
        notificationManager.notify(NOTIFICATION_BUNDLED_BASE_ID, mBuilder.build());


        Intent pushNotification = new Intent(mContext, CompanionAppActivity.class);
       pushNotification.putExtra("isFromNotification",true);
        pushNotification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This request code and target match the summary's, so the system hands back the same
        // PendingIntent, because extras are not part of that match.
        int requestIDData = NOTIFICATION_BUNDLED_BASE_ID + numberOfBundled;

        PendingIntent pendingIntentData = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentData = PendingIntent.getActivity(mContext,
                    requestIDData,
                    pushNotification,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentData = PendingIntent.getActivity(mContext,
                    requestIDData,
                    pushNotification,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder dataNotification =
                new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(priceAndMarginMessage)
                        .setContentText(productName)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setColor(ContextCompat.getColor(mContext, com.talveto.sunmi.scannerlib.R.color.colorPrimary))
                        .setLargeIcon(loadProductImage(productURL))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(productName))
                        .setContentIntent(pendingIntentData)
                        .setGroup("group_key_products");

        // The id 1000+n is new for each message since the last reset, so earlier children stay
        // visible alongside this one.
        notificationManager.notify(numberOfBundled + NOTIFICATION_BUNDLED_BASE_ID, dataNotification.build() );

    }

    /**
     * Plays the raw resource named "notification" through an android.resource URI. Any failure,
     * including a null Ringtone, is logged rather than thrown.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + mContext.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            AppLog.e(TAG,"Firebase playNotificationSound() Exception: " + e);
            e.printStackTrace();
        }
    }

    // Clears toolbar notifications.
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * After a reset the next message gets id 1001 again, which replaces any older child still
     * showing under that id.
     */
    public static void resetNotificationCount() {
        numberOfBundled = 0;
        issuedMessages.clear();
    }




    /**
     * Returns null on any exception, such as a null or malformed URL or a failed connection. It
     * also returns null when BitmapFactory cannot decode the bytes. The connection is closed in
     * finally on every path.
     */
    private Bitmap loadProductImage(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG,"loadProductImage() Exception=>" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
