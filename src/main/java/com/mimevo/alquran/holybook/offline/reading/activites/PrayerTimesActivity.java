/*
 * Works out the latitude and longitude used for prayer times and saves them, with the zone's time
 * offset, into the static CalcSettings store. It reads the position from GPS when both location
 * permissions are held and the GPS provider is on, and otherwise from SharedPreferences.
 * loadSavedLocation starts from the stored coordinates and either checks GPS or asks for
 * permission through a dialog. The dialog's Yes button leads to requestLocationAccess or
 * loadLocationFromGps, and both of those end in updateLocation. scheduleLocationRefresh does a
 * delayed read on the main thread that ends the same way. All paths share the latitude and
 * longitude fields, prefs and locationStore, so prefs and the static locationStore must be
 * assigned before any of these methods run.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.prayer.CalcSettings;
import com.mimevo.alquran.holybook.offline.reading.R;
import location.GpsLocator;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PrayerTimesActivity extends base.BaseActivity {

    /**
     * Current position in degrees, written by every location path. ReverseGeocodeTask reads these
     * fields on its background thread when it runs, not when it is started.
     */
    private double latitude;
    private double longitude;
    private GpsLocator gpsTracker ;
    private ProgressDialog progressDialog ;

    com.google.android.gms.ads.nativead.NativeAd nativeAd = null;
    public boolean pendingSetup = false;
    /**
     * Starts at 1, which lets the delayed refresh read GPS. The refresh sets it to 2 when it
     * finishes, and requestLocationAccess sets it to 2 after a direct GPS read, so any later
     * refresh falls back to saved preferences.
     */
    public int locationState = 1;

    public static String[] hijriMonthNames;
    public static  int hijriDayOffset;
    public static CalcSettings locationStore;
    /**
     * When true, the refresh's fallback path returns at once, leaving latitude, longitude and
     * locationState unchanged.
     */
    public static boolean locationOverridden;
    int permissionRequestCode = 1;
    boolean autoDetect = true;
    Boolean locationKnown = false;

    /**
     * Requested together under permissionRequestCode 1, and hasPermissions needs every entry
     * granted.
     */
    String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private int adjustmentOne = 0;
    private int adjustmentTwo = 0;
    private int adjustmentThree = 0;
    private int adjustmentFour = 0;
    private int adjustmentFive = 0;
    /**
     * These three arrays run in parallel, six entries each, in the same order: Fajr, Sunrise,
     * Dhuhr, Asr, Maghrib, Isha.
     */
    private String[] prayerNames = {"Fajr", "SunRise", "Dhuhr", "Asar", "Magrib", "Isha"};
    private String[] manualCorrectionKeys = {"ManualCorrFajr", "ManualCorrSunrise", "ManualCorrDuhr", "ManualCorrAsr", "ManualCorrMaghrib", "ManualCorrIsha"};
    private String[] prayerLabels = {"Fajr", "Sunrise", "Duhr", "Asr", "Maghrib", "Isha"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    SharedPreferences prefs ;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The dialog can't be cancelled, so the user must press Yes, which opens the system location
     * settings, or No. Nothing here checks GPS again after the user comes back.
     */
    private void showGpsDisabledDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("GPS Disabled.");
        builder.setIcon(getResources().getDrawable(R.drawable.newicon));
        builder.setMessage("Your GPS Services is disabled, to use the app features like prayer timings and qibla finder you need to enable GPS. \n\nDo you want to enable it now?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PrayerTimesActivity.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Returns true only when both fine and coarse location are granted.
     */
    private boolean hasLocationPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled here, so the 1340 request from
        // showLocationPermissionDialog gets no response in this method. A grant doesn't trigger a
        // location read here either.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission denied
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // User denied with "Don't ask again" option, direct to app settings
                    showPermissionDeniedDialog();
                }
            }
        }
    }
    /**
     * Counts a network that is still connecting as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    /**
     * Posts the work to the main looper with a 100 ms delay, so it runs on the UI thread after the
     * current message finishes. The GPS branch needs both permissions, locationState 1 and the GPS
     * provider enabled. Otherwise the saved preferences are used.
     */
    public void scheduleLocationRefresh() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        gpsTracker = new GpsLocator(PrayerTimesActivity.this);
                        if (hasPermissions(PrayerTimesActivity.this, locationPermissions) && locationState == 1 && gpsTracker.isGpsEnabled()) {
                            gpsTracker = new GpsLocator(PrayerTimesActivity.this);
                            latitude = gpsTracker.getLatitude();
                            longitude = gpsTracker.getLongitude();
                            Log.d("Latitude_longresume", longitude + "" + latitude);
                            // A latitude of exactly 0.0 is taken to mean no fix. In that case
                            // nothing is saved and first_time keeps its value, but updateLocation
                            // still runs with the zero values.
                            if (latitude != 0.0d) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putFloat("position_latitude", (float) latitude);
                                editor.putFloat("position_longitude", (float) longitude);
                                editor.putBoolean("first_time", false);
                                editor.commit();
                                // Reading the values back makes the fields hold the float-narrowed
                                // values, about seven significant digits, matching what prefs
                                // stored.
                                latitude = prefs.getFloat("position_latitude", 15.0f);
                                longitude = prefs.getFloat("position_longitude", 15.0f);
                                Log.d("Latitude_long12345Pref", longitude + "" + latitude);
                            }
                            boolean firstRun = prefs.getBoolean("first_time", true);
                            Log.d("Permission_res", String.valueOf(firstRun));
                            updateLocation();
                        } else {
                            if (locationOverridden) {
                                return;
                            }
                            Log.d("location_pref_manual_lo", "PREFRENCE LOCATION main activity");
                            // 15.0 is the default used when no position has ever been saved.
                            latitude = prefs.getFloat("position_latitude", 15.0f);
                            longitude = prefs.getFloat("position_longitude", 15.0f);
                        }
                        locationState = 2;
                    }
                }, 100);
    }
    /**
     * Rounds to the nearest multiple of 10^-places. For example, roundTo(24.8607, 2) is
     * round(2486.07) / 100 = 24.86. A negative places throws IllegalArgumentException.
     */
    public static double roundTo(double value, int places) throws IllegalArgumentException {
        if (places >= 0) {
            double pow = (long) Math.pow(10.0d, places);
            return Math.round(value * pow) / pow;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns true below API 23, where permissions are granted at install time. It also returns
     * true for a null context, a null array or an empty array. Otherwise it stops at the first
     * permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Missing keys load as "0". Each value is rounded to two places, so "24.8607" becomes 24.86,
     * and 0.004 rounds to 0.0. A pair that is not both zero counts as known and triggers the GPS
     * check. A zero pair shows the permission dialog only when permissions are missing. A zero
     * pair with permissions already granted does nothing. The NullPointerException catch also
     * covers a null locationStore.
     */
    public void loadSavedLocation() {
        try {
            latitude = roundTo(Double.parseDouble(locationStore.load(CalcSettings.KEY_LATITUDE, "0")), 2);
            longitude = roundTo(Double.parseDouble(locationStore.load(CalcSettings.KEY_LONGITUDE, "0")), 2);
             Log.d("checkLocation: ", latitude + "  " + longitude);
            if (!(latitude == 0.0 && longitude == 0.0)) {
                checkGpsEnabled();
                locationKnown = true;
            } else if (!hasLocationPermissions()) {
                showLocationPermissionDialog();
            }
        } catch (NullPointerException unused) {
        }
    }

    /**
     * Only the GPS provider is checked, and the network provider is ignored.
     */
    public void checkGpsEnabled() {
        if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
    }


    /**
     * On API 23 and up, Yes calls requestLocationAccess and then asks again with code 1340 if
     * CalcSettings reports no access. If permissions are already held, the position is read by
     * requestLocationAccess and may be read again by loadLocationFromGps. Below API 23, Yes goes
     * straight to loadLocationFromGps.
     */
    private void showLocationPermissionDialog() {
        try {
            AlertDialog locationDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.current_location)
                    .setMessage(R.string.auto_location_dialog)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int buttonId) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                requestLocationAccess();
                                if (!CalcSettings.hasLocationAccess(PrayerTimesActivity.this)) {
                                    requestPermissions(CalcSettings.LOCATION_PERMISSIONS, 1340);
                                    return;
                                }
                            }
                            loadLocationFromGps();
                        }
                    })
                    .setIcon(getResources().getDrawable(R.drawable.newicon))
                    .create();
            // Showing a dialog for a finishing activity would fail because its window is going
            // away.
            if (!isFinishing()) {
                locationDialog.show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page in system settings.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
    /**
     * Without permissions it only sends the request, and the answer arrives in
     * onRequestPermissionsResult. With permissions it reads GPS without checking whether the
     * provider is on, and sets locationState to 2 first so a pending refresh falls back to
     * preferences.
     */
    private void requestLocationAccess() {
        if (!hasPermissions(this, locationPermissions)) {
            ActivityCompat.requestPermissions(this, locationPermissions, permissionRequestCode);
        } else {
            locationState = 2;

            gpsTracker = new GpsLocator(PrayerTimesActivity.this);
             latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            updateLocation();}
    }

    /**
     * There are three outcomes. If GPS is on, the live position is read. If GPS is off on the
     * first run, it shows the settings prompt and returns without calling updateLocation. If GPS
     * is off on a later run, it uses the saved position, which defaults to 15.0.
     */
    private void loadLocationFromGps()
    {
        boolean firstRun = prefs.getBoolean("first_time", true);
        Log.d("Permission_res", String.valueOf(firstRun));
        gpsTracker = new GpsLocator(PrayerTimesActivity.this);

        if (gpsTracker.isGpsEnabled()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            Log.d("Latitude_long123", longitude + "" + latitude);
        } else if (firstRun) {
            gpsTracker.showSettingsPrompt();
            Log.d("location_pref_dialog", "GPS is not enabled from Main drawer");
            return;
        } else {
            latitude = prefs.getFloat("position_latitude", 15.0f);
            longitude = prefs.getFloat("position_longitude", 15.0f);
        }
        updateLocation();
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Location permissions are required for this app. Please enable them in the app settings.")
                .setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Open app settings
                        openAppSettings();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });
        builder.create().show();
    }
    /**
     * The reverse geocode starts when a network is available or when it is not the first run. On a
     * first run with no network, only the toast appears, but the coordinates and offset are still
     * saved below.
     */
    private void updateLocation() {
        boolean firstRun = prefs.getBoolean("first_time", true);
        Log.d("Latitude_longbool", String.valueOf(firstRun));
        if (isNetworkAvailable() || !firstRun) {
            try {
                showProgressDialog();
            } catch (WindowManager.BadTokenException e) {
            }
            new ReverseGeocodeTask().execute();
        } else {
            Toast.makeText(PrayerTimesActivity.this, "Please turn on your internet to get today's Prayers timings.", Toast.LENGTH_LONG).show();
        }
        try {

            // String concatenation stores the decimal form of each double, so 24.86 is saved as
            // "24.86".
            locationStore.save(CalcSettings.KEY_LATITUDE, latitude + "");
            locationStore.save(CalcSettings.KEY_LONGITUDE, longitude + "");
            // Saves the zone's standard offset in hours (daylight saving has its own setting):
            // America/New_York is saved as -5.0 and Asia/Kolkata as 5.5.
            double roundedValue = roundTo(TimeZone.getDefault().getRawOffset() / 3_600_000.0, 2);
            locationStore.save(CalcSettings.KEY_TIMEZONE_OFFSET, roundedValue + "");
            Log.d("call_back_dislodge:", "Location Data not set");
            // The progress dialog is dismissed only here, once the offset is saved; a failure
            // above leaves it on screen.
            if (progressDialog != null){progressDialog.dismiss();}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up an address for the current latitude and longitude in the background.
     */
    class ReverseGeocodeTask extends AsyncTask<Void, Void, Address> {

        /**
         * Error message from the last failed lookup.
         */
        String errorMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Asks for at most one address and returns the first one. It returns null when the list is
         * empty or when an I/O error or bad coordinates stop the lookup.
         */
        @Override
        protected Address doInBackground(Void... voids) {
            final Geocoder geocoder = new Geocoder(PrayerTimesActivity
                    .this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                Log.d("longitde_latitude", longitude + "" + latitude);
                // The framework rejects a latitude outside -90..90 or a longitude outside
                // -180..180 with IllegalArgumentException.
                addresses = geocoder.getFromLocation(
                        latitude,
                        longitude,
                        1); // Uses the android.location.Geocoder call.
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service NOT Available";

                // Log the error.
                Log.e("MAIN_ACTIVITY_ASYNC", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";

                // Log the error and print the latitude and longitude value
                // used.
                Log.e("MAIN_ACTIVITY_ASYNC", errorMessage + ". " + "Latitude = "
                        + latitude + ", Longitude =" + " " + longitude, illegalArgumentException);
            }

            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
            return null;
        }



    }

    /**
     * Each call replaces the progressDialog field, so the dismiss in updateLocation reaches only
     * the dialog created most recently.
     */
    public void showProgressDialog(){
        try {
            progressDialog = new ProgressDialog(PrayerTimesActivity.this);

            // Set dialog message
            progressDialog.setMessage(getResources().getString(
                    R.string.text_please_wait));
            progressDialog.show();
        }catch(WindowManager.BadTokenException e) {

        }
    }

}
