/*
 * Runs as a WorkManager job and posts the Friday notification through NotificationHelper only when
 * the current day of the week is Friday. On any other day it does nothing.
 */
package com.mimevo.alquran.holybook.offline.reading.notification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;

import app.notifications.NotificationHelper;

public final class FridayWorker extends Worker {
    private Context context;

    public FridayWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
        this.context = ctx;
    }

    @Override
    public Result doWork() {
        // The calendar uses the device's default time zone and clock, so the Friday check follows
        // local time.
        Calendar calendar = Calendar.getInstance();
        String[] days = new String[]{"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Friday gives 6 and index 5.
        String day = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        if (day.equals("FRIDAY")) {
            (new NotificationHelper()).showFridayNotification(this.context);
        }

        // Success is reported on every day, not only Fridays, so a run that skips the notification
        // is not treated as a failure.
        return Result.success();
    }
}
