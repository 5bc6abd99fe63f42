/*
 * Starts the home screen: applies the saved theme, shows the main content fragment, runs the
 * inherited location loading, and re-arms every enabled reminder and notification each time it is
 * created. The menu opens themes, subscription, nearby mosques or the privacy dialog.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.core.AppPrefs;
import app.notifications.AlarmScheduler;
import app.prayer.CalcSettings;
import com.mimevo.alquran.holybook.offline.reading.fragments.ContentMainFragment;
import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.dialog.PrivacyPolicyCustomDialog;

/**
 * The home screen. PrayerTimesActivity holds its location logic; this screen gives that logic its
 * preferences and location store, runs it, and opens the menu's screens.
 */
public class MainActivity extends PrayerTimesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));
        setContentView(R.layout.activity_main);
        // Both fields come from PrayerTimesActivity. They are set before loadSavedLocation and
        // scheduleLocationRefresh, so those inherited calls find them assigned.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        locationStore = new CalcSettings(this);

        ImageView menuBar = findViewById(R.id.menuBar);
        // The icon is picked for the saved theme so it matches the theme applied above.
        menuBar.setImageResource(AppPrefs.getMenuBarIcon(this, AppPrefs.getSavedTheme(this)));
        menuBar.setOnClickListener(this::showMenu);

        // After recreation the fragment manager restores ContentMainFragment itself. Replacing it
        // again would drop its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainContainer, new ContentMainFragment()).commit();
        }

        loadSavedLocation();
        scheduleLocationRefresh();

        // Runs on every creation, so with REPLACE the reminder is always a full day after the last
        // time this screen opened.
        AlarmScheduler.scheduler.scheduleReminderNotification(this);
        // Requeued on each launch with a fresh delay to the stored Friday hour and minute,
        // replacing the pending periodic work.
        if (AppPrefs.isFridayNotificationEnabled(this)) {
            AlarmScheduler.scheduler.scheduleDaily(this, AppPrefs.getFridayHour(this), AppPrefs.getFridayMinute(this));
        }
        // Each surah reminder that is on gets its alarm, with the request code its switch uses.
        if (AppPrefs.isBaqaraNotificationEnabled(this))
            SettingsActivity.scheduleAlarm(this, SettingsActivity.nextOccurrence(AppPrefs.getBaqarahHour(this), AppPrefs.getBaqarahMinute(this)), 1, true);
        if (AppPrefs.isYaseenNotificationEnabled(this))
            SettingsActivity.scheduleAlarm(this, SettingsActivity.nextOccurrence(AppPrefs.getYaseenHour(this), AppPrefs.getYaseenMinute(this)), 2, true);
        if (AppPrefs.isMulkNotificationEnabled(this))
            SettingsActivity.scheduleAlarm(this, SettingsActivity.nextOccurrence(AppPrefs.getMulkHour(this), AppPrefs.getMulkMinute(this)), 3, true);
        if (AppPrefs.isWaqiaNotificationEnabled(this))
            SettingsActivity.scheduleAlarm(this, SettingsActivity.nextOccurrence(AppPrefs.getWaqiaHour(this), AppPrefs.getWaqiaMinute(this)), 4, true);
        if (AppPrefs.isArRahmanNotificationEnabled(this))
            SettingsActivity.scheduleAlarm(this, SettingsActivity.nextOccurrence(AppPrefs.getArRahmanHour(this), AppPrefs.getArRahmanMinute(this)), 5, true);
    }

    /** A menu item with an intent opens that screen when chosen. */
    private void showMenu(View anchor) {
        // Built anew on each tap of menuBar and anchored to it.
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(R.string.menu_themes).setIntent(new Intent(this, SelectThemeActivity.class));
        menu.getMenu().add(R.string.menu_subscription).setIntent(new Intent(this, SubscriptionActivity.class));
        menu.getMenu().add(R.string.nearby_mosques).setIntent(new Intent(this, NearByMosqueActivity.class));
        // Returning true marks the item handled, so no intent is looked for. The dialog is shown
        // with no tag.
        menu.getMenu().add(R.string.menu_privacy_policy).setOnMenuItemClickListener(item -> {
            new PrivacyPolicyCustomDialog().show(getSupportFragmentManager(), null);
            return true;
        });
        menu.show();
    }
}
