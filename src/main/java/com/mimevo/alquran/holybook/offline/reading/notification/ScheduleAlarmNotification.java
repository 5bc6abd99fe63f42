/*
 * Runs as a WorkManager job that posts the reminder notification through a new NotificationHelper.
 * It uses the Context captured in the constructor and reports success once the call returns.
 */
package com.mimevo.alquran.holybook.offline.reading.notification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notifications.NotificationHelper;

public final class ScheduleAlarmNotification extends Worker {
    private Context context;

    public ScheduleAlarmNotification(Context context, WorkerParameters workparams) {
        super(context, workparams);
        this.context = context;
    }

    @Override
    public Result doWork() {
        (new NotificationHelper()).showReminderNotification(this.context);
        return Result.success();
    }
}
