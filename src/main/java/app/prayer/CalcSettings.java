/*
 * Reads and writes the prayer location as strings in the private "Location" preferences. It also
 * checks the location permissions the screens need.
 */
package app.prayer;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The stored location and time-zone offset that the prayer calculation reads, in the "Location"
 * preferences file. Each key has two names, and both name the same preference.
 */
public class CalcSettings {
    public static final String KEY_LATITUDE = "latitude";
    public static final String LATITUDE_KEY = KEY_LATITUDE;
    public static final String KEY_LONGITUDE = "longitude";
    public static final String LONGITUDE_KEY = KEY_LONGITUDE;
    public static final String KEY_TIMEZONE_OFFSET = "timezone";
    public static final String TIME_ZONE_KEY = KEY_TIMEZONE_OFFSET;

    /**
     * hasLocationAccess checks these in this order and needs every entry granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final SharedPreferences prefs;

    public CalcSettings(Context context) {
        prefs = context.getSharedPreferences("Location", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Same as getString. Values come back as stored text, so a caller parses latitude and
     * longitude itself.
     */
    public String load(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void save(String key, String value) {
        // commit writes synchronously before returning, so a read right after, even from a new
        // CalcSettings, sees the value.
        prefs.edit().putString(key, value).commit();
    }

    public static boolean hasLocationAccess(Context context) {
        for (String permission : LOCATION_PERMISSIONS) {
            // Example: with only approximate location granted, coarse passes but fine fails, so
            // this returns false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
