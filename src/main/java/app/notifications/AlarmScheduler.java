/*
 * Queues two background jobs by unique name: a daily periodic FridayWorker whose first run lands
 * on a chosen clock time, and a one-off ScheduleAlarmNotification a day out. Both use REPLACE, so
 * every call cancels and restarts the pending job and the last call's timing wins.
 */
package app.notifications;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.mimevo.alquran.holybook.offline.reading.notification.FridayWorker;
import com.mimevo.alquran.holybook.offline.reading.notification.ScheduleAlarmNotification;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the Friday notification and the reminder through WorkManager. Each is one unique
 * work, so scheduling again replaces the pending one.
 */
public final class AlarmScheduler {
    /**
     * Shared instance that the screens call through, as AlarmScheduler.scheduler.
     */
    public static final AlarmScheduler scheduler = new AlarmScheduler();

    private static final String FRIDAY_WORK = "friday_notification";
    private static final String REMINDER_WORK = "reminder_notification";

    /** FridayWorker at the next hour:minute, then every day; the worker posts only on Fridays. */
    public void scheduleDaily(Context context, int hour, int minute) {
        Calendar next = Calendar.getInstance();
        long now = next.getTimeInMillis();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Example: at 14:30 with hour 9 and minute 0, today's 09:00 has passed, so the first run
        // is tomorrow at 09:00, a delay of 18.5 hours. A time equal to now also moves to tomorrow.
        if (next.getTimeInMillis() <= now) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // After the initial delay WorkManager repeats the job once per day. Periodic work is not
        // exact, so a run may come later than the chosen minute.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FridayWorker.class, 1, TimeUnit.DAYS)
                .setInitialDelay(next.getTimeInMillis() - now, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(FRIDAY_WORK, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /** Cancels the Friday work, so no Friday notification is posted until it is scheduled again. */
    public void cancelDaily(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(FRIDAY_WORK);
    }

    /** The reminder (ScheduleAlarmNotification) a day from now; each reminder schedules the next. */
    public void scheduleReminderNotification(Context context) {
        // Because of REPLACE, each call, such as each MainActivity.onCreate, moves the pending
        // reminder to a full day from that moment.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ScheduleAlarmNotification.class)
                .setInitialDelay(1, TimeUnit.DAYS)
                .build();
        WorkManager.getInstance(context)
                .enqueueUniqueWork(REMINDER_WORK, ExistingWorkPolicy.REPLACE, request);
    }
}
