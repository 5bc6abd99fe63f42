/*
 * Robolectric tests of the prayer-time calculation and its screens. PrayerTimes2 reads
 * coordinates, time zone offset, convention, Asr rule, high-latitude rule, daylight saving and
 * manual corrections from the "Location" SharedPreferences. From these it produces 24-hour "H:MM"
 * standard times and 12-hour "hh:mm AM" display times. The calculation tests compare against fixed
 * times within two minutes. The screen tests check PrayerTimingActivity's list, next prayer,
 * dates, sharing and reminder offer, plus the home screen's location flow that saves the zone
 * offset. Tests that change the default time zone rely on the restore after each test.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.PrayerTimingActivity;

import app.prayer.CalcSettings;
import app.prayer.PrayerTimes2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expected times come from an independent solar-position calculation (NOAA/Meeus formulas, each
 * event iterated at its own instant), to within two minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private SharedPreferences.Editor location() {
        // Mode 0 is a private preference file; the calculation reads its settings from here.
        return app.getSharedPreferences("Location", 0).edit();
    }

    private void storeKarachi() {
        // Offset "5" matches the GMT+05:00 zone that the screen test sets, so clock time and
        // calculated time agree.
        location().putString(CalcSettings.KEY_LATITUDE, "24.8607").putString(CalcSettings.KEY_LONGITUDE, "67.0011")
                .putString(CalcSettings.KEY_TIMEZONE_OFFSET, "5").commit();
    }

    /** Standard times (Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha) for the day, at 03:00. */
    private String[] times(int year, int month, int day) {
        // GregorianCalendar months start at 0, hence month - 1: times(2024, 3, 20) is 20 March.
        return new PrayerTimes2(app, new GregorianCalendar(year, month - 1, day, 3, 0).getTime()).getStandardTimes();
    }

    private static int minutes(String hourMinute) {
        // For example "05:20" gives 5 × 60 + 20 = 320.
        String[] hm = hourMinute.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    private static void assertTimes(String[] actual, String... expected) {
        for (int i = 0; i < 6; i++) {
            // Only the first six entries are compared, each within two minutes; the message prints
            // both arrays.
            assertTrue(Arrays.toString(actual) + " vs " + Arrays.toString(expected),
                    Math.abs(minutes(actual[i]) - minutes(expected[i])) <= 2);
        }
    }

    /** "hh:mm AM" as minutes of the day. */
    private static int shownMinutes(String shown) {
        // Splits on the colon and the space. For example "07:36 PM" gives 7 × 60 + 36 + 720 =
        // 1176. Taking 12 modulo 12 maps "12:05 AM" to 5 and "12:30 PM" to 750.
        String[] parts = shown.split("[: ]");
        return Integer.parseInt(parts[0]) % 12 * 60 + Integer.parseInt(parts[1]) + (parts[2].equals("PM") ? 720 : 0);
    }

    private static int nowMinutes() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /** The first time not yet passed, or Fajr once all have passed. */
    private static int nextIndex(String[] shown, int now) {
        for (int i = 0; i < 6; i++) {
            // The comparison is >=, so a prayer at the current minute still counts as next.
            if (shownMinutes(shown[i]) >= now) return i;
        }
        return 0;
    }

    // J17
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void screenShowsTodaysTimesNextPrayerDatesAndShares() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        storeKarachi();
        // Taken before the screen is built, so the next-prayer check accepts either side of a
        // minute boundary crossed during setup.
        int before = nowMinutes();
        PrayerTimingActivity screen = Robolectric.buildActivity(PrayerTimingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.pr_listView);
        String[] names = app.getResources().getStringArray(R.array.namaz_list);
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.prayer_name);
            shown[i] = ((TextView) list.getChildAt(i).findViewById(R.id.prayer_time)).getText().toString();
            assertEquals(names[i], name.getText().toString());
            assertTrue(shown[i], shown[i].matches("\\d\\d:\\d\\d [AP]M"));
            // Strictly increasing times confirm that all six fall within the same day in AM/PM
            // form.
            assertTrue(i == 0 || shownMinutes(shown[i]) > shownMinutes(shown[i - 1]));
        }
        // The list must equal a fresh calculation for now, so the screen adds nothing of its own
        // to the times.
        assertEquals(Arrays.asList(shown), Arrays.asList(new PrayerTimes2(app, new Date()).getDisplayTimes()));

        int next = screen.pt.nextPrayerIndex;
        assertTrue(next == nextIndex(shown, before) || next == nextIndex(shown, nowMinutes()));
        assertEquals(names[next], ((TextView) screen.findViewById(R.id.pr_differ)).getText().toString());
        assertEquals("Prayer time: " + shown[next], ((TextView) screen.findViewById(R.id.time_txt)).getText().toString());
        for (int i = 0; i < 6; i++) {
            int colour = ((TextView) list.getChildAt(i).findViewById(R.id.prayer_name)).getCurrentTextColor();
            // Only the next prayer's name is white; the others are opaque black.
            assertEquals(i == next ? 0xFFFFFFFF : 0xFF000000, colour);
        }
        String[] left = screen.pt.timeRemaining(next).split(":");
        int leftMinutes = Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
        // The remaining time is compared with a difference that wraps past midnight. For example,
        // with Fajr at 320 and now at 1320, (320 - 1320 + 1440) % 1440 = 440 minutes. One minute
        // of slack allows for truncation and clock ticks.
        assertTrue(Math.abs((shownMinutes(shown[next]) - nowMinutes() + 1440) % 1440 - leftMinutes) <= 1);

        assertEquals("Today, " + LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM")),
                ((TextView) screen.findViewById(R.id.curent_time)).getText().toString());
        String hijri = ((TextView) screen.findViewById(R.id.hijri_date)).getText().toString();
        Matcher m = Pattern.compile("(\\d+) (\\S+) (\\d+) AH").matcher(hijri);
        assertTrue(hijri, m.matches());
        // Month names map to 1-based month numbers through their index in the resource array.
        int month = Arrays.asList(app.getResources().getStringArray(R.array.hijri_months)).indexOf(m.group(2)) + 1;
        // The day is capped at 29 because HijrahDate.of rejects day 30 in a month that has only
        // 29.
        HijrahDate shownHijri = HijrahDate.of(Integer.parseInt(m.group(3)), month, Math.min(29, Integer.parseInt(m.group(1))));
        // The tabular calendar and Umm al-Qura differ by a day or two at most.
        assertTrue(hijri, Math.abs(shownHijri.toEpochDay() - LocalDate.now().toEpochDay()) <= 2);

        screen.findViewById(R.id.prayer_share_btn).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text lists each prayer with its shown
        // time.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Fajr: " + shown[0]) && text.contains("Isha: " + shown[5]));
    }

    // J17: the reminder offer opens once however often the screen starts; its clock stops with it.
    @Test
    public void reminderOfferOpensOnceAndTheClockEndsWithTheScreen() {
        storeKarachi();
        // Every prayer's reminder value is stored as "0" before the screen opens.
        SharedPreferences.Editor reminders = app.getSharedPreferences("PRAYER_TIME_ADHAN", 0).edit();
        for (String key : new String[]{"Fajr", "Sunrise", "Duhr", "Asr", "Maghrib", "Isha"}) reminders.putString(key, "0");
        reminders.commit();
        ActivityController<PrayerTimingActivity> controller = Robolectric.buildActivity(PrayerTimingActivity.class).setup();
        // Going through restart, start and resume runs the show path again, yet exactly one offer
        // dialog is showing.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.customTitle) != null).count());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Duration.ZERO means nothing is left scheduled on the main looper, so the screen's
        // repeating clock update stops when it is destroyed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    // J18: two methods and both Asr rules; the Tehran method's Maghrib (4.5 degrees) is not sunset.
    @Test
    public void timesFollowMethodAndAsrRule() {
        storeKarachi();
        location().putString("Convention", "1,18,18").commit();
        assertTimes(times(2024, 3, 20), "05:20", "06:36", "12:39", "16:06", "18:43", "19:59");

        location().putString("Convention", "6,17.7,14").putString("JuristicMethod", "Hanafi").commit();
        // Under the second convention with the Hanafi rule, Asr moves from 16:06 to 17:02, Maghrib
        // from 18:43 to 18:59 and Isha from 19:59 to 19:41, while sunrise and Dhuhr stay the same.
        assertTimes(times(2024, 3, 20), "05:21", "06:36", "12:39", "17:02", "18:59", "19:41");
    }

    // J18: London at midsummer never reaches 18 or 17 degrees; the angle-based rule takes
    // 18/60 and 17/60 of the night.
    @Test
    public void highLatitudeRuleFillsUnreachedFajrAndIsha() {
        location().putString(CalcSettings.KEY_LATITUDE, "51.5074").putString(CalcSettings.KEY_LONGITUDE, "-0.1278")
                .putString(CalcSettings.KEY_TIMEZONE_OFFSET, "1").putString("Convention", "3,18,17")
                .putInt("HighLatitude", 2).commit();
        // The night runs from 21:22 to 04:43, 441 minutes. Fajr is 18/60 × 441 ≈ 132 minutes
        // before sunrise, at 02:31, and Isha is 17/60 × 441 ≈ 125 minutes after Maghrib, at 23:27.
        assertTimes(times(2024, 6, 21), "02:31", "04:43", "13:02", "17:25", "21:22", "23:27");
    }

    // J18: daylight saving shifts every time; a manual correction moves only the shown time.
    @Test
    public void daylightShiftsAllAndCorrectionMovesShownTime() {
        storeKarachi();
        location().putString("Convention", "1,18,18").putInt("DayLight", 1).putString("ManualCorrAsr", "10").commit();
        PrayerTimes2 calc = new PrayerTimes2(app, new GregorianCalendar(2024, 2, 20, 3, 0).getTime());
        // Compared with the same date without daylight saving, every time is exactly one hour
        // later.
        assertTimes(calc.getStandardTimes(), "06:20", "07:36", "13:39", "17:06", "19:43", "20:59");
        // The Asr correction of 10 minutes appears only in the display time, and the uncorrected
        // Dhuhr shows unchanged.
        assertEquals(minutes(calc.getStandardTimes()[3]) + 10, shownMinutes(calc.getDisplayTimes()[3]));
        assertEquals(minutes(calc.getStandardTimes()[2]), shownMinutes(calc.getDisplayTimes()[2]));

        // A correction that lands on a whole hour, and the clock time of a corrected prayer.
        assertEquals("4:0", PrayerTimes2.addMinutes(-60, "5:00"));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        String[] clock = new PrayerTimes2(app, new Date()).nextPrayerTime(3).split(":");
        int shown = shownMinutes(new PrayerTimes2(app, new Date()).getDisplayTimes()[3]) % 720;
        // The hour here is within a 12-hour half day, hence the display time modulo 720. For
        // example, 05:06 PM gives 1026 % 720 = 306, which is 5:06 with seconds "00". The daylight
        // and correction settings stored above still apply.
        assertEquals(shown, Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]));
        assertEquals("00", clock[2]);
    }

    /** Runs the home screen's location flow in the zone with a fix at the place: the offset saved. */
    private String offsetSavedForAFix(String zone, double latitude, double longitude) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fix is there before the home screen's delayed refresh reads it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(home.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // 200 ms lets the home screen's delayed location refresh run and save its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Null is returned when the flow saved no offset.
        return new CalcSettings(app).load(CalcSettings.TIME_ZONE_KEY, null);
    }

    // J19, in a zone behind GMT by hours and a half.
    @Test
    public void locationFlowSavesFixAndNegativeOffsetForTheCalculation() {
        // A half-hour offset is saved as a decimal. The calculation then uses the saved fix and
        // that offset.
        assertEquals("-3.5", offsetSavedForAFix("GMT-03:30", 47.5615, -52.7126));
        assertTimes(times(2024, 1, 15), "05:55", "07:44", "12:10", "14:17", "16:36", "18:20");
    }

    // A named zone whose short name ("EST") carries no offset.
    @Test
    public void locationFlowSavesTheStandardOffsetOfANamedZone() {
        // In January New York is on standard time, and the saved value is its offset of -5.0.
        assertEquals("-5.0", offsetSavedForAFix("America/New_York", 40.7128, -74.0060));
        assertTimes(times(2024, 1, 15), "05:41", "07:18", "12:05", "14:34", "16:53", "18:24");
    }

    @Test
    public void withoutPermissionTheExplanationIsShown() {
        // With no location permission granted, the home screen explains the need in an alert.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(app.getString(R.string.auto_location_dialog),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void savedLocationWithGpsOffOffersTheSettings() {
        location().putString(CalcSettings.KEY_LATITUDE, "24.86").putString(CalcSettings.KEY_LONGITUDE, "67.0").commit();
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        // A saved location with location services off brings up a dialog whose positive button
        // opens the system location settings.
        Robolectric.buildActivity(MainActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
