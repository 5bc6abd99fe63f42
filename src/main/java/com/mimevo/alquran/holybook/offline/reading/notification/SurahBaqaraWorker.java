/*
 * Runs as a WorkManager job that posts the Baqara notification through a new NotificationHelper.
 * It uses the Context captured in the constructor and reports success once the call returns.
 */
package com.mimevo.alquran.holybook.offline.reading.notification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notifications.NotificationHelper;

public final class SurahBaqaraWorker extends Worker {
    private Context context;

    public SurahBaqaraWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
        this.context = ctx;
    }

    @Override
    public Result doWork() {
        (new NotificationHelper()).showBaqaraNotification(this.context);
        return Result.success();
    }
}
