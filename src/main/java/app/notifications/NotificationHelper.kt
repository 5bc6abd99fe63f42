/*
 * Builds and posts the app's local notifications: a Friday prompt, a general reminder, a Qibla
 * compass prompt and five surah prompts. Every show method follows the same path. It builds an
 * explicit Intent for a screen and wraps it in an immutable PendingIntent. On Android O and later
 * it registers that method's channel, then fills the title and body from string resources and
 * posts through NotificationManager under a fixed id. The class holds no state beyond constant
 * channel ids, so the methods can be called in any order and repeatedly. Only the Friday and
 * reminder methods ask AlarmScheduler for their next run after posting.
 */
package app.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.core.AppPrefs
import com.mimevo.alquran.holybook.offline.reading.R
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1
import com.mimevo.alquran.holybook.offline.reading.activites.QiblaFinderMainActivity
import com.mimevo.alquran.holybook.offline.reading.activites.Splash
import java.util.concurrent.ExecutionException

class NotificationHelper {
    /**
     * Each id names a separate system channel, and all of them are labelled with app_name. The
     * system keys the user's per-channel settings by this string, so changing an id creates a new
     * channel and leaves the old one behind.
     */
    private val ReminderChannelId = "Reminder_Notification"
    private val QuranChannelId = "Quran_listening_notification"
    private val QiblaChannelId = "Qibla_finder_notification"
    private val FridayChannelId = "Friday_Notification"
    private val YaseenChannelId = "Surah_Yaseen_Notification"
    private val MulkChannelId = "Surah_Mulk_Notification"
    private val WaqiaChannelId = "Surah_Waqia_Notification"
    private val ArRahmanChannelId = "Surah_Ar_Rahman_Notification"
    private val BaqaraChannelId = "Surah_Baqara_Notification"


    /**
     * Opens QaedaFragmentActivity1 with callpage2 311 under notification id 100. It is the only
     * surah-style method that schedules its own follow-up.
     */
    fun showFridayNotification(context: Context) {
        val intent = Intent(context, QaedaFragmentActivity1::class.java)
        // The surah notifications open this same activity with calling-activity set to 1004; only
        // callpage2 and the request code differ between them.
        intent.putExtra("callpage2", 311)
        intent.putExtra("calling-activity", 1004)

        // Request code 100 keeps this PendingIntent apart from the surah ones, which target the
        // same activity. Without FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists
        // keeps its first extras. FLAG_IMMUTABLE also meets the Android 12+ rule that every
        // PendingIntent states its mutability.
        val pendingIntent = PendingIntent.getActivity(context, 100, intent,
            PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Calling createNotificationChannel again for an existing
        // id does not reset importance or sound the user has changed, so repeating it on every
        // post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(FridayChannelId, context.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        // The fixed user label fills the first format specifier in the heading resource. If the
        // resource has no specifier, Formatter ignores the extra argument and the heading shows as
        // written.
        val getHeadingSurahContent =
            String.format(context.resources.getString(R.string.heading_friday_notification), "Al Quran Offline user")

        // Formatting with no arguments only rewrites escapes such as %% to %. A resource holding a
        // real specifier like %s would throw here.
        val getSurahContent =
            String.format(context.resources.getString(R.string.sub_heading_friday_notification))

        // PRIORITY_MAX and DEFAULT_SOUND take effect only below API 26. From O onward the
        // channel's IMPORTANCE_DEFAULT decides how the notification alerts.
        val notification = NotificationCompat.Builder(context, FridayChannelId)
            .setAutoCancel(true)
            .setContentTitle(getHeadingSurahContent)
            .setContentText(getSurahContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getSurahContent))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .build()
        // Posting again with id 100 replaces the shown Friday notification instead of stacking a
        // second one. The reschedule below runs only after notify returns.
        mNotificationService.notify(100, notification)
        // Schedule the next Friday notification at the saved time
        AlarmScheduler.scheduler.scheduleDaily(context, AppPrefs.getFridayHour(context), AppPrefs.getFridayMinute(context))
    }

    @SuppressLint("StringFormatInvalid")
    fun showReminderNotification(context: Context) {
        val intent = Intent(context, Splash::class.java)
        // Request code 0 is shared with the Qibla PendingIntent. They still stay distinct because
        // their target activities differ, and the component is part of intent matching.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(
                ReminderChannelId,
                context.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        val getHeadingReminderContent =
            String.format(context.resources.getString(R.string.reminder_notify_heading), "Al Quran Offline user")

        val getReminderContent =
            String.format(context.resources.getString(R.string.reminder_notify_subheading))

        val notification = NotificationCompat.Builder(context, ReminderChannelId)
            .setAutoCancel(true)
            .setContentText(getReminderContent)
            .setContentTitle(getHeadingReminderContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getReminderContent))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .setAutoCancel(true)
            .build()
        // Id 70 lies outside the 100–105 range used by the Friday and surah notifications, so a
        // reminder never replaces one of them.
        mNotificationService.notify(70, notification)
        // Schedule the next reminder notification
        AlarmScheduler.scheduler.scheduleReminderNotification(context)
    }

    @SuppressLint("StringFormatInvalid")
    fun showQiblaNotification(context: Context) {
        val intent = Intent(context, QiblaFinderMainActivity::class.java)
        // FLAG_UPDATE_CURRENT would replace extras on a matching existing PendingIntent. This
        // intent carries none, so the flag has no visible effect and the result is the same as
        // FLAG_IMMUTABLE alone.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(
                QiblaChannelId, context.resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT))
        }

        val getHeadingCompassContent =
            String.format(context.resources.getString(R.string.notification_qibla_compass_title), "Al Quran Offline user")

        val getCompassContent =
            String.format(context.resources.getString(R.string.notification_qibla_compass_subheading))

        val notification = NotificationCompat.Builder(context, QiblaChannelId)
            .setContentTitle(getHeadingCompassContent)
            .setAutoCancel(true)
            .setContentText(getCompassContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getCompassContent))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .build()
        // Id 90 keeps the Qibla notification separate from the reminder (70) and from the 100–105
        // block.
        mNotificationService.notify(90, notification)
    }

    @SuppressLint("StringFormatInvalid")
    fun showArRahmanNotification(context: Context) {

        val intent = Intent(context, QaedaFragmentActivity1::class.java)
        // Same intent shape as the Friday notification; per surah only callpage2, the channel id
        // and the notification id (also the request code, as extras do not tell pending intents
        // apart) change.
        intent.putExtra("callpage2", 73)
        intent.putExtra("calling-activity", 1004)

        // Suppose this used 101, Yaseen's code, while a Yaseen PendingIntent was still alive. The
        // existing intent would be returned with its extras, and a tap would open callpage2 164
        // instead of 73.
        val pendingIntent = PendingIntent.getActivity(context, 104, intent, PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(ArRahmanChannelId, context.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        val getHeadingSurahContent = String.format(
            context.resources.getString(R.string.heading_notification_ar_rahman), "Al Quran Offline user")

        val getSurahContent =
            String.format(context.resources.getString(R.string.sub_heading_surah_ar_rahman))

        val notification = NotificationCompat.Builder(context, ArRahmanChannelId)
            .setAutoCancel(true)
            .setContentTitle(getHeadingSurahContent)
            .setContentText(getSurahContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getSurahContent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .build()

        // The notify id matches the request code 104, so replacing this notification and its
        // PendingIntent stays tied to the same surah.
        mNotificationService.notify(104, notification)
    }

    @SuppressLint("StringFormatInvalid")
    fun showBaqaraNotification(context: Context) {

        val intent = Intent(context, QaedaFragmentActivity1::class.java)
        intent.putExtra("callpage2", 555)
        intent.putExtra("calling-activity", 1004)

        // 105 is the highest code in the 100–105 block. Each of the six QaedaFragmentActivity1
        // notifications owns one code in that block.
        val pendingIntent = PendingIntent.getActivity(context, 105, intent, PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(BaqaraChannelId, context.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        val getHeadingSurahContent = String.format(
            context.resources.getString(R.string.heading_notification_surah_al_baqarah), "Al Quran Offline user")

        val getSurahContent =
            String.format(context.resources.getString(R.string.sub_heading_surah_al_baqarah))

        val notification = NotificationCompat.Builder(context, BaqaraChannelId)
            .setAutoCancel(true)
            .setContentTitle(getHeadingSurahContent)
            .setContentText(getSurahContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getSurahContent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .build()

        mNotificationService.notify(105, notification)
    }

    @SuppressLint("StringFormatInvalid")
    fun showMulkNotification(context: Context) {

        val intent = Intent(context, QaedaFragmentActivity1::class.java)
        intent.putExtra("callpage2", 42)
        intent.putExtra("calling-activity", 1004)

        // Code 102 sits between Yaseen (101) and Waqia (103). Adding another surah method needs a
        // code outside 100–105 so it does not collide with these.
        val pendingIntent = PendingIntent.getActivity(context, 102, intent, PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(MulkChannelId, context.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        val getHeadingSurahContent = String.format(
            context.resources.getString(R.string.heading_notification_surah_mulk), "Al Quran Offline user")

        val getSurahContent =
            String.format(context.resources.getString(R.string.sub_heading_surah_mulk))

        val notification = NotificationCompat.Builder(context, MulkChannelId)
            .setAutoCancel(true)
            .setContentTitle(getHeadingSurahContent)
            .setContentText(getSurahContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getSurahContent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .build()

        mNotificationService.notify(102, notification)
    }

    @SuppressLint("StringFormatInvalid")
    fun showWaqiaNotification(context: Context) {

        val intent = Intent(context, QaedaFragmentActivity1::class.java)
        intent.putExtra("callpage2", 70)
        intent.putExtra("calling-activity", 1004)

        // The shared pattern holds here: the request code, the notify id below and the channel id
        // all belong to this surah alone.
        val pendingIntent = PendingIntent.getActivity(context, 103, intent, PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(WaqiaChannelId, context.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        val getHeadingSurahContent = String.format(
            context.resources.getString(R.string.heading_notification_surah_waqia), "Al Quran Offline user")

        val getSurahContent =
            String.format(context.resources.getString(R.string.sub_heading_surah_waqia))

        val notification = NotificationCompat.Builder(context, WaqiaChannelId)
            .setAutoCancel(true)
            .setContentTitle(getHeadingSurahContent)
            .setContentText(getSurahContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getSurahContent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .build()

        mNotificationService.notify(103, notification)
    }

    @SuppressLint("StringFormatInvalid")
    fun showYaseenNotification(context: Context) {

        val intent = Intent(context, QaedaFragmentActivity1::class.java)
        intent.putExtra("callpage2", 164)
        intent.putExtra("calling-activity", 1004)

        // Code 101 is Yaseen's own. Reusing it elsewhere for QaedaFragmentActivity1 would hand
        // back this intent's callpage2 of 164.
        val pendingIntent = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_IMMUTABLE)

        val mNotificationService = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationService.createNotificationChannel(NotificationChannel(YaseenChannelId, context.resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        val getHeadingSurahContent = String.format(
            context.resources.getString(R.string.heading_notification_surah_yaseen), "Al Quran Offline user")

        val getSurahContent =
            String.format(context.resources.getString(R.string.sub_heading_surah_yaseen))

        val notification = NotificationCompat.Builder(context, YaseenChannelId)
            .setAutoCancel(true)
            .setContentTitle(getHeadingSurahContent)
            .setContentText(getSurahContent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(getSurahContent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.hd_noti_icon)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimaryGreen))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.channels4_profile))
            .build()

        // Id 101 replaces only an earlier Yaseen notification. The other five notifications aimed
        // at QaedaFragmentActivity1 stay in the shade.
        mNotificationService.notify(101, notification)
    }
}
