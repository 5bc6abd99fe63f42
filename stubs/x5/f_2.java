/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: the features of the client telemetry API. */
package x5;

import j5.d_2;

public final class f_2 {
    public static final d_2 a = new d_2("CLIENT_TELEMETRY", 1);
    public static final d_2[] b = {a};
}
