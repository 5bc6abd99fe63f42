/*
 * Reads location and calculation settings from the private "Location" shared-preferences file and
 * returns a fixed default from each getter when the key is absent. The constructor opens the file
 * once and keeps the preferences object and an editor. Every getter reads through that one
 * preferences object: the caller passes the key and gets the stored value or that getter's
 * default.
 */
package app.prayer;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationPrefs {
    /**
     * Companion holds no state; its public constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public LocationPrefs(Context context) {
        prefs = context.getSharedPreferences(
            "Location", Context.MODE_PRIVATE
        );
        // The editor is created once here, but none of the shown getters use it.
        editor = prefs.edit();
    }

    public final String getCityPref(String key) {
        return prefs.getString(key, "City");
    }

    public final String getCountryPref(String key) {
        return prefs.getString(key, "Country");
    }

    public final String getCoordinatesPref(String key) {
        // The default's first comma-separated field is "3", so applyConvention in PrayerTimes2
        // selects convention3Key when nothing is stored.
        return prefs.getString(key, "3,16.0,14.0");
    }

    public final int getIntPref(String key) {
        // A missing key reads as 0, which makes the high-latitude lookup pick the half method and
        // the daylight shift add nothing.
        return prefs.getInt(key, 0);
    }

    public final String getJuristicPref(String key) {
        return prefs.getString(key, "Shafi");
    }

    public final String getAsrCorrection(String key) {
        // Corrections are stored as strings of whole minutes and parsed by the caller; the "0"
        // default leaves a time unchanged.
        return prefs.getString(key, "0");
    }

    public final String getFajrCorrection(String key) {
        return prefs.getString(key, "0");
    }

    public final String getDuhrCorrection(String key) {
        return prefs.getString(key, "0");
    }

    public final String getIshaCorrection(String key) {
        return prefs.getString(key, "0");
    }

    public final String getMaghribCorrection(String key) {
        return prefs.getString(key, "0");
    }

    public final String getSunriseCorrection(String key) {
        return prefs.getString(key, "0");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
