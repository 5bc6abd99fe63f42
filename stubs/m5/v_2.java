/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: TelemetryLoggingOptions; d() gives the extras sent with the connection (the api name when set). */
package m5;

import android.os.Bundle;

public class v_2 {
    private final String api;

    public v_2(String api) {
        this.api = api;
    }

    public Bundle d() {
        Bundle extras = new Bundle();
        if (api != null) {
            extras.putString("api", api);
        }
        return extras;
    }
}
