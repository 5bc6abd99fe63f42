/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: RemoteCall, the work a call does on the connected client: a(client, completionSource). */
package l5;

public interface j_2 {
    void a(Object client, Object completionSource);
}
