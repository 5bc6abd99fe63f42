/* Stand-in for Google AdMob (not served by the registry): no ad ever fills, so every load reports "no fill" and each screen takes its no-ad path. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
