/*
 * Gives the prayer code the saved coordinates from CalcSettings. It renames the keys to "Latitude"
 * and "Longitude" and builds a fresh map on each call.
 */
package app.prayer;

import android.content.Context;

import java.util.HashMap;

/**
 * The stored location that the prayer calculation reads (CalcSettings' latitude and longitude),
 * as a map with the keys "Latitude" and "Longitude".
 */
public class LocationStore {
    private final CalcSettings settings;

    public LocationStore(Context context) {
        settings = new CalcSettings(context);
    }

    /** True once both coordinates have been saved. */
    public boolean hasStoredLocation() {
        return settings.getString(CalcSettings.KEY_LATITUDE, null) != null
                && settings.getString(CalcSettings.KEY_LONGITUDE, null) != null;
    }

    public HashMap<String, String> getStoredLocation() {
        HashMap<String, String> location = new HashMap<>();
        // A coordinate not yet saved is put as null, so call hasStoredLocation first when both are
        // needed.
        location.put("Latitude", settings.getString(CalcSettings.KEY_LATITUDE, null));
        location.put("Longitude", settings.getString(CalcSettings.KEY_LONGITUDE, null));
        return location;
    }
}
