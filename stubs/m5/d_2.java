/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: ClientSettings. */
package m5;

public class d_2 {
}
