/*
 * Reports connectivity as one of three fixed strings. Callers test for no connection by comparing
 * the result with NOT_CONNECTED.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether the device has a connection, as the status text they compare.
 */
public class NetworkUtils {

    public static final String NOT_CONNECTED = "No internet is available";

    public static String getConnectionStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NOT_CONNECTED;
        }
        // Only Wi-Fi gives "Wifi enabled". Any other connected type, Ethernet included, is
        // reported as mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi enabled" : "Mobile data enabled";
    }
}
