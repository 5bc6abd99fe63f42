/* Stand-in for Google AdMob (not served by the registry): no ad ever fills, so every load reports "no fill" and each screen takes its no-ad path. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Posts a "no fill" answer to the main thread, as the real SDK answers asynchronously. */
    public static void postNoFill(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
