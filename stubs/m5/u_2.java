/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: TelemetryLoggingClient: a(data) logs the data. */
package m5;

import i6.j_2;

public interface u_2 {
    j_2<Void> a(s_2 data);
}
