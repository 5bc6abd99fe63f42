/*
 * Caches the most recent AdMob native ad so screens can take it without waiting. Each completed
 * load replaces ad.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Holds the last native ad loaded for the onboarding and language screens. loadAd(context, id)
 * names the ad unit; requestAd() and loadAd() load again for it (nothing before it is named).
 */
object NativeAdLoader {

    var ad: NativeAd? = null
    private var context: Context? = null
    private var adUnitId = ""

    fun currentAd(): NativeAd? = ad

    fun loadAd(context: Context, adUnitId: String) {
        // The application context is kept so this object, which lives as long as the process,
        // holds on to no screen.
        this.context = context.applicationContext
        this.adUnitId = adUnitId
        requestAd()
    }

    fun requestAd() {
        val context = context ?: return
        // The callback runs later, when a fill arrives. Until then currentAd returns the previous
        // ad or null.
        AdLoader.Builder(context, adUnitId).forNativeAd { ad = it }.build()
            .loadAd(AdRequest.Builder().build())
    }

    fun loadAd() = requestAd()
}
