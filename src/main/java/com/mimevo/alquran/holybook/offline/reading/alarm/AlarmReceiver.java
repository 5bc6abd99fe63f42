/*
 * Turns a scheduled broadcast into a reading-reminder notification. onReceive stores the context
 * and parses the string extra "ID" into notificationId, then calls showNotification. That ID is
 * used in three ways: as a 1-based index into the paired tips and tipDetails arrays for the title
 * and text, as the key createIntent switches on to choose the screen a tap opens, and as both the
 * PendingIntent request code and the notification ID. The fields carry state from onReceive into
 * the other methods, so showNotification depends on onReceive having set them first.
 */
package com.mimevo.alquran.holybook.offline.reading.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;
import com.mimevo.alquran.holybook.offline.reading.activites.Splash;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Notification titles, where entry i is used for ID i+1, so IDs 1 to 6 map to these six
     * entries; for example, ID 6 gives "Sunrise Time".
     */
    String[] tips = {"Recite the last two verses of Surah Al- Baqara regularly", "Recite Surah Yaseen, the heart of Quran", "Recite Surah Mulk every night", "Recite Surah Waqiah for prosperity", "Recite Surah RAHMAN for unlimited blessings of Allah", "Sunrise Time"};
    /**
     * Paired by index with tips. Keep both arrays in the same order when adding or moving entries.
     * The sunrise entry (ID 6) has no detail text.
     */
    String[] tipDetails = {"When the Messenger of Allah (ﷺ) was taken on the Night Journey (Lailat al Miraj), at Sidrah Al-Muntaha, He was given three gifts from Allah and one of them was last verses of Surah Al-Baqarah\n" +
            "(An-Nihayah)", "Prophet Muhammad (PBUH) said, “One who recites Surah Yaseen in the morning, Allah Almighty will be responsible for fulfilling all his needs.\n" +
            "One who recites Surah Yaseen in the morning or night, Allah Almighty would remove all his sins.”", "Prophet Muhammad ﷺ (PBUH) said: “Whoever reads Soorat al-Mulk every night, Allah will protect him from the torment of the grave”\n" +
            "(Abd-Allaah ibn Mas’ood)", "“Surah Waqiah is the surah of wealth, so recite it and teach it to your children.”", "Surah Al-Rahman renowned for its infinite generosity on the health and wealth of mankind.  It witnessed, Surah Rahman has miraculous effects on sick and ailing people. Cancer, diabetes, hepatitis C, kidney disease, heart problems.", ""};
    /**
     * Set at the start of each onReceive, and read by createIntent and showNotification.
     */
    Context context;
    /**
     * Parsed from the "ID" extra, it selects the tip, the launch screen, the PendingIntent request
     * code and the notification slot.
     */
    int notificationId;
    Boolean fajarCheck;


    /**
     * Maps an ID to the intent a tap launches. IDs 1 to 5 open QaedaFragmentActivity1 with a
     * different "callpage2" value each and "calling-activity" 1004, while any other ID opens
     * Splash with only the ID attached; for example, ID 2 yields an intent carrying callpage2 164.
     */
    private Intent createIntent(int notificationID) {
        switch (notificationID) {
            case 1:

                Intent intent1 = new Intent(context, QaedaFragmentActivity1.class);
                intent1.putExtra("notificationID", notificationID);
                intent1.putExtra("callpage2", 555);
                intent1.putExtra("calling-activity", 1004);
                return intent1;
            case 2:

                Intent intent2 = new Intent(context, QaedaFragmentActivity1.class);
                intent2.putExtra("notificationID", notificationID);
                intent2.putExtra("callpage2", 164);
                intent2.putExtra("calling-activity", 1004);
                return intent2;
            case 3:

                Intent intent3 = new Intent(context, QaedaFragmentActivity1.class);
                intent3.putExtra("notificationID", notificationID);
                intent3.putExtra("callpage2", 42);
                intent3.putExtra("calling-activity", 1004);
                return intent3;
            case 4:

                Intent intent4 = new Intent(context, QaedaFragmentActivity1.class);
                intent4.putExtra("notificationID", notificationID);
                intent4.putExtra("callpage2", 70);
                intent4.putExtra("calling-activity", 1004);
                return intent4;

            case 5:

                Intent intent5 = new Intent(context, QaedaFragmentActivity1.class);
                intent5.putExtra("notificationID", notificationID);
                intent5.putExtra("callpage2", 73);
                intent5.putExtra("calling-activity", 1004);
                return intent5;

            default:

                Intent intent6 = new Intent(context, Splash.class);
                intent6.putExtra("notificationID", notificationID);
                return intent6;
        }
    }


    public void showNotification() {
        // Using the ID as the request code gives each ID its own PendingIntent, so reminders with
        // different IDs do not reuse one another's extras; FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                createIntent(notificationId),
                PendingIntent.FLAG_IMMUTABLE
        );

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel ID "10001" must match the channel created below, or on Android 8 and later
        // the notification is not shown. Title and text come from index notificationId - 1, so ID
        // 3 shows "Recite Surah Mulk every night" and ID 6 has an empty body.
        Notification notification = new NotificationCompat.Builder(context, "10001")
                .setContentTitle(tips[notificationId - 1])
                .setContentText(tipDetails[notificationId - 1])
                .setSmallIcon(R.drawable.hd_noti_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.channels4_profile))
                .setPriority(NotificationCompat.PRIORITY_MAX).setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
                .addAction(android.R.drawable.ic_menu_view, "View  ", notifyPendingIntent)
                .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_SOUND).setContentIntent(notifyPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .build();
        // Channels exist only from Android 8; the notification is built before the channel exists,
        // but it is posted only after the channel is created, and that order is what matters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(true);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posting again with the same ID replaces the earlier notification for that ID instead of
        // adding a second one.
        mNotificationManager.notify(notificationId, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or non-numeric "ID" extra makes parseInt throw NumberFormatException, which is
        // caught, so the broadcast ends with no notification.
        try {
            this.context = context;
            notificationId = Integer.parseInt(intent.getStringExtra("ID"));
            fajarCheck = intent.getBooleanExtra("CHKFAJAR", false);

            showNotification();
        } catch (NumberFormatException ignored) {
        }

    }
}
