/* Stand-in for Google AdMob (not served by the registry): no ad ever fills, so every load reports "no fill" and each screen takes its no-ad path. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Never delivers an ad: the listener, if any, hears "no fill". */
    public void loadAds(AdRequest request, int count) {
        LoadAdError.postNoFill(new LoadAdError.Callback() {
            @Override
            public void onFailed(LoadAdError error) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped and never called; in AdMob it receives each loaded native ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
