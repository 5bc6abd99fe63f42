/*
 * Shows today's prayer times for the device's location as a six-row list, highlights the upcoming
 * prayer and copies it into a header, and keeps a "Today" date label and a Hijri date label up to
 * date. Setup builds a PrayerTimes2 for the current date, copies its display times and next-prayer
 * index into fields, and fills a four-year week table. It then binds PrayerTimesAdapter, whose
 * rows read those fields and each prayer's reminder setting from PrefsStore. Setup runs from both
 * onCreate and onStart, so a first launch runs it twice. If the next prayer's row has a setting of
 * "0", binding it opens a reminder dialog whose text comes from buildReminderText.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimevo.alquran.holybook.offline.reading.R;

import app.prayer.AlarmHelper;
import app.prayer.CalcSettings;
import app.prayer.LocationPrefs;
import app.prayer.PrayerTimes2;
import app.prayer.PrefsStore;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class PrayerTimingActivity extends AppCompatActivity {
public boolean isNotified = false;
public String calcMethod = "2";
public static ArrayList<String> dateStrings = new ArrayList<>();
public static ArrayList<String> fajrTimes = new ArrayList<>();
public static ArrayList<String> sunriseTimes = new ArrayList<>();
public static ArrayList<String> dhuhrTimes = new ArrayList<>();
public static ArrayList<String> asrTimes = new ArrayList<>();
public static ArrayList<String> maghribTimes = new ArrayList<>();
/**
 * Index of the upcoming prayer, taken from PrayerTimes2 during setup; the adapter highlights the
 * row whose position equals it.
 */
public static int currentPrayerIndex;
public static String nextPrayerInfo;
public static int listScrollOffset = 0;
/**
 * Loaded from the "purchased" flag in "MyPrefs" during onCreate.
 */
public static boolean isPurchased;
String selectedPrayerName;
SharedPreferences prefs;
SharedPreferences.Editor prefsEditor;
ImageView backButton;
ImageView storeButton;
private String madhab = "Shafi";
private MediaPlayer mediaPlayer = new MediaPlayer();
/** Runs the clock label loop; setup runs on every start, so it is emptied before each new loop. */
private final Handler clockHandler = new Handler(Looper.getMainLooper());
/** The reminder dialog on screen, so binding the row again does not open another. */
private Dialog reminderDialog;
/**
 * Six display times from PrayerTimes2, in the same order as prayerKeys; the list rows, the header
 * and the share text all read it, so setup must succeed before any of them run.
 */
private String[] prayerTimeStrings;
private String nextPrayerLabel;
private TextView differenceText;
private TextView timeText;
private TextView currentTimeText;
private TextView hijriDateText;
private Calendar calendarInstance;
private CalcSettings settingsHelper;
private PrefsStore adhanPrefs;
/**
 * Localized prayer names from R.array.namaz_list, loaded in onCreate; buildReminderText indexes it
 * with pt.nextPrayerIndex.
 */
private String[] prayerNames = null;
private ListView prayerListView;
private LocationPrefs locationSettings;
/**
 * Row items of the list; the adapter also uses them as the PrefsStore keys for each prayer's
 * reminder setting.
 */
private String[] prayerKeys = {"Fajr", "Sunrise", "Duhr", "Asr", "Maghrib", "Isha"};
private String dateText = "";
private String[] prayerKeysAlt = {"Fajr", "Sunrise", "Dhuhr", "Asar", "Maghrib", "Isha"};
private int weekIndex = 0;
private int dayOffset = 0;
private int calendarDayIndex = 0;
private int selectedDay = 0;
private int loopLimit = 400;
/**
 * One comma-joined string of day-of-month numbers per Monday-to-Sunday week; the 209 rows fit the
 * 1460 days that loadWeekCalendar fills (208 full weeks plus 4 days, padded to 7).
 */
private String[] monthCalendar = new String[209];
public PrayerTimes2 pt;
public AlarmHelper alarmHelper;
/**
 * Reads the stored reminder setting for one prayer under key linearReminderTypes[prayerIndex],
 * with a per-position default when none is stored: "4", "1", "2", "3", "5", "2" for positions 0 to
 * 5. For example, position 1 with nothing stored yields "1", which the adapter shows as the silent
 * icon.
 */
private String getAlarmSetting(int prayerIndex, String[] linearReminderTypes) {
    // Prayer timing list setting
    String linearReminderSetting = "";

        switch (prayerIndex) {
            case 0:
                linearReminderSetting = adhanPrefs.getString(linearReminderTypes[prayerIndex], "4");
                break;
            case 1:
                linearReminderSetting = adhanPrefs.getString(linearReminderTypes[prayerIndex], "1");
                break;
            case 2:
                linearReminderSetting = adhanPrefs.getString(linearReminderTypes[prayerIndex], "2");
                break;
            case 3:
                linearReminderSetting = adhanPrefs.getString(linearReminderTypes[prayerIndex], "3");
                break;
            case 4:
                linearReminderSetting = adhanPrefs.getString(linearReminderTypes[prayerIndex], "5");
                break;
            case 5:
                linearReminderSetting = adhanPrefs.getString(linearReminderTypes[prayerIndex], "2");
                break;
        }

    return linearReminderSetting;
}
    /**
     * Converts a Gregorian date (or a Julian date, before 15 October 1582) to a day number,
     * converts that to a Hijri day, month and year using integer arithmetic only, and formats the
     * result as "day monthName year".
     */
    private String toHijriString(int year, int month, int day) {
        // The day is shifted by PrayerTimesActivity.hijriDayOffset before conversion. Day enters the
        // day-number formula linearly, so a shifted day past the month's end still maps to the
        // following date.
        day = day+ PrayerTimesActivity.hijriDayOffset;

        int jd = 0;
        // The branch is chosen from the day after the offset is added, so with an offset of 1, 14
        // October 1582 counts as the 15th and takes the Gregorian formula.
        if (year > 1582 || (year == 1582 && (month > 10 || ((month == 10) && (day > 14))))) {                          //####Gregorian Calendar####
            jd = ((1461 * (year + 4800 + ((month - 14) / 12))) / 4) + ((367 * (month - 2 - 12 * ((month - 14) / 12))) / 12) - ((3 * ((year + 4900 + ((month - 14) / 12)) / 100)) / 4) + day - 32075;
        } else {                                                                                                    //####Julian Calendar####
            jd = (367 * year) - ((7 * (year + 5001 + ((month - 9) / 7))) / 4) + ((275 * month) / 9) + day + 1729777;
        }

        // From the day number, n counts whole 30-year cycles, and l, j and months are derived from
        // the remainder by integer division.
        int l = jd - 1948440 + 10632;
        int n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        int j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        int months = (24 * l) / 709;
        day = l - (709 * months) / 24;
        year = 30 * n + j - 30;


        int monthIndex;
        // Month names load lazily into the static array on PrayerTimesActivity, so the first call
        // fills it and later calls reuse it.
        if(PrayerTimesActivity.hijriMonthNames == null){
            PrayerTimesActivity.hijriMonthNames = getResources().getStringArray(R.array.hijri_months);
        }

        // months starts at 1, so subtracting 1 gives the zero-based array index.
        monthIndex = months - 1;

        return day + " " + PrayerTimesActivity.hijriMonthNames[monthIndex] + " " + year;


    }

    /**
     * Looks up a string by its resource name at runtime, so a name such as "text_prayer_3" must
     * exist as a string resource; when no id is found, getString throws
     * Resources.NotFoundException.
     */
    private String getLocalizedString(String string) {
        int resId = getResources().getIdentifier(string, "string", getPackageName());
        return getString(resId);
    }
/**
 * Builds the helpers, the view references and today's prayer data, then starts the clock, sets the
 * Hijri label and binds the list; an exception at any step is caught, and the remaining steps are
 * skipped without a message.
 */
private void setupViews() {
    try {

        settingsHelper = new CalcSettings(this);

        differenceText = (TextView) findViewById(R.id.pr_differ);
        timeText = (TextView) findViewById(R.id.time_txt);
        currentTimeText = findViewById(R.id.curent_time);
        hijriDateText = findViewById(R.id.hijri_date);
        storeButton = findViewById(R.id.iv_in_app);
        backButton = findViewById(R.id.iv_back_btn);
        prayerListView = (ListView) findViewById(R.id.pr_listView);
        alarmHelper = new AlarmHelper(this);
        adhanPrefs = new PrefsStore(this);
        locationSettings = new LocationPrefs(this);


            // The display times and the next-prayer index must be read before the adapter is
            // created, because getView reads both fields.
            pt = new PrayerTimes2(this, new Date());
            prayerTimeStrings = pt.getDisplayTimes();
            currentPrayerIndex = pt.getNextPrayerIndex();
            loadWeekCalendar();
            // These fields copy the country and city names from PrayerTimes2's static fields as
            // they stand after this construction.
            nextPrayerInfo = PrayerTimes2.countryName;
            nextPrayerLabel = PrayerTimes2.cityName;

        startClockUpdates();
        Log.d("time remain", "timeemainremain:" + Arrays.toString(pt.timeRemaining(pt.nextPrayerIndex).split(":")));
        Date dateTime = new Date();
        // Date.getYear counts from 1900 and getMonth counts from 0, hence the +1900 and +1.
        hijriDateText.setText(toHijriString(dateTime.getYear() + 1900, dateTime.getMonth() + 1, dateTime.getDate()) + " AH");
        PrayerTimesAdapter prayerAdapter = new PrayerTimesAdapter(this, prayerKeys);
        prayerListView.setAdapter(prayerAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        storeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PackageSelectionActivity.class);
                startActivity(intent);
            }
        });

        prayerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int prayerPosition, long id) {
            }
        });


        calendarInstance = Calendar.getInstance();
    } catch (Exception e) {
    }
}

    private void initialize() {

        setupViews();
    }
    /**
     * Builds the "<name> in H hrs and M minutes" sentence from an hours/minutes pair, so time must
     * hold at least two integer parts. For example, "2:15" gives name, in, 2, hrs, and, 15
     * minutes; "0:5" gives name, after, 5 minutes; "1:0" drops the trailing "and"; "0:0" is
     * replaced by the its-time sentence.
     */
    private String buildReminderText(String[] time, int prayerIndex) {
        String message = "";

        int hours = Integer.parseInt(time[0]);
        int minutes = Integer.parseInt(time[1]);

        if (hours != 0) {
            if (hours > 1) {
                message += prayerNames[prayerIndex] + " " +getResources().getString(R.string.text_in) + " " + hours + " " + getResources().getString(R.string.text_hrs) + " " + getResources().getString(R.string.text_and);
            } else {
                message += prayerNames[prayerIndex] + " " + getResources().getString(R.string.text_in) + " " + hours + " " + getResources().getString(R.string.text_hrs) + " " + getResources().getString(R.string.text_and);
            }
        } else {
            message += prayerNames[prayerIndex] + " " + getResources().getString(R.string.text_after) + " ";
        }

        if (minutes != 0) {
            if (minutes > 1) {
                message += " " + minutes + " " + getResources().getString(R.string.text_minutes);
            } else {
                message += " " + minutes + " " + getResources().getString(R.string.text_minutes);
            }
        } else {
            // With zero minutes the sentence ends in " and", which this removes; replace also
            // removes any other occurrence of that text in the message.
            message = message.replace(" " + getResources().getString(R.string.text_and), "");
        }

        // Checked last, so the its-time sentence replaces whatever the two earlier steps built.
        if (hours == 0 && minutes == 0) {
            message = getResources().getString(R.string.text_its) + " " + prayerNames[prayerIndex] + " " + getResources().getString(R.string.text_time_say_prayer);
        }

        return message;
    }

    /**
     * Refreshes the "Today, d MMMM" label every 800 ms on the main thread, replacing any loop an
     * earlier setup started.
     */
    private void startClockUpdates() {


            clockHandler.removeCallbacksAndMessages(null);
            clockHandler.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d MMMM");
                            LocalDate date = LocalDate.now();
                            String time = "Today, "+date.format(formatter);
                            currentTimeText.setText(time);
                        }
                        // The reschedule is inside the try, so an IllegalArgumentException from
                        // formatting or setText ends the loop. Below API 26 the label is left
                        // unchanged, but the loop keeps running.
                        clockHandler.postDelayed(this, 800);
                    }catch (IllegalArgumentException e){

                    }
                }
            });
    }

    /**
     * Fills monthCalendar with about two years of weeks before and after today. It records today's
     * week row in weekIndex and its day-in-week in calendarDayIndex, and sets dateText to today as
     * dd/MM/yyyy.
     */
    public void loadWeekCalendar() {
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateText = dateFormat.format(calendar.getTime());

        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        calendar.add(calendar.DAY_OF_MONTH, -731);
        int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);

        // Steps back to the Sunday before this date (a Sunday steps back a full week), so the
        // loop, which adds a day before reading it, starts on a Monday.
        switch (currentWeekDay) {
            case 2:
                calendar.add(calendar.DAY_OF_MONTH, -1);
                break;
            case 3:
                calendar.add(calendar.DAY_OF_MONTH, -2);
                break;
            case 4:
                calendar.add(calendar.DAY_OF_MONTH, -3);
                break;
            case 5:
                calendar.add(calendar.DAY_OF_MONTH, -4);
                break;
            case 6:
                calendar.add(calendar.DAY_OF_MONTH, -5);
                break;
            case 7:
                calendar.add(calendar.DAY_OF_MONTH, -6);
                break;
            case 1:
                calendar.add(calendar.DAY_OF_MONTH, -7);
                break;
        }

        int rowIndex = 0;
        int columnIndex = 0;

        // Each row gets 7 days; on the eighth day the row index advances and the new row starts
        // with that day. For example, if 731 days back is a Monday, the start is the Sunday
        // before, today falls at i = 731, and weekIndex becomes 731 / 7 = 104.
        for (int i = 0; i < 1460; i++) {
            calendar.add(calendar.DAY_OF_MONTH, 1);
            int day = calendar.get(calendar.DAY_OF_MONTH);

            if (columnIndex < 7) {
                if (columnIndex == 0 && monthCalendar[rowIndex] == null) {
                    monthCalendar[rowIndex] = String.valueOf(day);
                } else {
                    monthCalendar[rowIndex] = monthCalendar[rowIndex] + "," + String.valueOf(day);
                }

                columnIndex++;

            } else {
                rowIndex++;
                monthCalendar[rowIndex] = String.valueOf(day);
                columnIndex = 1;
            }
            // Set weekIndex and calendarDayIndex based on the current date
            if (currentMonth == calendar.get(calendar.MONTH) && currentYear == calendar.get(calendar.YEAR) && currentDay == calendar.get(calendar.DAY_OF_MONTH)) {
                Calendar cal = Calendar.getInstance();
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                // Calendar.DAY_OF_WEEK counts Sunday as 1, so Monday gives 0 and Saturday gives 5.
                calendarDayIndex = dayOfWeek - 2; // Calculate the day index for the current date
                weekIndex = rowIndex;
            }
        }

        // 1460 = 208 × 7 + 4, so the last row holds 4 days and the loop below appends the next 3
        // to complete the week.
        String lastWeek = monthCalendar[monthCalendar.length - 1];
        int daysInCurrentWeek = lastWeek.split(",").length;

        for (int i = daysInCurrentWeek; i < 7; i++) {
            calendar.add(calendar.DAY_OF_MONTH, 1);
            int day = calendar.get(calendar.DAY_OF_MONTH);
            lastWeek = lastWeek + "," + day;
        }

        monthCalendar[monthCalendar.length - 1] = lastWeek;
    }

    /**
     * Shows a non-cancelable loader overlay and dismisses it after 1700 ms on the main thread; the
     * timer is fixed and does not wait for setup to complete.
     */
    public void showLoaderDialog(){
        Dialog dialog = new Dialog(this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loader_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                }catch (IllegalArgumentException e){}
            }
        },1700);

        dialog.show();
    }
    /**
     * Shows the reminder dialog unless one from an earlier call is still showing. A cancelled
     * dialog stays in reminderDialog, but isShowing is then false, so a later bind can open a new
     * one.
     */
    public void showReminderDialog(int prayerIndex, String prayerName, String prayerTime) {
        if (reminderDialog != null && reminderDialog.isShowing()) {
            return;
        }
        final Dialog dialog = reminderDialog = new Dialog(this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.notification_languag_dialog);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView positiveButton = (TextView) dialog.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) dialog.findViewById(R.id.negativeButton);

        positiveButton.setText(R.string.yes);
        negativeButton.setText(R.string.no);

        negativeButton.setVisibility(View.VISIBLE);
        TextView customHeader = (TextView) dialog.findViewById(R.id.customTitle);
        TextView customDescription = (TextView) dialog.findViewById(R.id.customDescription);
        customHeader.setText("Set a reminder! ");
        // The description uses the time remaining to pt.nextPrayerIndex; splitting it on ":" gives
        // buildReminderText its hours and minutes.
        customDescription.setText("Set a reminder for, " + buildReminderText(pt.timeRemaining(pt.nextPrayerIndex).split(":"), pt.nextPrayerIndex));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Starts MainActivity in place of this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_timing);
        try {
            showLoaderDialog();
            // The purchase flag is read from "MyPrefs". prayerNames must be loaded before
            // setupViews, because binding the next-prayer row can build reminder text from it.
            prefs = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            isPurchased = prefs.getBoolean("purchased",false);
            prayerNames = getResources().getStringArray(R.array.namaz_list);

            // Only inflate and missing-resource errors are caught here; setupViews catches its own
            // exceptions.
            setupViews();
        } catch (InflateException | Resources.NotFoundException err) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the clock loop so the posted runnable no longer touches this activity's views
        // after it is destroyed.
        clockHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Runs the full setup again on every start, recreating the helpers, PrayerTimes2 and the
        // adapter, so returning to the activity recomputes the times.
        initialize();
        listScrollOffset = -20;
        super.onStart();

    }

    /**
     * Shares today's date, the saved city and country, and the six display times as plain text
     * through the system chooser; prayerTimeStrings must already be filled by setup.
     */
    public void sharePrayerTimings(View v) {

        // City and country come from the saved settings here, not from the PrayerTimes2 names that
        // setup copied.
        String cityName = locationSettings.getCityPref("SettingCityName");
        String countryName = locationSettings.getCountryPref("SettingCountryName");

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        String shareBody = "\n" + "https://www.google.play.com/store/" + this.getPackageName();

        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.azan_notifiation_prayer_time_for) + " " + dateText + " (" + cityName + " " + countryName + ")" + "\n" + getResources().getString(R.string.text_prayer_0) + ": " + prayerTimeStrings[0] + "\n" + getResources().getString(R.string.text_prayer_1) + ": " + prayerTimeStrings[1] + "\n" + getResources().getString(R.string.text_prayer_2) + ": " + prayerTimeStrings[2] + "\n" + getResources().getString(R.string.text_prayer_3) + ": " + prayerTimeStrings[3] + "\n" + getResources().getString(R.string.text_prayer_4) + ": " + prayerTimeStrings[4] + "\n" + getResources().getString(R.string.text_prayer_5) + ": " + prayerTimeStrings[5] + shareBody);

        share.setType("text/plain");

        startActivity(Intent.createChooser(share, getResources().getString(R.string.azan_notifiation_prayer_time_for) + " " + dateText + " (" + cityName + ", " + countryName + ")"));

    }

    /**
     * Binds one row per prayer key. The keys also serve as preference keys for each prayer's
     * reminder setting, and the row at currentPrayerIndex also updates the activity's header
     * views.
     */
    public class PrayerTimesAdapter extends ArrayAdapter<String> {

        ViewHolder holder;
        private Context context;
        private String[] times;
        private int[] prayerIcons = {R.drawable.mh_prayer_1, R.drawable.mh_prayer_2, R.drawable.mh_prayer_3, R.drawable.mh_prayer_4, R.drawable.mh_prayer_5, R.drawable.mh_prayer_6};

        public PrayerTimesAdapter(Context context, String[] prayers) {
            super(context, R.layout.prayer_times_list, prayers);
            this.context = context;
            this.times = prayers;
        }

        public View getView(final int prayerIndex, View convertView, ViewGroup parent) {

            // For a new row, the views are inflated and looked up once and kept in a ViewHolder
            // tag, so recycled rows skip the lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.prayer_times_list, parent, false);

                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.prayer_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.prayer_time);
                holder.alarmIcon = (ImageView) convertView.findViewById(R.id.pr_alarm_icon);
                holder.prayerIcon = (ImageView) convertView.findViewById(R.id.prayerIcon);

                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();

            //Setting alarm icons
            String alarmSetting = getAlarmSetting(prayerIndex, times);

            // Order matters: "6" matches the beep test before the numeric test runs, so only
            // values of 3 or more other than 6 get the audio icon. For example, position 0's
            // default "4" shows audio_fill.
            if (alarmSetting.matches("0") || alarmSetting.matches("1")) {
                holder.alarmIcon.setImageResource(R.drawable.mh_alarm_silence);
            } else if (alarmSetting.matches("2") || alarmSetting.matches("6")) {
                holder.alarmIcon.setImageResource(R.drawable.mh_alarm_beep);
            } else if (Integer.parseInt(alarmSetting) >= 3) {
                holder.alarmIcon.setImageResource(R.drawable.audio_fill);
            }

            //Highlighting next prayer
            if (currentPrayerIndex == prayerIndex) {

                // The highlighted row writes its prayer name and time into the header text views,
                // so the header shows whichever row was bound as the next prayer.
                convertView.setBackground(getResources().getDrawable(R.drawable.fajar_card_fill));

                selectedPrayerName = getLocalizedString("text_prayer_" + prayerIndex);
                differenceText.setText(selectedPrayerName);
                timeText.setText(getString(R.string.prayer_time) + prayerTimeStrings[prayerIndex]);
                holder.nameView.setTextColor(getResources().getColor(R.color.white));
                holder.timeView.setTextColor(getResources().getColor(R.color.white));
                holder.prayerIcon.setColorFilter(getResources().getColor(R.color.white));

                // A setting of "0" on this row opens the reminder dialog while the row is bound,
                // unless one is already showing.
                if (alarmSetting.matches("0")) {
                    holder.alarmIcon.setImageResource(R.drawable.mh_alarm_none_grey);
                    showReminderDialog(currentPrayerIndex, getLocalizedString("text_prayer_" + prayerIndex), prayerTimeStrings[prayerIndex]);
                } else if (alarmSetting.matches("1")) {
                    holder.alarmIcon.setImageResource(R.drawable.mh_alarm_silence_grey);
                } else if (alarmSetting.matches("2") || alarmSetting.matches("6")) {
                    holder.alarmIcon.setImageResource(R.drawable.mh_alarm_beep_grey);
                } else if (Integer.parseInt(alarmSetting) >= 3) {
                    holder.alarmIcon.setImageResource(R.drawable.audio_fill_grey);
                }

            } else {

                convertView.setBackground(getResources().getDrawable(R.drawable.fajar_card));
                holder.nameView.setTextColor(getResources().getColor(R.color.black));
                holder.timeView.setTextColor(getResources().getColor(R.color.GreyLight));
            }

            // The name comes from the resource "text_prayer_<position>", so positions 0 to 5 need
            // matching strings.
            holder.nameView.setText(getLocalizedString("text_prayer_" + prayerIndex));
            holder.timeView.setText(prayerTimeStrings[prayerIndex]);

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView timeView;
            ImageView alarmIcon;
            ImageView prayerIcon;
        }
    }
}
