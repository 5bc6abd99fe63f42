/*
 * Works out the next prayer and shows it in a status text, and decides where latitude and
 * longitude come from. onViewCreated builds a PrayerTimes2 for the current date and writes the
 * next prayer's name and display time, or a turn-on-location message when permissions are missing.
 * It then takes coordinates from the LocationStore, from the default preferences, or from a GPS
 * read in LocationLoadTask; reloadLocation repeats that choice later. All these paths share the
 * latitude, longitude, gpsReady and hasValidLocation fields, and the static
 * PrayerTimesActivity.locationOverridden flag picks between preferences and GPS.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.prayer.LocationStore;
import app.prayer.PrayerTimes2;

import location.GpsLocator;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.PrayerTimesActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class BaseFrag extends BaseFragment {


    /**
     * Coordinates in degrees, written by onActivityResult, onViewCreated, refreshLocation and
     * reloadLocation; every validity check treats 0 and -2 as no location.
     */
    public double latitude;
    public double longitude;
    /**
     * hasValidLocation is only ever set to true in this class, so one good pair keeps it true.
     */
    public boolean initialized = false, hasValidLocation = false;
    /**
     * Static, so the next-prayer index from the latest onViewCreated is shared by all instances.
     */
    public static int currentPrayerIndex;
    GpsLocator gpsLocator;
    public PrayerTimes2 prayerCalculator;
    SharedPreferences prefs;
    /**
     * Set by refreshLocation: true when GpsLocator could read a position, false when the location
     * is overridden; LocationLoadTask changes the UI only when it is true.
     */
    public boolean gpsReady;
    TextView timeText;
    TextView statusText;
    public Boolean resumeFlag = false;

    /**
     * reloadLocation does its location work only while this is true; it starts false.
     */
    boolean needsLocationRefresh = false;
    private String[] prayerTimes;
    /**
     * Indexed like prayerTimes and PrayerTimes2.nextPrayerIndex, so the same index gives a
     * prayer's name and its display time.
     */
    public String names[] = null;
    // for update usage time in sharedpreferences
    SharedPreferences usageTimePrefs;
    SharedPreferences.Editor usageTimeEditor;
    LocationStore locationStore;
    PrayerTimesActivity appSettings;
    /**
     * Page read from the "mFile" preferences in reloadLocation; 0 when none is stored.
     */
    int savedPage;


    // Location Permission Method
    private boolean hasLocationPermission() {
        // Both fine and coarse location must be granted; with only one granted this returns false,
        // and callers then show the turn-on-location message instead of a time.
        return ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Formats a millisecond timestamp with the given SimpleDateFormat pattern in the device's
     * default time zone and locale, building a new formatter on each call.
     */
    public static String formatDate(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return sdf.format(cal.getTime());
    }

    /**
     * Builds a countdown sentence from numeric hour and minute strings in time[0] and time[1]. For
     * example ["2","15"] gives name, text_in, 2, text_hrs, 15, text_minutes; ["0","40"] drops the
     * hour part and gives name, 40, text_minutes; when minutes are 0, every "and" is removed from
     * the text built so far. A non-numeric part throws NumberFormatException.
     */
    private String makePrayerText(String[] time, int prayerIndex) {
        int hrs = Integer.parseInt(time[0]);
        int min = Integer.parseInt(time[1]);
        String timetxt = "";
        if (hrs == 0) {
            timetxt = names[prayerIndex] + " " + getResources().getString(R.string.text_after) + " ";
        } else {
            timetxt = names[prayerIndex] + " " + getResources().getString(R.string.text_in) + " " + hrs + " " + getResources().getString(R.string.text_hrs);
        }

        if (min == 0) {
            timetxt = timetxt.replace("and", "");
        } else {

            if (hrs < 1) {
                timetxt = names[prayerIndex] + " " + min + " " + getResources().getString(R.string.text_minutes);
            } else {
                timetxt = timetxt + " " + min + " " + getResources().getString(R.string.text_minutes);
            }
        }

        // Checked last, so when the prayer is due now this sentence replaces whatever the branches
        // above built.
        if (hrs == 0 && min == 0) {
            timetxt = getResources().getString(R.string.text_its) + " " + names[prayerIndex] + " " + getResources().getString(R.string.text_time_say_prayer);
        }
        return timetxt;
    }

    /**
     * Posts a runnable on the main looper that does nothing on each tick except post itself again
     * 800 ms later, so it runs until the handler is cleared.
     */
    private void startPeriodicUpdate() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                uiHandler.postDelayed(this, 800);
            }
        });
    }


    /** Runs the periodic update, which ends with the view. */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroyView() {
        // Removing every callback with a null token stops the self-posting runnable; without this
        // the loop would keep running after the view is gone.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; results for other codes are ignored.
        if (requestCode == 1) {
            // The result must carry OK=true; a missing LAT or LON is read as 0.0, which the check
            // below treats as no location.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("OK", false)) {
                Log.d("location_pref_result", "On activity result");
                this.latitude = data.getDoubleExtra("LAT", 0.0d);
                this.longitude = data.getDoubleExtra("LON", 0.0d);
                // Both values must differ from 0 and -2; e.g. LAT 21.4, LON 39.8 sets
                // hasValidLocation, while LAT 21.4, LON 0 leaves it as it was.
                if (!(this.latitude == 0.0d || this.latitude == -2.0d || this.longitude == 0.0d || this.longitude == -2.0d)) {
                    this.hasValidLocation = true;
                }
                timeText.setVisibility(View.VISIBLE);
                if (hasLocationPermission()) {
                    // Uses the names and prayerTimes arrays filled in onViewCreated, at the
                    // calculator's next-prayer index.
                    timeText.setText(names[prayerCalculator.nextPrayerIndex] + " " + prayerTimes[prayerCalculator.nextPrayerIndex]);
                } else {
                    timeText.setText(R.string.turn_on_location_for_nmaz1);

                }


            }
            // Cancelled and first-user results are only logged and change nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("location_pref_result", "On activity result 0");
            }
            if (resultCode == Activity.RESULT_FIRST_USER) {
                Log.d("location_pref_result", "On activity result 1");
            }


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * All setup runs inside one catch-all try, so an exception at any step ends setup there with
     * nothing logged, and the later steps, including the location choice, do not run.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Read only for logging; true when the key has never been stored in ADS_PREFERENCES.
        boolean firstTime_ads = getActivity().getSharedPreferences("ADS_PREFERENCES", Context.MODE_PRIVATE).getBoolean("first_time_ads", true);
        Log.d("first_time_ads", String.valueOf(firstTime_ads));
        try {

            getActivity().setTitle(R.string.app_name);
            locationStore = new LocationStore(getActivity());


             usageTimePrefs =  getActivity().getSharedPreferences("ApplicationTime", Context.MODE_PRIVATE);
             // A second lookup of the same ApplicationTime file; its editor is kept in a field for
             // later writes.
             usageTimeEditor =  getActivity().getSharedPreferences("ApplicationTime", Context.MODE_PRIVATE).edit();


            Log.i("usage_time_current_date", ""+new Date().toString());

            long usage_time_milli_total = System.currentTimeMillis();
            // usage_time and init_time both read 0 when never stored, in which case the logged
            // total is the full current epoch time.
            long usage_time_milli_used_prev = usageTimePrefs.getLong("usage_time", 0);
            long usage_time_milli_app_install = usageTimePrefs.getLong("init_time", 0);

            Log.i("usage_time_appinstall", "" + usage_time_milli_app_install);
            Log.i("usage_time_total", "" + (usage_time_milli_total - usage_time_milli_app_install));
            Log.i("usage_time_used", "" + usage_time_milli_used_prev);


            // Time elapsed since install
            try {
                // Sends the install timestamp through this pattern and parses it back, which drops
                // the milliseconds before the elapsed time is measured.
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss_yyyy.MM.dd");
                Date startDate = dateFormat.parse(formatDate(usage_time_milli_app_install, "hh:mm:ss_yyyy.MM.dd"));


                Date today = new Date();

                long timeElapsed = today.getTime() - startDate.getTime();
                final long SECOND = 1000;
                final long MINUTE = 60 * SECOND;
                final long HOUR = 60 * MINUTE;
                final long DAY = 24 * HOUR;


                // Create a StringBuffer to contain the nicely formatted time string
                StringBuffer text = new StringBuffer("");

                // If the time elapsed is greater than 24 hours
                if (timeElapsed > DAY) {
                    // Integer division takes the whole units and % keeps the rest for the smaller
                    // units; e.g. 90,061,000 ms appends "1 d " and leaves 3,661,000 ms.
                    text.append(timeElapsed / DAY).append(" d ");
                    timeElapsed %= DAY;
                }

                // If the time elapsed is greater than 1 hour
                if (timeElapsed > HOUR) {
                    text.append((timeElapsed / HOUR) / 13).append(" h ");
                    timeElapsed %= HOUR;
                }

                // If the time elapsed is greater than 1 minute
                if (timeElapsed > MINUTE) {
                    // The comparisons are strict, so exactly 60,000 ms appends no minutes and the
                    // whole amount goes to the seconds step, which appends "60 s ".
                    text.append(timeElapsed / MINUTE).append(" m ");
                    timeElapsed %= MINUTE;
                }

                // If the time elapsed is greater than 1 second
                if (timeElapsed > SECOND) {
                    text.append(timeElapsed / SECOND).append(" s ");
                    timeElapsed %= SECOND;
                }


            } catch (ParseException e) {
            }


            // Computes the times for the current date; getDisplayTimes and nextPrayerIndex use the
            // same slots as names.
            prayerCalculator = new PrayerTimes2(getActivity(), new Date());
            prayerTimes = prayerCalculator.getDisplayTimes();
            currentPrayerIndex = prayerCalculator.getNextPrayerIndex();


            startPeriodicUpdate();
            String current = prayerCalculator.nextPrayerTime(prayerCalculator.nextPrayerIndex);
            String nextTime = prayerCalculator.timeRemaining(prayerCalculator.nextPrayerIndex);
            // timeRemaining returns colon-separated text whose first two parts makePrayerText
            // reads as hours and minutes.
            String[] timeremain = nextTime.split(":");
            Log.d("timeremain", "timeemainremain:" + Arrays.toString(timeremain));

            Log.d("timeremain", "timeemainremain:" + prayerTimes[prayerCalculator.nextPrayerIndex]);

            // With permission the text is set three times in a row here and below; the
            // name-and-display-time text written later in this method is what stays on screen.
            if (hasLocationPermission()) {
                timeText.setText(current);
                timeText.setText(makePrayerText(timeremain, prayerCalculator.nextPrayerIndex));
            } else {
                timeText.setText(R.string.turn_on_location_for_nmaz1);

            }
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Log.d("Latitude_longbool_frag", String.valueOf(prefs.getBoolean("first_time", true)));

            if (hasLocationPermission()) {
                timeText.setText(names[prayerCalculator.nextPrayerIndex] + " " + prayerTimes[prayerCalculator.nextPrayerIndex]);
            } else {
                timeText.setText(R.string.turn_on_location_for_nmaz1);

            }

            Log.i("Permission_result_fragment", String.valueOf(PrayerTimesActivity.locationOverridden));

            // When locationOverridden is set, the text is hidden and holds the turn-on-location
            // message; otherwise it is shown with the time or the message, depending on
            // permission.
            if (!PrayerTimesActivity.locationOverridden) {
                timeText.setVisibility(View.VISIBLE);


                if (hasLocationPermission()) {
                    timeText.setText(names[prayerCalculator.nextPrayerIndex] + " " + prayerTimes[prayerCalculator.nextPrayerIndex]);
                } else {
                    timeText.setText(R.string.turn_on_location_for_nmaz1);

                }


            } else if (PrayerTimesActivity.locationOverridden) {
                timeText.setVisibility(View.INVISIBLE);
                timeText.setText(R.string.turn_on_location_for_nmaz1);


            }
            appSettings = new PrayerTimesActivity();

            // Order of sources: a stored LocationStore entry wins; without one, the not-overridden
            // case reads position_latitude and position_longitude from the default preferences (15
            // when absent), and the overridden case reads GPS on a background task.
            if (!locationStore.hasStoredLocation()) {
                if (!PrayerTimesActivity.locationOverridden) {
                    this.latitude = (double) prefs.getFloat("position_latitude", 15);
                    this.longitude = (double) prefs.getFloat("position_longitude", 15);
                    if (hasLocationPermission()) {
                        timeText.setText(names[prayerCalculator.nextPrayerIndex] + " " + prayerTimes[prayerCalculator.nextPrayerIndex]);
                    } else {
                        timeText.setText(R.string.turn_on_location_for_nmaz1);

                    }


                } else {

                    Log.d("location_pref_manual_lo", "manual location oFF");
                    gpsLocator = new GpsLocator(getActivity());
                    // doInBackground does not read the single empty-string parameter.
                    new LocationLoadTask().execute(new String[]{""});

                }

            } else {

                HashMap<String, String> locationD = locationStore.getStoredLocation();
                try {
                    // requireNonNull turns a missing key into an exception that the empty catch
                    // absorbs, leaving the earlier coordinates in place.
                    this.latitude = Double.parseDouble(Objects.requireNonNull(locationD.get("Latitude")));
                    this.longitude = Double.parseDouble(Objects.requireNonNull(locationD.get("Longitude")));
                } catch (Exception e) {
                }
                try {
                    // Same rule as in onActivityResult: neither coordinate may be 0 or -2 before
                    // the location counts as valid.
                    if (!(this.latitude == 0.0d || this.latitude == -2.0d || this.longitude == 0.0d)) {
                        if (!(this.longitude == -2.0d)) {
                            this.hasValidLocation = true;
                        }
                    }
                } catch (Exception e) {

                }
            }


        } catch (Exception ex) {
        }

    }

    /**
     * Calls refreshLocation off the main thread, then on the main thread updates hasValidLocation,
     * the text's visibility and its content from the coordinates that call left behind.
     */
    private class LocationLoadTask extends AsyncTask<String, String, String> {
        private String result;

        private LocationLoadTask() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            //nothing
        }

        @Override
        public String doInBackground(String... params) {
            // refreshLocation writes latitude, longitude and gpsReady on the enclosing fragment,
            // and onPostExecute reads them afterwards.
            BaseFrag.this.refreshLocation();

            return result;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            try {
                // Only a successful GPS read leads to UI changes; any other outcome is just
                // logged.
                if (BaseFrag.this.gpsReady) {
                    if (!(BaseFrag.this.latitude == 0.0d || BaseFrag.this.latitude == -2.0d || BaseFrag.this.longitude == 0.0d)) {
                        if (!(BaseFrag.this.longitude == -2.0d)) {
                            BaseFrag.this.hasValidLocation = true;
                        }
                    }

                    // Only a pair that is exactly 0,0 hides the text; any other pair shows it,
                    // even when one value is 0.
                    if (BaseFrag.this.latitude == 0.0 && BaseFrag.this.longitude == 0.0)
                        timeText.setVisibility(View.INVISIBLE);
                    else
                        timeText.setVisibility(View.VISIBLE);

                    if (hasLocationPermission()) {
                        timeText.setText(names[prayerCalculator.nextPrayerIndex] + " " + prayerTimes[prayerCalculator.nextPrayerIndex]);
                    } else {
                        timeText.setText(R.string.turn_on_location_for_nmaz1);

                    }
                } else {
                    Log.d("location_pref_dialog", "GPS is not enabled from content main");
                }
            } catch (IllegalStateException e) {
                // requireActivity inside hasLocationPermission throws IllegalStateException once
                // the fragment is detached, which ends up here.
                e.printStackTrace();
            }


        }

        @Override
        public void onProgressUpdate(String... text) {
            //nothing
        }
    }


    /**
     * Has three outcomes: if GpsLocator can read a position, gpsReady becomes true and the
     * coordinates come from it; if the location is overridden, gpsReady becomes false and the
     * coordinates stay as they were; otherwise the coordinates come from the default preferences
     * (15 when absent) and the text is updated. gpsLocator and prefs must be set first, as
     * onViewCreated and reloadLocation do before starting the task.
     */
    public void refreshLocation() {
        if (this.gpsLocator.canGetLocation()) {
            this.gpsReady = true;
            this.latitude = this.gpsLocator.getLatitude();
            this.longitude = this.gpsLocator.getLongitude();
            try {
                Log.d("Locationgeocodercurren", String.valueOf(this.longitude) + this.latitude);
                new Geocoder(getActivity(), Locale.getDefault());
            } catch (Exception e) {
                Log.d("LocationException", "getCurrentLocation: ");
            }
        } else if (PrayerTimesActivity.locationOverridden) {
            this.gpsReady = false;
        } else {
            this.latitude = (double) prefs.getFloat("position_latitude", 15);
            this.longitude = (double) prefs.getFloat("position_longitude", 15);
            if (hasLocationPermission()) {
                timeText.setText(names[prayerCalculator.nextPrayerIndex] + " " + prayerTimes[prayerCalculator.nextPrayerIndex]);
            } else {
                timeText.setText(R.string.turn_on_location_for_nmaz1);

            }
            try {
                Log.d("Locationgeocodercurren", String.valueOf(this.longitude) + this.latitude);
                new Geocoder(getActivity(), Locale.getDefault());
            } catch (Exception e2) {
                Log.d("LocationException", "getCurrentLocation: ");
            }
        }
    }

    /**
     * Repeats the location choice from onViewCreated, in the same order, but only while
     * needsLocationRefresh is true. It reads the saved page from "mFile" even when it then returns
     * early. Any NullPointerException, e.g. from prayerCalculator or prefs not yet set by
     * onViewCreated, ends it silently.
     */
    public void reloadLocation() {
        try {
            String[] nextTime = prayerCalculator.timeRemaining(prayerCalculator.nextPrayerIndex).split(":");
            resumeFlag = false;
            SharedPreferences update_page = requireActivity().getSharedPreferences("mFile", Context.MODE_PRIVATE);
            savedPage = update_page.getInt("page", 0);
            if (!needsLocationRefresh) {
                return;

            } else {

                locationStore = new LocationStore(getActivity());

                if (locationStore.hasStoredLocation()) {
                    HashMap<String, String> locationD = locationStore.getStoredLocation();
                    // Double.parseDouble on a missing key throws NullPointerException, which the
                    // outer catch absorbs.
                    this.latitude = Double.parseDouble(locationD.get("Latitude"));
                    this.longitude = Double.parseDouble(locationD.get("Longitude"));
                    if (!(this.latitude == 0.0d || this.latitude == -2.0d || this.longitude == 0.0d)) {
                        if (!(this.longitude == -2.0d)) {
                            this.hasValidLocation = true;
                        }
                    }
                } else {
                    if (!PrayerTimesActivity.locationOverridden) {
                        Log.d("location_pref_manual_lo", "PREFRENCE LOCATION resume");

                        this.latitude = (double) prefs.getFloat("position_latitude", 15);
                        this.longitude = (double) prefs.getFloat("position_longitude", 15);


                    } else {
                        Log.d("location_pref_manual_lo", " LOCATION resume off");

                        gpsLocator = new GpsLocator(getActivity());
                        new LocationLoadTask().execute(new String[]{""});

                    }


                }


            }
        } catch (NullPointerException e) {
        }
    }

}
