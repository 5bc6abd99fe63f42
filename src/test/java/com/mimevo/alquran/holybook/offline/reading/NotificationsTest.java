/*
 * Robolectric tests of the reminder pipeline, from the switches and time dialog in
 * SettingsActivity through AlarmManager alarms and WorkManager jobs to the notifications they
 * post. Surah reminders are daily repeating alarms whose PendingIntent carries an "ID" string to
 * AlarmReceiver. The Friday and general reminders are workers that post a notification and enqueue
 * their own next run. Each test gets a fresh WorkManager before it starts, and the default time
 * zone is put back after it, because `today` shifts the zone to fake the weekday. The helpers read
 * results back through Robolectric shadows of NotificationManager, AlarmManager and PendingIntent.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;
import com.mimevo.alquran.holybook.offline.reading.activites.SettingsActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.Splash;
import com.mimevo.alquran.holybook.offline.reading.alarm.AlarmReceiver;
import com.mimevo.alquran.holybook.offline.reading.notification.FridayWorker;
import com.mimevo.alquran.holybook.offline.reading.notification.ScheduleAlarmNotification;
import com.mimevo.alquran.holybook.offline.reading.notification.SurahArRahmanWorker;
import com.mimevo.alquran.holybook.offline.reading.notification.SurahBaqaraWorker;
import com.mimevo.alquran.holybook.offline.reading.notification.SurahMulkWorker;
import com.mimevo.alquran.holybook.offline.reading.notification.SurahWaqiaWorker;
import com.mimevo.alquran.holybook.offline.reading.notification.SurahYaseenWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import app.core.AppPrefs;
import app.notifications.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The Robolectric application; it must implement Configuration.Provider, or the cast in the
     * setup method throws.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test shifts the zone, so the restore
     * after each test returns to the real default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** WorkManager keeps one instance per process: give each test one over its own application. */
    @Before
    public void freshWorkManager() {
        Configuration config = ((Configuration.Provider) app).getWorkManagerConfiguration();
        // Replaces the process-wide instance that WorkManager.getInstance returns. Without this,
        // work enqueued by one test would still be queued in the next, and the exactly-one and
        // empty checks on tags would fail.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private List<WorkInfo> work(Class<?> worker) throws Exception {
        // WorkRequest builders tag every request with the worker's class name, so this finds all
        // work of that worker in any state, cancelled included; get() blocks on the future.
        return WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get();
    }

    private WorkInfo onlyEnqueued(Class<?> worker) throws Exception {
        List<WorkInfo> infos = work(worker);
        // Exactly one record, so a reschedule that adds a second request instead of replacing the
        // first fails here.
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        return infos.get(0);
    }

    private ListenableWorker.Result run(Class<? extends Worker> worker) throws Exception {
        // Minimal parameters: a random id, empty input, no tags, attempt 0 and null executors and
        // factories, enough for a worker that does its job inside doWork.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                null, null, null, null, null);
        // Needs a public (Context, WorkerParameters) constructor and runs doWork synchronously on
        // the test thread, so its result and side effects are visible on return.
        return worker.getConstructor(Context.class, WorkerParameters.class).newInstance(app, params).doWork();
    }

    private Notification posted(int id) {
        // Gives null when nothing with that id is posted, which the tests use to check that a
        // notification was never posted or has been removed.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static void assertOpensReaderAt(int page, Notification notification) {
        Intent intent = opens(notification);
        assertEquals(QaedaFragmentActivity1.class.getName(), intent.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check instead of matching by chance.
        assertEquals(page, intent.getIntExtra("callpage2", -1));
        assertEquals(1004, intent.getIntExtra("calling-activity", -1));
    }

    /** Makes the current instant fall on the given day of the week in the default zone. */
    private static void today(int dayOfWeek) {
        // Takes today's weekday in UTC, then sets a zone offset by whole days so the local weekday
        // becomes the target while the clock time stays the same. For example, on a UTC Wednesday
        // (4) with Friday (6) as the target, (6 - 4 + 7) % 7 = 2, giving a raw offset of 2 ×
        // 86,400,000 ms. If the target is the UTC day itself, the offset is 0.
        int utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK);
        TimeZone.setDefault(new SimpleTimeZone((dayOfWeek - utcDay + 7) % 7 * 86_400_000, "shifted"));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    // J22
    @Test
    public void surahSwitchSetsAndCancelsItsAlarmAndTheDialogSavesTheTime() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat mulk = settings.findViewById(R.id.surahMulkSwitch);
        // The Mulk reminder starts enabled, so the first click turns it off.
        assertTrue(mulk.isChecked());

        mulk.performClick();
        assertFalse(AppPrefs.isMulkNotificationEnabled(app));
        // Turning a reminder off cancels its alarm, which leaves none at all; opening settings
        // schedules nothing by itself.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        mulk.performClick();
        assertTrue(AppPrefs.isMulkNotificationEnabled(app));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Turning it back on sets a daily repeating alarm aimed at AlarmReceiver. "3" is the ID
        // for Mulk, the one that goes missing from the home screen's alarms when Mulk is off.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fires.getComponent().getClassName());
        assertEquals("3", fires.getStringExtra("ID"));

        settings.findViewById(R.id.tvChangeMulkTime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label follows the picker live in 12-hour form: hour 0 reads "12 : 05 AM" and hour 22
        // reads "10 : 05 PM".
        TimePicker picker = dialog.findViewById(R.id.simpleTimePicker);
        picker.setHour(0);
        picker.setMinute(5);
        assertEquals("12 : 05 AM", ((TextView) dialog.findViewById(R.id.tvBaqarahTime)).getText().toString());
        picker.setHour(22);
        assertEquals("10 : 05 PM", ((TextView) dialog.findViewById(R.id.tvBaqarahTime)).getText().toString());
        dialog.findViewById(R.id.tvPositiveButton).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(22, (int) AppPrefs.getMulkHour(app));
        assertEquals(5, (int) AppPrefs.getMulkMinute(app));
        // Saving replaces the alarm rather than adding one. The trigger is 22:05 local time and
        // always in the future, so the check holds whether or not 22:05 has already passed today.
        assertEquals(1, alarms().getScheduledAlarms().size());
        alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        mulk.performClick();
        // Switching off after a time change also cancels the rescheduled alarm.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancellingTheDialogSavesNothing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tvChangeYaseenTime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.simpleTimePicker)).setHour(7);
        dialog.findViewById(R.id.tvNegativeButton).performClick();

        assertFalse(dialog.isShowing());
        // 9 is the default Yaseen hour; the picker's 7 was dropped with the dialog.
        assertEquals(9, (int) AppPrefs.getYaseenHour(app));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void fridaySwitchSchedulesItsWorkAndOffRemovesTheNotificationAndTheWork() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat friday = settings.findViewById(R.id.fridayNotificationSwitch);
        // The Friday switch also starts on, so the first click disables it.
        friday.performClick();
        assertFalse(AppPrefs.isFridayNotificationEnabled(app));

        friday.performClick();
        assertTrue(AppPrefs.isFridayNotificationEnabled(app));
        onlyEnqueued(FridayWorker.class);

        new NotificationHelper().showFridayNotification(app);
        // Notification id 100 is the one the Friday worker and NotificationHelper both use.
        assertNotNull(posted(100));
        friday.performClick();
        assertNull(posted(100));
        // Cancelled work keeps its record, so the tag lookup still finds it, now in the CANCELLED
        // state.
        assertEquals(WorkInfo.State.CANCELLED, work(FridayWorker.class).get(0).getState());
    }

    // J23
    @Test
    public void surahAlarmPostsItsTipOpeningTheReaderAtTheSurah() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat yaseen = settings.findViewById(R.id.surahYaseenSwitch);
        // Off then on, because settings only set an alarm when a switch is turned on.
        yaseen.performClick();
        yaseen.performClick();

        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // The receiver's work runs on the main looper, so it is drained before the notification is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification tip = posted(2);
        assertEquals("Recite Surah Yaseen, the heart of Quran", tip.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10001", tip.getChannelId());
        assertOpensReaderAt(164, tip);
        // Starting the reader with the tip's own intent must land the pager on the same page the
        // extra names.
        QaedaFragmentActivity1 reader = Robolectric.buildActivity(QaedaFragmentActivity1.class, opens(tip)).setup().get();
        assertEquals(164, ((ViewPager) reader.findViewById(R.id.readerPager)).getCurrentItem());
    }

    @Test
    public void alarmWithoutAnIdPostsNothingAndTheSunriseIdOpensTheApp() {
        // An intent without an "ID" extra is ignored.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("ID", "6"));
        assertEquals("Sunrise Time", posted(6).extras.getString(Notification.EXTRA_TITLE));
        // The sunrise alarm opens the app's start screen rather than the reader.
        assertEquals(Splash.class.getName(), opens(posted(6)).getComponent().getClassName());
    }

    // J24
    @Test
    public void fridayWorkPostsOnlyOnFridayAndSchedulesTheNextAtTheSavedTime() throws Exception {
        AppPrefs.setFridayHour(app, 9);
        AppPrefs.setFridayMinute(app, 30);

        today(Calendar.SATURDAY);
        // On a non-Friday the worker still reports success, but it posts nothing and enqueues no
        // next run.
        assertEquals(ListenableWorker.Result.success(), run(FridayWorker.class));
        assertNull(posted(100));
        assertTrue(work(FridayWorker.class).isEmpty());

        today(Calendar.FRIDAY);
        assertEquals(ListenableWorker.Result.success(), run(FridayWorker.class));
        assertOpensReaderAt(311, posted(100));

        WorkInfo next = onlyEnqueued(FridayWorker.class);
        // The next run time comes from the stored work spec (period start plus delay). It is read
        // in the shifted zone, the same clock the worker used to choose 09:30.
        long runAt = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(next.getId().toString()).calculateNextRunTime();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(runAt);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(runAt > System.currentTimeMillis());
    }

    @Test
    public void reminderWorkPostsAndSchedulesTheNext() throws Exception {
        assertEquals(ListenableWorker.Result.success(), run(ScheduleAlarmNotification.class));
        Intent intent = opens(posted(70));
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        // The general reminder posts id 70 and re-enqueues exactly one successor.
        onlyEnqueued(ScheduleAlarmNotification.class);
    }

    @Test
    public void homeSchedulesTheReminderAndTheFridayWorkWhileEnabled() throws Exception {
        AppPrefs.setFridayNotificationEnabled(app, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With Friday disabled, the home screen schedules only the general reminder.
        onlyEnqueued(ScheduleAlarmNotification.class);
        assertTrue(work(FridayWorker.class).isEmpty());

        AppPrefs.setFridayNotificationEnabled(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // After a second launch there is still one reminder, so repeated launches replace the
        // scheduled work rather than stacking it.
        onlyEnqueued(ScheduleAlarmNotification.class);
        onlyEnqueued(FridayWorker.class);
    }

    @Test
    public void homeSetsTheAlarmOfEachSurahReminderThatIsOn() {
        AppPrefs.setMulkNotificationEnabled(app, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> ids = new java.util.ArrayList<>();
        // Every surah alarm is daily. The IDs are sorted because the order of scheduling is not
        // part of what is checked.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            ids.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("ID"));
        }
        Collections.sort(ids);
        // Only Mulk was switched off, so its "3" is the only ID missing.
        assertEquals(List.of("1", "2", "4", "5"), ids);
    }

    // J25
    @Test
    public void eachSurahNotificationOpensItsPageOnItsChannel() throws Exception {
        // Each row gives the worker, its notification id, the reader page it opens and its channel
        // id.
        Object[][] surahs = {
                {SurahBaqaraWorker.class, 105, 555, "Surah_Baqara_Notification"},
                {SurahYaseenWorker.class, 101, 164, "Surah_Yaseen_Notification"},
                {SurahMulkWorker.class, 102, 42, "Surah_Mulk_Notification"},
                {SurahWaqiaWorker.class, 103, 70, "Surah_Waqia_Notification"},
                {SurahArRahmanWorker.class, 104, 73, "Surah_Ar_Rahman_Notification"}};
        for (Object[] surah : surahs) {
            @SuppressWarnings("unchecked")
            Class<? extends Worker> worker = (Class<? extends Worker>) surah[0];
            assertEquals(ListenableWorker.Result.success(), run(worker));
            Notification notification = posted((Integer) surah[1]);
            assertEquals(surah[3], notification.getChannelId());
            assertNotNull(notification.getLargeIcon());
            assertOpensReaderAt((Integer) surah[2], notification);
        }
        // Five notifications for five workers, so each posts exactly one and no two share an id.
        assertEquals(5, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
