/*
 * Takes one snapshot of the device position in the constructor and serves it through plain
 * getters, so a caller needs a new instance to see a newer fix. GPS is tried first, and the
 * network provider only when GPS gives nothing. canGetLocation records whether either provider was
 * enabled, not whether a fix was found. The dialog methods all route to showSettingsAlert, which
 * can send the user to the system location settings.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Reads the device's last known position from the GPS or network provider. The coordinates are
 * read once, when it is made, so background threads get what was last read (0.0 with no fix).
 */
public class GpsLocator {
    private final Context context;
    /**
     * True when either provider is on, even if neither had a stored location. Latitude and
     * longitude can therefore still be 0.0 while this is true.
     */
    private final boolean canGetLocation;
    private double latitude;
    private double longitude;

    @SuppressLint("MissingPermission")
    public GpsLocator(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gps || network;
        try {
            // A GPS fix is used when present. The network provider is asked only when GPS is off
            // or has no stored location.
            Location location = gps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (location == null && network) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // When neither provider has a stored location, the fields keep their default of 0.0.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException ignored) {
            // Without the permission there is no fix.
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Reports either provider, exactly as canGetLocation does, not GPS alone.
     */
    public boolean isGpsEnabled() {
        return canGetLocation();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Offers to open the location settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the settings screen from the context given to the constructor.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * showSettingsPrompt and promptEnableLocation only forward here, so all three show the same
     * dialog.
     */
    public void showSettingsPrompt() {
        showSettingsAlert();
    }

    public void promptEnableLocation() {
        showSettingsAlert();
    }
}
