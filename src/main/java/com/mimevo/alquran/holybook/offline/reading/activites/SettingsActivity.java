/*
 * Lets the user turn six reminders on or off and set a daily time for each, keeping both the flag
 * and the time in AppPrefs. Five reminders are repeating AlarmManager broadcasts to AlarmReceiver,
 * identified by request codes 1 to 5; savePickedTime, the switch listeners and cancelAlarm must
 * all use the same codes. The Friday reminder goes through AlarmScheduler instead. Tapping a time
 * opens a 24-hour picker dialog, which holds its choice in pickedHour and pickedMinute until
 * confirm saves it and, if that reminder is on, reschedules it. The static scheduleAlarm and
 * nextOccurrence need only a Context, not this activity.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.alarm.AlarmReceiver;

import java.util.Calendar;
import java.util.Objects;

import base.BaseActivity;
import app.core.AppPrefs;
import app.notifications.AlarmScheduler;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the AM or PM suffix last written by updateTimeText.
     */
    private String amPm = "";
    /**
     * timeDisplay is not in the activity layout. It is set each time the picker dialog opens and
     * is the text that updateTimeText writes to.
     */
    TextView fridayTimeView, baqarahTimeView, yaseenTimeView, mulkTimeView, waqiaTimeView,
            arRahmanTimeView, timeDisplay;
    NotificationManager notificationManager;
    SwitchCompat fridaySwitch, yaseenSwitch, arRahmanSwitch, mulkSwitch, waqiaSwitch, baqarahSwitch;
    ImageView backButton;
    /**
     * timePicker and timeDisplay stay null until showTimePicker runs, so setTime and
     * updateTimeText need a dialog to have been opened first.
     */
    TimePicker timePicker;
    /**
     * The time currently chosen in the open dialog, in 24-hour form. It is seeded from the stored
     * time and read by savePickedTime on confirm.
     */
    int pickedHour, pickedMinute;

    private void hideTimeHeader(TimePicker tPicker) {
        // Looks up the framework's own time_header id by name. If the lookup finds no view in the
        // picker, header is null and nothing is hidden.
        final int resId = Resources.getSystem().getIdentifier("time_header", "id", "android");
        final View header = tPicker.findViewById(resId);
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    private void savePickedTime(View view) {
        // The view that opened the dialog decides which pair of stored values is written. A view
        // that matches none of the six saves nothing.
        if (view == fridayTimeView) {
            AppPrefs.setFridayHour(this, pickedHour);
            AppPrefs.setFridayMinute(this, pickedMinute);
            // Friday reads its time back from AppPrefs and hands it to AlarmScheduler rather than
            // AlarmManager.
            if (AppPrefs.isFridayNotificationEnabled(this))
                AlarmScheduler.scheduler.scheduleDaily(this,
                        AppPrefs.getFridayHour(this),
                        AppPrefs.getFridayMinute(this));
        } else if (view == baqarahTimeView) {
            AppPrefs.setBaqarahHour(this, pickedHour);
            AppPrefs.setBaqarahMinute(this, pickedMinute);
            // Only a reminder that is switched on is rescheduled. When it is off, the new time is
            // just stored and is used once its switch is turned on. Reusing request code 1
            // replaces the earlier alarm, because AlarmManager drops any alarm with a matching
            // PendingIntent.
            if (AppPrefs.isBaqaraNotificationEnabled(this))
                scheduleAlarm(nextOccurrence(pickedHour, pickedMinute), 1, true);
        } else if (view == yaseenTimeView) {
            AppPrefs.setYaseenHour(this, pickedHour);
            AppPrefs.setYaseenMinute(this, pickedMinute);
            if (AppPrefs.isYaseenNotificationEnabled(this))
                scheduleAlarm(nextOccurrence(pickedHour, pickedMinute), 2, true);
        } else if (view == mulkTimeView) {
            AppPrefs.setMulkHour(this, pickedHour);
            AppPrefs.setMulkMinute(this, pickedMinute);
            if (AppPrefs.isMulkNotificationEnabled(this))
                scheduleAlarm(nextOccurrence(pickedHour, pickedMinute), 3, true);
        } else if (view == waqiaTimeView) {
            AppPrefs.setWaqiaHour(this, pickedHour);
            AppPrefs.setWaqiaMinute(this, pickedMinute);
            if (AppPrefs.isWaqiaNotificationEnabled(this))
                scheduleAlarm(nextOccurrence(pickedHour, pickedMinute), 4, true);
        } else if (view == arRahmanTimeView) {
            AppPrefs.setArRahmanHour(this, pickedHour);
            AppPrefs.setArRahmanMinute(this, pickedMinute);
            if (AppPrefs.isArRahmanNotificationEnabled(this))
                scheduleAlarm(nextOccurrence(pickedHour, pickedMinute), 5, true);
        }
    }

    private void showTimePicker(View view, int pickedHour, int pickedMinute) {
        try {
            final Dialog dialog;

            // Uses the platform Material alert overlay; the window background is made transparent
            // below, so only the layout's own background shows.
            dialog = new Dialog(this, android.R.style.ThemeOverlay_Material_Dialog_Alert);

            dialog.setContentView(R.layout.time_picker_dialog);
            // Not cancelable, so back or an outside touch does not close the dialog; only its two
            // buttons do.
            dialog.setCancelable(false);

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);

            timePicker = dialog.findViewById(R.id.simpleTimePicker);
            // Looked up on the dialog, so this finds the text inside time_picker_dialog, not the
            // activity's Baqarah time view that uses the same id.
            timeDisplay = dialog.findViewById(R.id.tvBaqarahTime);

            hideTimeHeader(timePicker);

            TextView cancel = dialog.findViewById(R.id.tvNegativeButton);
            TextView confirm = dialog.findViewById(R.id.tvPositiveButton);

            // The wheel works in 24-hour time, while the text above it shows 12-hour time through
            // updateTimeText.
            timePicker.setIs24HourView(true);
            // The parameters shadow the fields, so they are copied in explicitly because confirm
            // reads the fields.
            this.pickedHour = pickedHour;
            this.pickedMinute = pickedMinute;

            // setHour and setMinute exist only from API 23. Below that the picker is not moved,
            // but the fields still hold the stored time, so confirming with no change keeps it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(pickedHour);
                timePicker.setMinute(this.pickedMinute);
            }

            updateTimeText(this.pickedHour, this.pickedMinute);

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                @Override
                public void onTimeChanged(TimePicker timePicker, int newHour, int newMinute) {
                    // Every wheel change overwrites the shared fields and the text, so confirm
                    // saves the last time shown.
                    SettingsActivity.this.pickedHour = newHour;
                    SettingsActivity.this.pickedMinute = newMinute;

                    updateTimeText(newHour, newMinute);

                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {

                    // Save the time for the view that opened this dialog
                    SettingsActivity.this.savePickedTime(view);

                    // The dialog closes after saving. The cancel button closes it without touching
                    // AppPrefs or any alarm.
                    dialog.cancel();

                }

            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.cancel();

                }
            });

            // If inflating the layout or a resource lookup throws earlier, the catch below drops
            // the error and no dialog appears.
            dialog.show();

        } catch (InflateException | Resources.NotFoundException ignored) {

        }
    }


    @SuppressLint("WrongConstant")
    public void cancelAlarm(int idAlarm) {
        // Rebuilds a PendingIntent that matches the scheduled one, with the same receiver class
        // and request code idAlarm. Extras are ignored when matching, so the ID extra does not
        // affect which alarm is found.
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);

        intent.putExtra("ID", String.valueOf(idAlarm));
        int pendingFlags;
        // From Android 12 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE.
        // scheduleAlarm uses the same flags, so both sides build matching intents.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, idAlarm, intent,
                pendingFlags);
        AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        // Removes the alarm from AlarmManager, then invalidates the PendingIntent itself.
        alarm.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public void scheduleAlarm(Calendar c, int idAlarm, boolean isRepeat) {
        // Instance form used by this screen's listeners; it forwards to the static version with
        // this activity as the Context.
        scheduleAlarm(this, c, idAlarm, isRepeat);
    }

    /** Static so that the home screen sets the alarms of the reminders that are on, as here. */
    @SuppressLint("WrongConstant")
    public static void scheduleAlarm(Context context, Calendar c, int idAlarm, boolean isRepeat) {
        // The ID extra carries the request code as a string to AlarmReceiver. The same code
        // identifies the alarm for cancelAlarm.
        Intent alarmIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        alarmIntent.putExtra("ID", String.valueOf(idAlarm));

        int pendingFlags;
        PendingIntent pendingIntent;

        // Both branches schedule the same daily repeat starting at c. They differ only in adding
        // FLAG_IMMUTABLE on Android 12 and later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            AlarmManager alarm = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), idAlarm, alarmIntent, pendingFlags);

            // RTC_WAKEUP fires at wall-clock time even while the device sleeps, then repeats every
            // 24 hours. Since API 19 repeating alarms are inexact, so delivery can drift slightly.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {

            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            AlarmManager alarm = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), idAlarm, alarmIntent, pendingFlags);

            alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }

    }

    public static Calendar nextOccurrence(int hourOfDay, int minute) {
        // Builds today's date at the given hour and minute but keeps the current seconds and
        // milliseconds. If that moment has passed, one day in milliseconds is added. Example: at
        // 14:30:20, asking for 9:00 gives today 09:00:20, which is past, so tomorrow 09:00:20 is
        // returned; asking for 18:00 gives today 18:00:20.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        long diff = date.getTimeInMillis() - System.currentTimeMillis();
        if (diff < 0) {
            date.setTimeInMillis(date.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }
        return date;
    }

    public void setTime(View v) {
        // Refreshes the dialog text from the picker's current values. It needs a picker dialog to
        // have been opened first.
        updateTimeText(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    public void updateTimeText(int currentHour24, int currentMinute) {

        String am_pm = "";
        int minute = currentMinute;
        int currentHour12;
        // Converts 24-hour input to 12-hour form. 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 lose
        // 12 and get PM, and 1 to 11 keep AM. For example, 17 gives 5 PM and 0 gives 12 AM.
        switch (currentHour24) {
            case 0:
                currentHour12 = currentHour24 + 12;
                am_pm = "AM";
                break;
            case 12:
                currentHour12 = currentHour24;
                am_pm = "PM";
                break;
            default:
                if (currentHour24 > 12) {
                    currentHour12 = currentHour24 - 12;
                    am_pm = "PM";
                } else {
                    currentHour12 = currentHour24;
                    am_pm = "AM";
                }
                break;
        }
        amPm = am_pm;

        // Minutes below 10 get a leading zero and hours get none, so 0:05 shows as 12 : 05 AM and
        // 17:30 as 5 : 30 PM.
        if (minute >= 10) {
            timeDisplay.setText(
                    currentHour12
                            + " : "
                            + minute + " " + amPm);
        } else {
            timeDisplay.setText(
                    currentHour12
                            + " : 0"
                            + minute + " " + amPm);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key opens MainActivity and closes this screen. The header arrow calls
        // the base class directly and so skips this.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        int hour;
        int minute;

        // Opens the picker at the time stored for the tapped reminder and passes the view on, so
        // confirm knows which reminder to save. Other views are ignored.
        if (view == fridayTimeView) {
            hour = AppPrefs.getFridayHour(this);
            minute = AppPrefs.getFridayMinute(this);
        } else if (view == baqarahTimeView) {
            hour = AppPrefs.getBaqarahHour(this);
            minute = AppPrefs.getBaqarahMinute(this);
        } else if (view == yaseenTimeView) {
            hour = AppPrefs.getYaseenHour(this);
            minute = AppPrefs.getYaseenMinute(this);
        } else if (view == mulkTimeView) {
            hour = AppPrefs.getMulkHour(this);
            minute = AppPrefs.getMulkMinute(this);
        } else if (view == waqiaTimeView) {
            hour = AppPrefs.getWaqiaHour(this);
            minute = AppPrefs.getWaqiaMinute(this);
        } else if (view == arRahmanTimeView) {
            hour = AppPrefs.getArRahmanHour(this);
            minute = AppPrefs.getArRahmanMinute(this);
        } else return;
        showTimePicker(view, hour, minute);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout is inflated under the saved theme.
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));

        setContentView(R.layout.activity_settings);


        backButton = findViewById(R.id.backBtn);


        // The back arrow is mirrored in right-to-left layouts.
        boolean isRtl = (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        if (isRtl) {
            backButton.setRotationY(180);
        }

        fridayTimeView = findViewById(R.id.tvFridayTime);
        baqarahTimeView = findViewById(R.id.tvBaqarahTime);
        yaseenTimeView = findViewById(R.id.tvChangeYaseenTime);
        mulkTimeView = findViewById(R.id.tvChangeMulkTime);
        waqiaTimeView = findViewById(R.id.tvChangeWaqiaTime);
        arRahmanTimeView = findViewById(R.id.tvChangeArRahmanTime);
        fridayTimeView.setOnClickListener(this);
        baqarahTimeView.setOnClickListener(this);
        yaseenTimeView.setOnClickListener(this);
        mulkTimeView.setOnClickListener(this);
        waqiaTimeView.setOnClickListener(this);
        arRahmanTimeView.setOnClickListener(this);

        fridaySwitch = findViewById(R.id.fridayNotificationSwitch);
        yaseenSwitch = findViewById(R.id.surahYaseenSwitch);
        arRahmanSwitch = findViewById(R.id.surahArRahmanSwitch);
        mulkSwitch = findViewById(R.id.surahMulkSwitch);
        waqiaSwitch = findViewById(R.id.surahWaqiaSwitch);
        baqarahSwitch = findViewById(R.id.surahBaqaraLastTwoVersesSwitch);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SettingsActivity.super.onBackPressed();
            }
        });
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Switch states are restored from AppPrefs before any listener is attached, so this
        // restore fires no listener and neither reschedules nor cancels anything.
        fridaySwitch.setChecked(AppPrefs.isFridayNotificationEnabled(this));
        baqarahSwitch.setChecked(AppPrefs.isBaqaraNotificationEnabled(this));
        yaseenSwitch.setChecked(AppPrefs.isYaseenNotificationEnabled(this));
        mulkSwitch.setChecked(AppPrefs.isMulkNotificationEnabled(this));
        waqiaSwitch.setChecked(AppPrefs.isWaqiaNotificationEnabled(this));
        arRahmanSwitch.setChecked(AppPrefs.isArRahmanNotificationEnabled(this));
        fridaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning Friday on stores the flag and schedules through AlarmScheduler at the
                // stored time. Turning it off clears the flag before cancelling.
                if (isChecked) {
                    AppPrefs.setFridayNotificationEnabled(SettingsActivity.this, true);
                    AlarmScheduler.scheduler.scheduleDaily(SettingsActivity.this, AppPrefs.getFridayHour(SettingsActivity.this),
                            AppPrefs.getFridayMinute(SettingsActivity.this));
                } else {
                    AppPrefs.setFridayNotificationEnabled(SettingsActivity.this, false);
                    // Turning Friday off removes the posted notification with id 100 and its work.
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(100);
                    AlarmScheduler.scheduler.cancelDaily(SettingsActivity.this);
                }
            }
        });
        baqarahSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On stores the flag, then schedules request code 1 at the next Baqarah time with
                // a daily repeat. Off stores the flag and cancels code 1, which must match the
                // code used in savePickedTime.
                if (isChecked) {
                    AppPrefs.setBaqaraNotificationEnabled(SettingsActivity.this, true);
                    scheduleAlarm(nextOccurrence(AppPrefs.getBaqarahHour(SettingsActivity.this), AppPrefs.getBaqarahMinute(SettingsActivity.this)), 1, true);
                } else {
                    AppPrefs.setBaqaraNotificationEnabled(SettingsActivity.this, false);
                    cancelAlarm(1);
                }
            }
        });
        yaseenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as Baqarah, with request code 2 for Yaseen.
                if (isChecked) {
                    AppPrefs.setYaseenNotificationEnabled(SettingsActivity.this, true);
                    scheduleAlarm(nextOccurrence(AppPrefs.getYaseenHour(SettingsActivity.this), AppPrefs.getYaseenMinute(SettingsActivity.this)), 2, true);
                } else {
                    AppPrefs.setYaseenNotificationEnabled(SettingsActivity.this, false);
                    cancelAlarm(2);
                }
            }
        });
        mulkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern, with request code 3 for Mulk.
                if (isChecked) {
                    AppPrefs.setMulkNotificationEnabled(SettingsActivity.this, true);
                    scheduleAlarm(nextOccurrence(AppPrefs.getMulkHour(SettingsActivity.this), AppPrefs.getMulkMinute(SettingsActivity.this)), 3, true);
                } else {
                    AppPrefs.setMulkNotificationEnabled(SettingsActivity.this, false);
                    cancelAlarm(3);
                }
            }
        });
        waqiaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern, with request code 4 for Waqia.
                if (isChecked) {
                    AppPrefs.setWaqiaNotificationEnabled(SettingsActivity.this, true);
                    scheduleAlarm(nextOccurrence(AppPrefs.getWaqiaHour(SettingsActivity.this), AppPrefs.getWaqiaMinute(SettingsActivity.this)), 4, true);
                } else {
                    AppPrefs.setWaqiaNotificationEnabled(SettingsActivity.this, false);
                    cancelAlarm(4);
                }
            }
        });
        arRahmanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern, with request code 5 for Ar-Rahman; in this file each of the five
                // codes belongs to one reminder only.
                if (isChecked) {
                    AppPrefs.setArRahmanNotificationEnabled(SettingsActivity.this, true);
                    scheduleAlarm(nextOccurrence(AppPrefs.getArRahmanHour(SettingsActivity.this), AppPrefs.getArRahmanMinute(SettingsActivity.this)), 5, true);
                } else {
                    AppPrefs.setArRahmanNotificationEnabled(SettingsActivity.this, false);
                    cancelAlarm(5);
                }
            }
        });
    }

}
