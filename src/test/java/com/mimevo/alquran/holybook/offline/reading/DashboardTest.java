/*
 * Tests MainActivity's home cards under Robolectric. Each click is followed by a four-second idle,
 * and the next started intent shows which screen opened, with null meaning none. Setup grants
 * location permissions and saves a fixed latitude, longitude and timezone offset so prayer times
 * have a place. Flags in Analytics, AppPrefs and AdFrequency select the first-run, subscription,
 * resume-page and ad paths. Shadowed dialogs and notifications confirm the side effects.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.mimevo.alquran.holybook.offline.reading.activites.BookMarkd;
import com.mimevo.alquran.holybook.offline.reading.activites.LocaleActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.PrayerTimingActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;
import com.mimevo.alquran.holybook.offline.reading.activites.QiblaFinderMainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SalahGuideActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SettingsActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SurahAudioActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SurahTranslationMainScreen;
import com.mimevo.alquran.holybook.offline.reading.fragments.SearchActivity;

import ads.AdFrequency;
import app.analytics.Analytics;
import app.core.AppPrefs;
import app.prayer.CalcSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void locationKnown() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CalcSettings settings = new CalcSettings(app);
        // A latitude, a longitude and a +5.0 hour offset, saved as strings as CalcSettings.save
        // takes them.
        settings.save(CalcSettings.KEY_LATITUDE, "24.86");
        settings.save(CalcSettings.KEY_LONGITUDE, "67.0");
        settings.save(CalcSettings.KEY_TIMEZONE_OFFSET, "5.0");
    }

    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // getNextStartedActivity removes each intent it returns, so the empty loop drains the
        // queue until it gets null.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the cards start counts
        }
        return activity;
    }

    private static void idle() {
        // Moves the main looper clock four seconds and runs whatever falls due, covering work a
        // click posts with a delay up to that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private Class<?> click(MainActivity activity, int card) {
        activity.findViewById(card).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // An intent with no component also gives null rather than a class.
        return started == null ? null : started.getComponent() == null ? null : classOf(started);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachCardOpensItsScreen() {
        // Stored before home() builds the screen, so this run sees is_first_time as false.
        new Analytics(app).putBoolean("is_first_time", false);
        MainActivity activity = home();
        assertEquals(PrayerTimingActivity.class, click(activity, R.id.prayer_timing_btn));
        assertEquals(SearchActivity.class, click(activity, R.id.quran_reading_card));
        // Clicked a second time to check that a repeat click still opens SearchActivity.
        assertEquals(SearchActivity.class, click(activity, R.id.quran_reading_card));
        assertEquals(SurahAudioActivity.class, click(activity, R.id.audio_quran_btn));
        assertEquals(QiblaFinderMainActivity.class, click(activity, R.id.qibla_finder_btn));
        assertEquals(SettingsActivity.class, click(activity, R.id.customNotification));
        assertEquals(BookMarkd.class, click(activity, R.id.bookmarks_btn));
        assertEquals(SalahGuideActivity.class, click(activity, R.id.iv_salat_guide));
        assertEquals(LocaleActivity.class, click(activity, R.id.iv_languages));
    }

    @Test
    public void leavingHomeDuringTheAdWaitOpensNothingAndLeavesNothingRunning() {
        new Analytics(app).putBoolean("is_first_time", false);
        // Preset so the Qibla click below goes into the ad wait this test is about.
        AdFrequency.INSTANCE.setQiblaClicks(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Drops intents from setup so only the click's outcome is checked.
        shadowOf(app).clearNextStartedActivities();
        controller.get().findViewById(R.id.qibla_finder_btn).performClick();
        // The screen is torn down before idle runs, so any delayed start would fall due after
        // destroy.
        controller.pause().stop().destroy();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing the home screen ran keeps waking the main thread after it.
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // next is 0 when nothing is queued; otherwise the next task must lie more than 1000 ms
        // after now.
        assertTrue(next == 0 || next > SystemClock.uptimeMillis() + 1000);
    }

    @Test
    public void translationIsForSubscribersOnly() {
        MainActivity activity = home();
        // Without the subscribe flag the card opens nothing and shows a dialog that has btnOk.
        assertNull(click(activity, R.id.iv_quran_translation));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnOk));

        // commit writes synchronously, so the next click already sees the flag.
        AppPrefs.getEditor(app).putBoolean("subscribe", true).commit();
        assertEquals(SurahTranslationMainScreen.class, click(activity, R.id.iv_quran_translation));
    }

    @Test
    public void firstUseOfQiblaAsksForLocationThenOpens() {
        MainActivity activity = home();
        // The first click opens nothing, and only the second one reaches the finder.
        assertNull(click(activity, R.id.qibla_finder_btn));
        assertEquals(QiblaFinderMainActivity.class, click(activity, R.id.qibla_finder_btn));
    }

    @Test
    public void resumeReadingOffersTheSavedPage() {
        MainActivity activity = home();
        // With no page saved, the card starts the reader directly.
        assertEquals(QaedaFragmentActivity1.class, click(activity, R.id.resume_reading_btn));
        // With page 500 saved, the click shows a dialog instead, and its btnContinue starts the
        // reader with callpage2 set to 500.
        AppPrefs.getEditor(app).putInt("page", 500).commit();
        activity.findViewById(R.id.resume_reading_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(500, reader.getIntExtra("callpage2", 0));
    }

    @Test
    public void nextPrayerLineNamesAPrayer() {
        MainActivity activity = home();
        String line = ((TextView) activity.findViewById(R.id.pr_differ)).getText().toString();
        String[] names = app.getResources().getStringArray(R.array.namaz_list);
        // line is the assert message, so a failure prints the text that was shown.
        assertTrue(line, Arrays.stream(names).anyMatch(line::contains));
    }

    @Test
    public void qiblaNotificationPostsOnceAfterTheFinderIsUsed() {
        // Granted so the home screen is allowed to post a notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppPrefs.getEditor(app).putBoolean("QIBLA_FINDER_USED", true).commit();
        home();
        // With QIBLA_FINDER_USED true, building home posts exactly one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        manager.cancelAll();
        // A second home after cancelAll posts none, so the post happens once across separate
        // screens.
        home();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
