/*
 * Runs a paged onboarding screen whose pages come from OnboardingAdapter, with dot indicators that
 * follow the selected page and Next and Skip buttons that record completion through Analytics and
 * then open LocaleActivity. onCreate sets the layout, wires the pager and its page callback, and
 * looks up the ad views. It then either hides the ad area or shows a native ad from
 * NativeAdLoader. It attaches the button listeners last. showNativeAd relies on adContainer having
 * been assigned in onCreate. It inflates an ad layout, has populateNativeAdView bind the ad's
 * assets into it, and swaps the result into the container.
 */
package com.mimevo.alquran.holybook.offline.reading.activites

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ads.NativeAdLoader
import app.analytics.Analytics
import base.BaseActivity
import app.core.App
import app.core.AppPrefs
import app.core.ViewIds
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.mimevo.alquran.holybook.offline.reading.R
import com.mimevo.alquran.holybook.offline.reading.adapters.OnboardingAdapter

class OnboardingActivity : BaseActivity() {

    /**
     * Looked up from the activity layout in onCreate; this class only ever changes its visibility.
     */
    private var nativeAdView: NativeAdView? = null
    /**
     * Null until onCreate runs. Because showNativeAd uses a safe call on it, an ad shown while
     * this is null is populated but never attached.
     */
    private var adContainer: FrameLayout? = null
    /**
     * Created on first access in onCreate from the activity's fragment manager and lifecycle. The
     * Next button later reads itemCount from this same instance.
     */
    private val adapterLazy by lazy { OnboardingAdapter(supportFragmentManager, lifecycle) }


    /**
     * Inflates a fresh ad layout on every call and clears the container before adding it, so
     * repeated calls leave exactly one ad view on screen.
     */
    private fun showNativeAd(nativeAd: NativeAd) {
        val inflater = layoutInflater
        // With a null parent, the root layout params from the XML are not applied until addView
        // places the view in adContainer.
        @SuppressLint("InflateParams") val adView =
            inflater.inflate(R.layout.native_ad, null) as NativeAdView
        populateNativeAdView(nativeAd, adView, true)
        adContainer?.let {
            it.removeAllViews()
            it.addView(adView)
        }
    }
    /**
     * Registers each asset view with the NativeAdView so the SDK can associate them with the ad,
     * then fills in text and images. Each lookup is a non-null cast, so a layout missing any of
     * these ids throws here.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView, showCallToAction: Boolean) {
        val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.mediaView = mediaView

        val headlineView = adView.findViewById<View>(R.id.ad_headline) as TextView
        val callToActionView = adView.findViewById<View>(R.id.ad_call_to_action) as TextView
        val iconView = adView.findViewById<View>(R.id.ad_app_icon) as ImageView
        val advertiserView = adView.findViewById<View>(R.id.ad_advertiser) as TextView
        val bodyView = adView.findViewById<View>(R.id.ad_body) as TextView
        val ratingBar = adView.findViewById<View>(R.id.ad_stars) as RatingBar

        adView.headlineView = headlineView
        adView.callToActionView = callToActionView
        adView.iconView = iconView
        adView.starRatingView = ratingBar
        adView.advertiserView = advertiserView
        adView.bodyView = bodyView
        headlineView.text = nativeAd.headline

        // INVISIBLE rather than GONE keeps the body's space in the layout when the ad has no body
        // text.
        if (nativeAd.body == null) {
            bodyView.visibility = View.INVISIBLE
        } else {
            bodyView.visibility = View.VISIBLE
            bodyView.text = nativeAd.body
        }

        // When showCallToAction is true, as it is from showNativeAd, the view is made visible
        // without its text being set. The null check and callToAction text apply only when it is
        // false.
        if (showCallToAction) {
            callToActionView.visibility = View.VISIBLE
        } else if (nativeAd.callToAction == null) {
            callToActionView.visibility = View.INVISIBLE
        } else {
            callToActionView.visibility = View.VISIBLE
            callToActionView.text = nativeAd.callToAction
        }

        // The icon drawable is assigned when present, but the next line hides the view with GONE
        // in every case.
        if (nativeAd.icon != null) {
            iconView.setImageDrawable(nativeAd.icon!!.drawable)
        }
        iconView.visibility = View.GONE

        // Set the star rating.
        if (nativeAd.starRating != null) {
            ratingBar.rating = nativeAd.starRating!!.toFloat()
        }
        // INVISIBLE is applied whether or not a rating was set, so the bar keeps its space but
        // never shows.
        ratingBar.visibility = View.INVISIBLE

        // Set the advertiser name.
        if (nativeAd.advertiser != null) {
            advertiserView.text = nativeAd.advertiser
        }
        // Hidden with GONE whether or not an advertiser name was set.
        advertiserView.visibility = View.GONE

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
        val mediaContent = nativeAd.mediaContent

        val vc = mediaContent!!.videoController
    }
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Update the indicators based on the current page position
            updateIndicators(position)
        }
    }
    /**
     * The order of steps matters here: the layout must be set before any findViewById, and the
     * adapter is attached before the page callback is registered.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // Set up ViewPager2
        val viewPager = findViewById<ViewPager2>(ViewIds.viewPager)
        viewPager.adapter = adapterLazy
        viewPager.registerOnPageChangeCallback(PageChangeListener())

        // Both lookups are nullable casts, but the hide branch below dereferences them with !!, so
        // the layout must contain both ids.
        adContainer = findViewById<View>(R.id.nativeMedium) as FrameLayout?
        nativeAdView = findViewById<View>(R.id.nativeMediumAdViewContent) as NativeAdView?

        // Ads are hidden when the stored value matches the installed version name or the user is subscribed
        val packageManager = applicationContext.packageManager
        val packageName = applicationContext.packageName
        // Stays null if getPackageInfo throws NameNotFoundException; in that case the exception is
        // only printed and execution continues.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val versionName = packageInfo!!.versionName
        // Compares App.getSelectedLanguage() against versionName, not a language code. The
        // subscription check is evaluated only when that comparison is false.
        if (App.getSelectedLanguage()!! == versionName ||  AppPrefs.isSubscribed(this)) {
            adContainer!!.visibility = View.GONE
            nativeAdView!!.visibility = View.GONE
        } else {
            // Show a cached ad if there is one, then load another
            val nativeAdLoader = NativeAdLoader
            // In both branches requestAd runs at least once before loadAd, and it is called again
            // after loadAd. When the cache is empty, that makes two requestAd calls in one
            // onCreate.
            if (nativeAdLoader.currentAd() != null) {
                showNativeAd(nativeAdLoader.currentAd()!!)
            } else {
                nativeAdLoader.requestAd()
            }
            // The ad unit id comes from a string resource and is passed with this activity to
            // loadAd.
            val adId = getString(R.string.admob_native_id_lang)
            nativeAdLoader.loadAd(this, adId)
            nativeAdLoader.requestAd()
        }

        // Handle "Next" button click
        findViewById<ImageView>(ViewIds.nextButton).setOnClickListener {
            // This advances one page until the last page, then finishes onboarding. For example,
            // with itemCount 5, positions 0 to 3 move forward, and at position 4 the check 4 < 4
            // fails, so it finishes instead.
            val currentItem = viewPager.currentItem
            if (currentItem < adapterLazy.itemCount - 1) {
                viewPager.currentItem = currentItem + 1
            } else {
                // The completion flag is written before LocaleActivity starts. This activity is
                // not finished, so Back returns to it.
                Analytics(applicationContext).setOnboardingCompleted(true)
                // Redirect to LocaleActivity on the last item
                val intent = Intent(this, LocaleActivity::class.java)
                startActivity(intent)
            }
        }

        // Handle "Skip" button click
        findViewById<TextView>(ViewIds.skipButton).setOnClickListener {
            // Skip finishes onboarding from any page without checking the pager position.
            Analytics(applicationContext).setOnboardingCompleted(true)
            // Redirect to LocaleActivity directly
            val intent = Intent(this, LocaleActivity::class.java)
            startActivity(intent)
        }
    }

    // Update the indicators based on the selected page
    private fun updateIndicators(position: Int) {
        when (position) {
            0 -> {
                // First indicator is active
                findViewById<ImageView>(ViewIds.indicator1).setBackgroundResource(R.drawable.indicator_active)
                findViewById<ImageView>(ViewIds.indicator2).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator3).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator4).setBackgroundResource(R.drawable.indicator_inactive)
            }

            1 -> {
                // Second indicator is active
                findViewById<ImageView>(ViewIds.indicator1).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator2).setBackgroundResource(R.drawable.indicator_active)
                findViewById<ImageView>(ViewIds.indicator3).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator4).setBackgroundResource(R.drawable.indicator_inactive)
            }

            2 -> {
                // Third indicator is active
                findViewById<ImageView>(ViewIds.indicator1).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator2).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator3).setBackgroundResource(R.drawable.indicator_active)
                findViewById<ImageView>(ViewIds.indicator4).setBackgroundResource(R.drawable.indicator_inactive)
            }

            3 -> {
                // Fourth indicator is active
                findViewById<ImageView>(ViewIds.indicator1).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator2).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator3).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator4).setBackgroundResource(R.drawable.indicator_active)
            }

            // Returns early so the trailing reset below does not turn indicator5 back to inactive.
            4 -> {
                // Fifth indicator is active
                findViewById<ImageView>(ViewIds.indicator1).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator2).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator3).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator4).setBackgroundResource(R.drawable.indicator_inactive)
                findViewById<ImageView>(ViewIds.indicator5).setBackgroundResource(R.drawable.indicator_active)
                return
            }

            else -> return
        }
        // Reset the fifth indicator

        findViewById<ImageView>(ViewIds.indicator5).setBackgroundResource(R.drawable.indicator_inactive)
    }
}
