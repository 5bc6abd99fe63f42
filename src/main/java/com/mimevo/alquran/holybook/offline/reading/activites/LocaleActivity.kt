/*
 * Shows a searchable list of eight app languages and saves the user's pick, with an optional
 * native ad above it. onCreate loads the layout, decides whether to hide the ad or show or load
 * one, fills localeItems, builds the RecyclerView and wires the toolbar buttons and search field.
 * Typing in the search field runs filterLocales, which always filters the full localeItems and
 * hands the result to the adapter. The activity is its own LocaleSelectListener, so a tap on a row
 * comes back to onLocaleSelected, which saves the choice to default SharedPreferences and calls
 * applyLanguage.
 */
package com.mimevo.alquran.holybook.offline.reading.activites

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.NativeAdLoader
import app.adapters.LocaleAdapter
import app.core.App
import app.core.AppPrefs
import app.core.ViewIds
import base.BaseActivity
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.mimevo.alquran.holybook.offline.reading.R
import app.listeners.LocaleSelectListener
import app.models.LocaleItem

class LocaleActivity : BaseActivity(), LocaleSelectListener {

    /**
     * LinearLayoutManager built with only a context lays rows out vertically.
     */
    private var layoutManager: LinearLayoutManager = LinearLayoutManager(this)
    /**
     * Holds the full, unfiltered list; filterLocales reads it but never changes it, so a shorter
     * query can bring back rows hidden by a longer one.
     */
    private var localeItems = ArrayList<LocaleItem>()
    private var localeAdapter: LocaleAdapter? = null

    /**
     * Set to this in onCreate before setupRecycler, which dereferences it with !!; reversing that
     * order would throw.
     */
    private var localeListener: LocaleSelectListener? = null

    private var callbackLang = ""


    private var nativeAdContainer: FrameLayout? = null
    private var nativeAdView: NativeAdView? = null

    /**
     * Each entry pairs a localized title with the code later passed to onLocaleSelected. All start
     * unselected and share one icon.
     */
    private fun addLocaleItems() {
        localeItems.add(LocaleItem(getString(R.string.english), R.drawable.ic_locale_item, "en", false))

        localeItems.add(LocaleItem(getString(R.string.arabic), R.drawable.ic_locale_item, "ar", false))


        localeItems.add(LocaleItem(getString(R.string.amharic), R.drawable.ic_locale_item, "am", false))


        localeItems.add(LocaleItem(getString(R.string.bengali), R.drawable.ic_locale_item, "bn", false))


        localeItems.add(LocaleItem(getString(R.string.french), R.drawable.ic_locale_item, "fr", false))


        localeItems.add(LocaleItem(getString(R.string.hindi), R.drawable.ic_locale_item, "hi", false))



        localeItems.add(LocaleItem(getString(R.string.somali), R.drawable.ic_locale_item, "so", false))


        localeItems.add(LocaleItem(getString(R.string.urdu), R.drawable.ic_locale_item, "ur", false))

    }

    /**
     * Inflating with a null parent gives the ad view no layout params from the container. Clearing
     * the container first means it holds only the newest ad.
     */
    private fun showNativeAd(nativeAd: NativeAd) {
        val adView = layoutInflater
            .inflate(R.layout.native_ad, null) as NativeAdView
        bindNativeAdViews(nativeAd, adView, true)

        nativeAdContainer?.run {
            removeAllViews()
            addView(adView)
        }
    }

    /**
     * Matching is a case-insensitive substring test on the title, for example query "UR" against a
     * title "Urdu" compares "ur" with "urdu" and keeps it. An empty query matches every item,
     * restoring the full list.
     */
    private fun filterLocales(query: String) {

        val filteredList = ArrayList<LocaleItem>()

        for (item in localeItems) {
            val matches =
                item.title.toString().lowercase().contains(query.lowercase())

            if (matches) {
                filteredList.add(item)
            }
        }
        // Needs setupRecycler to have run first, as the adapter is created there.
        localeAdapter!!.updateList(filteredList)
    }

    private fun setupRecycler() {

        // localeItems must already be filled, because the cache size below is set from its size
        // (eight here), so all rows can stay cached without rebinding.
        localeAdapter = LocaleAdapter(localeItems, applicationContext, localeListener!!)
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.recyclerView).setItemViewCacheSize(localeItems.size)
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = localeAdapter
    }

    private fun openMainActivity(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * The search button becomes INVISIBLE rather than GONE, so it keeps its space in the toolbar
     * while the title is removed.
     */
    private fun showSearchField(view: View) {
        findViewById<ImageView>(ViewIds.searchButton).visibility = INVISIBLE
        findViewById<EditText>(ViewIds.searchField).visibility = VISIBLE
        findViewById<ImageView>(ViewIds.closeSearchButton).visibility = VISIBLE
        findViewById<TextView>(ViewIds.titleText).visibility = GONE
    }

    /**
     * The field's text is not cleared here and filterLocales is not called, so the list stays as
     * it was last filtered.
     */
    private fun hideSearchField(view: View) {
        findViewById<ImageView>(ViewIds.searchButton).visibility =
            VISIBLE
        findViewById<EditText>(ViewIds.searchField).visibility = GONE
        findViewById<ImageView>(ViewIds.closeSearchButton).visibility = GONE
        findViewById<TextView>(ViewIds.titleText).visibility = VISIBLE
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    /**
     * Overridden so back, and the back button through goBack, both just finish this activity.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Each subview is registered with the NativeAdView so the ads SDK can tell which asset was
     * tapped, and then the ad's assets are copied into them.
     */
    private fun bindNativeAdViews(
        nativeAd: NativeAd,
        adView: NativeAdView,
        isSmallNative: Boolean
    ) {

        val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.mediaView = mediaView

        val headlineView = adView.findViewById<View>(R.id.ad_headline) as TextView
        adView.headlineView = headlineView

        val callToActionView = adView.findViewById<View>(R.id.ad_call_to_action) as TextView
        adView.callToActionView = callToActionView

        val iconView = adView.findViewById<View>(R.id.ad_app_icon) as ImageView
        adView.iconView = iconView

        val ratingBar = adView.findViewById<View>(R.id.ad_stars) as RatingBar
        adView.starRatingView = ratingBar

        val advertiserView = adView.findViewById<View>(R.id.ad_advertiser) as TextView
        val bodyView = adView.findViewById<View>(R.id.ad_body) as TextView
        adView.advertiserView = advertiserView
        adView.bodyView = bodyView

        headlineView.text = nativeAd.headline

        // INVISIBLE keeps the body's space in the layout, so the ad height does not change when an
        // ad has no body text.
        if (nativeAd.body == null) {
            bodyView.visibility = View.INVISIBLE
        } else {
            bodyView.visibility = View.VISIBLE
            bodyView.text = nativeAd.body
        }

        // When isSmallNative is true, the call-to-action view is shown but its text is left as the
        // layout has it.
        if (isSmallNative) {
            callToActionView.visibility = View.VISIBLE
        } else {
            if (nativeAd.callToAction == null) {
                callToActionView.visibility = View.INVISIBLE
            } else {
                callToActionView.visibility = View.VISIBLE
                callToActionView.text = nativeAd.callToAction
            }
        }



        val icon = nativeAd.icon

        if (icon != null) {
            iconView.setImageDrawable(icon.drawable)
        }
        iconView.visibility = View.GONE

        val rating: Double? = nativeAd.starRating
        if (rating != null) {
            ratingBar.rating = rating.toFloat()
        }
        ratingBar.visibility = View.INVISIBLE

        if (nativeAd.advertiser != null) {
            advertiserView.text = nativeAd.advertiser
        }
        advertiserView.visibility = View.GONE

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val videoController: VideoController = nativeAd.mediaContent!!.videoController

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_locale)

        // getStringExtra returns null when the extra is absent, and the template then yields the
        // text "null" rather than an empty string.
        callbackLang = "${intent.getStringExtra("callbacklang")}"

        localeListener = this
        nativeAdContainer = findViewById(R.id.nativeMedium)
        nativeAdView = findViewById(R.id.nativeMediumAdViewContent)

        // Mirrors the back arrow about its vertical axis so it points the right way in
        // right-to-left layouts.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            findViewById<ImageView>(ViewIds.backButton).rotationY = 180F
        }

        var pInfo: PackageInfo? = null
        val pm = applicationContext.packageManager
        val packageName = applicationContext.packageName
        try {
            pInfo = pm.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val version = pInfo!!.versionName
        // Either condition hides both the ad container and the ad view, and no ad is loaded.
        if (App.getSelectedLanguage() == version || AppPrefs.isSubscribed(this)) {
            nativeAdContainer!!.visibility = GONE
            nativeAdView!!.visibility = GONE
        } else {
            // A cached ad is shown at once. Otherwise loading is started, and this class calls
            // showNativeAd only from this spot in onCreate.
            if (NativeAdLoader.ad != null) {
                showNativeAd(NativeAdLoader.ad!!)
            } else {
                NativeAdLoader.loadAd()
            }
        }


        // These two calls must stay in this order and after localeListener is set.
        addLocaleItems()
        setupRecycler()

        findViewById<ImageView>(ViewIds.homeButton).setOnClickListener { view: View ->
            openMainActivity(
                view
            )
        }
        findViewById<ImageView>(
            ViewIds.searchButton
        ).setOnClickListener { view: View ->
            showSearchField(
                view
            )
        }
        findViewById<ImageView>(ViewIds.closeSearchButton).setOnClickListener { view: View ->
            hideSearchField(
                view
            )
        }
        findViewById<ImageView>(ViewIds.backButton).setOnClickListener { view: View -> goBack(view) }
        // Only afterTextChanged does work, so the list is refiltered after each edit using the
        // whole current text.
        findViewById<EditText>(ViewIds.searchField).addTextChangedListener(object :
            TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                filterLocales(s.toString())
            }
        })
    }

    override fun onLocaleSelected(
        language: String,
        languagecode: String,
        position: Int,
        flagImage: Int
    ) {
        // Fires when a row is chosen, with values from the adapter.
        Log.d("locale_lng", "" + languagecode)
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor = preferences.edit()
        editor.putString("language", language)
        editor.putString("languagecode", languagecode)
        editor.putInt("position", position)
        editor.putInt("flag", flagImage)
        // commit writes synchronously, so the four values are stored before applyLanguage runs.
        editor.commit()

        applyLanguage(languagecode)

    }



    override fun onResume() {
        super.onResume()
    }


}
