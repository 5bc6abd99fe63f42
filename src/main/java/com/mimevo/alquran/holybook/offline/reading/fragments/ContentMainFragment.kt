/*
 * Serves as a home screen whose cards start the app's other screens, with some launches gated by
 * location permission, a subscription check or an interstitial ad. onCreateView reads the "mFile"
 * preferences, raises a pending Qibla notification, binds every card and attaches listeners. Six
 * cards route through onClick, and the rest start activities directly. onClick logs the tap, picks
 * a numeric feature id and decides whether an ad is due, then hands off to launchFeature, which
 * maps the id to an activity, or to showAdThenLaunch, which waits on an ad first. sharedPrefs must
 * be set in onCreateView before any other method reads it, and interstitialAd is written by the ad
 * callbacks and read after the delay.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.mimevo.alquran.holybook.offline.reading.R
import com.mimevo.alquran.holybook.offline.reading.activites.BookMarkd
import com.mimevo.alquran.holybook.offline.reading.activites.LocaleActivity
import com.mimevo.alquran.holybook.offline.reading.activites.PrayerTimingActivity
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1
import com.mimevo.alquran.holybook.offline.reading.activites.QiblaFinderMainActivity
import com.mimevo.alquran.holybook.offline.reading.activites.SalahGuideActivity
import com.mimevo.alquran.holybook.offline.reading.activites.SettingsActivity
import com.mimevo.alquran.holybook.offline.reading.activites.SurahAudioActivity
import com.mimevo.alquran.holybook.offline.reading.activites.SurahTranslationMainScreen

import app.core.AppPrefs
import app.notifications.NotificationHelper
import ads.AdFrequency
import app.analytics.Analytics

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions

class ContentMainFragment : BaseFrag(), View.OnClickListener {

    /**
     * Every lateinit view below is assigned only in onCreateView, so touching one before the view
     * is created throws UninitializedPropertyAccessException.
     */
    private lateinit var prayerTimingCard: CardView
    private lateinit var quranReadingCard: CardView
    private lateinit var audioQuranCard: CardView
    private lateinit var qiblaFinderCard: CardView
    private lateinit var resumeReadingButton: AppCompatImageView
    private lateinit var bookmarksCard: CardView
    private lateinit var customNotificationCard: CardView
    private lateinit var salahGuideCard: CardView
    private lateinit var quranTranslationCard: CardView
    private lateinit var languagesCard: CardView
    private lateinit var nextPrayerBanner: RelativeLayout
    private lateinit var removeAdsCard: CardView

    /**
     * Holds the last value read from the "QIBLA_FINDER_USED" preference and is refreshed only in
     * checkQiblaFinderUsed.
     */
    private var qiblaFinderUsed = false
    private lateinit var sharedPrefs: SharedPreferences
    private lateinit var prefsEditor: SharedPreferences.Editor
    /**
     * The load callback sets this when an ad arrives and clears it when loading fails, and the
     * show callbacks clear it once the ad is shown or fails to show, so a non-null value means an
     * ad that has not yet been displayed.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Cached views keyed by Int, which clearViewCache empties when the view is destroyed so no
     * view of a torn-down layout stays referenced here.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var pendingText = ""

    /**
     * Asks for fine and coarse location through the Permissions library, with the rationale and
     * dialog titles taken from string resources. A grant only clears the "is_first_time" flag, and
     * the tap that triggered the request opens nothing. The next tap on the prayer or Qibla card
     * then skips this request and starts the screen. A denial shows a toast, and the
     * IllegalStateException catches cover the fragment no longer being attached when
     * requireActivity or requireContext runs.
     */
    private fun requestLocationPermission(): Boolean {
        try {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val rationale = getString(R.string.location_permission_required)
            val options: Permissions.Options = Permissions.Options().a(getString(R.string.info)).b(getString(R.string.warning))
            Permissions.check(requireActivity(), permissions, rationale, options,
                object : PermissionHandler() {
                    override fun onDenied(context: Context, deniedPermissions: java.util.ArrayList<String>) {
                        try {
                            Toast.makeText(requireActivity(), getString(R.string.location_permission_is_required_to_use_the_feature_of_qibla_finder), Toast.LENGTH_SHORT).show()
                        } catch (_: IllegalStateException) {
                        }
                    }

                    override fun onGranted() {
                        try {
                            Analytics(requireContext()).putBoolean("is_first_time", false)
                        } catch (_: IllegalStateException) {
                        }
                    }
                })
        } catch (_: IllegalStateException) {
        }
        return false
    }

    /**
     * Maps a feature id to a screen: 1 opens bookmarks, 2 the Qibla finder, 3 search, 4 surah
     * audio and 5 settings. Any other id, including the 0 that onClick starts with, does nothing,
     * so a tap that only asked for permission ends here silently.
     */
    private fun launchFeature(featureId: Int) {
        when (featureId) {
            2 -> {
                try {
                    openQiblaFinder()
                } catch (_: NullPointerException) {
                }
            }
            3 -> {
                try {
                    openSearch()
                } catch (_: IllegalStateException) {
                } catch (_: NullPointerException) {
                }
            }
            4 -> {
                try {
                    openSurahAudio()
                } catch (_: IllegalStateException) {
                } catch (_: NullPointerException) {
                }
            }
            5 -> {
                try {
                    openSettings()
                } catch (_: NullPointerException) {
                }
            }
            1 -> {
                try {
                    openBookmarks()
                } catch (_: NullPointerException) {
                }
            }
        }
    }

    /**
     * When the stored reading state is "no", opens the reader at page 604 straight away. Otherwise
     * it shows a non-cancelable dialog that offers to continue at the saved "page" value or to
     * start again at 604. A missing "page" key also yields 604, so in that case both buttons lead
     * to the same page.
     */
    private fun showResumeDialog() {
        if (Analytics.getReadingState(requireActivity()).equals("no")) {
            openReader(604)
        } else {
            try {
                val dialog = Dialog(requireActivity(), android.R.style.ThemeOverlay_Material_Dialog_Alert)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.last_surah_dialog)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val btnContinue = dialog.findViewById<TextView>(R.id.btnContinue)
                val btnStartNew = dialog.findViewById<TextView>(R.id.btnStartNew)
                // Read from sharedPrefs, which is why onCreateView assigns it before any click can
                // reach here.
                val lastPage = sharedPrefs.getInt("page", 604)
                Log.d("aa", "continue page number$lastPage")
                btnContinue.setOnClickListener {
                    dialog.dismiss()
                    openReader(lastPage)
                }
                btnStartNew.setOnClickListener {
                    dialog.dismiss()
                    openReader(604)
                }
                dialog.show()
            } catch (_: Resources.NotFoundException) {
            }
        }
    }

    private fun openBookmarks() {
        startActivity(Intent(requireActivity(), BookMarkd::class.java))
    }

    private fun openQiblaFinder() {
        startActivity(Intent(requireActivity(), QiblaFinderMainActivity::class.java))
    }

    private fun openSearch() {
        try {
            startActivity(Intent(requireActivity(), SearchActivity::class.java))
        } catch (_: IllegalStateException) {
        }
    }

    private fun openSurahAudio() {
        try {
            startActivity(Intent(requireActivity(), SurahAudioActivity::class.java))
        } catch (_: IllegalStateException) {
        }
    }

    private fun openSettings() {
        startActivity(Intent(requireActivity(), SettingsActivity::class.java))
    }

    private fun resumeReading() {
        showResumeDialog()
    }

    /**
     * Shows the Qibla notification once each time the "QIBLA_FINDER_USED" flag has been set to
     * true, then writes the flag back to false with apply(). For example, a true flag on this
     * create gives one notification and a false flag, so the next create shows nothing until
     * something sets the flag again.
     */
    private fun checkQiblaFinderUsed() {
        val helper = NotificationHelper()
        qiblaFinderUsed = sharedPrefs.getBoolean("QIBLA_FINDER_USED", false)
        prefsEditor = sharedPrefs.edit()

        if (qiblaFinderUsed) {
            helper.showQiblaNotification(requireActivity())
            // Reset the flag after showing the notification
            prefsEditor.putBoolean("QIBLA_FINDER_USED", false)
            prefsEditor.apply()
        }
    }

    /**
     * Marks the reading state "yes" before starting the reader, so later resume taps show the
     * continue dialog and the next onCreateView picks the resume drawable. The page goes in
     * "callpage2" and 1004 in "calling-activity", and the result comes back under request code 6.
     */
    fun openReader(pageNum: Int) {
        Analytics.setReadingState(requireActivity(), "yes")
        val intent = Intent(requireActivity(), QaedaFragmentActivity1::class.java)
        intent.putExtra("callpage2", pageNum)
        intent.putExtra("calling-activity", 1004)
        startActivityForResult(intent, 6)
    }

    /**
     * Starts an asynchronous load, and the result lands in interstitialAd only when a callback
     * runs, so callers cannot read it right after this returns.
     */
    fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(requireActivity(), getString(R.string.admob_inter_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.i("TAG", loadAdError.message)
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    Log.i("TAG", "onAdLoaded")
                }
            })
    }

    /**
     * Subscribers go straight to launchFeature. Everyone else waits 3500 ms behind a
     * non-cancelable progress dialog while a fresh ad loads. Only an ad whose load finished within
     * that time is shown, otherwise the feature opens at once. An ad that loads after the wait
     * still ends up stored in interstitialAd.
     */
    fun showAdThenLaunch(featureId: Int) {
        if (app.core.AppPrefs.isSubscribed(requireActivity())) {
            launchFeature(featureId)
        } else {
            loadInterstitialAd()
            val dialog = ProgressDialog(requireActivity())
            try {
                dialog.setMessage(getString(R.string.txt_dialog_msg))
                dialog.setTitle(getString(R.string.txt_dialog_heading))
                dialog.isIndeterminate = true
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()
            } catch (_: IllegalArgumentException) {
            }
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    dialog.dismiss()
                } catch (_: IllegalArgumentException) {
                }
                // The user may have left during the wait; nothing is opened for a gone screen.
                if (!isAdded) return@postDelayed
                if (interstitialAd != null) {
                    interstitialAd!!.show(requireActivity())
                    interstitialAd!!.setFullScreenContentCallback(
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad is on screen, so the same ad object is
                                // never shown a second time.
                                interstitialAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                interstitialAd = null
                                launchFeature(featureId)
                            }

                            // When an ad was shown, the feature is started only from this
                            // override, not right after show(); an ad that fails to show starts
                            // it from the override above.
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                launchFeature(featureId)
                            }
                        })
                } else {
                    launchFeature(featureId)
                }
            }, 3500)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * featureId stays 0 and showAd stays false unless a branch sets them. So the bookmarks tap,
     * which opens its screen directly, and a Qibla tap that only asked for permission both end in
     * launchFeature(0), which does nothing. Resume reading returns early and never reaches the ad
     * step.
     */
    override fun onClick(v: View) {
        var featureId = 0
        var showAd = false
        when (v) {
            qiblaFinderCard -> {
                logEvent("qibla_finder_feature", "true")
                if (Analytics(requireContext()).getBoolean("is_first_time", true)) {
                    requestLocationPermission()
                } else {
                    try {
                        // AdFrequency grants one free use per feature. With free use on and a
                        // count of 0, the count becomes 1 and no ad is due, and the next tap sees
                        // 1 and sets showAd. With free use off, every tap sets showAd.
                        val counter = AdFrequency
                        // toString() compares the text "true", so both a Boolean true and the
                        // string "true" pass this check.
                        if (counter.isFreeUseEnabled().toString() == "true" && counter.getQiblaClicks() < 1) {
                            counter.setQiblaClicks(counter.getQiblaClicks() + 1)
                        } else {
                            showAd = true
                        }
                        featureId = 2
                    } catch (_: IllegalArgumentException) {
                        return
                    }
                }
            }
            bookmarksCard -> {
                logEvent("bookmarks_feature", "true")
                openBookmarks()
            }
            customNotificationCard -> {
                logEvent("custom_notif_features", "true")
                try {
                    val counter = AdFrequency
                    // Same one-free-tap rule as the Qibla card, counted separately under the
                    // notification clicks. Id 5 opens the settings screen.
                    if (counter.isFreeUseEnabled().toString() == "true" && counter.getNotificationClicks() < 1) {
                        counter.setNotificationClicks(counter.getNotificationClicks() + 1)
                    } else {
                        showAd = true
                    }
                    featureId = 5
                } catch (_: IllegalArgumentException) {
                    return
                }
            }
            audioQuranCard -> {
                logEvent("audio_quran_feature", "true")
                try {
                    val counter = AdFrequency
                    if (counter.isFreeUseEnabled().toString() == "true" && counter.getAudioClicks() < 1) {
                        counter.setAudioClicks(counter.getAudioClicks() + 1)
                    } else {
                        showAd = true
                    }
                } catch (_: IllegalArgumentException) {
                    return
                }
                // featureId is set after the try, so a counter exception returns before it is set
                // and nothing opens.
                featureId = 4
            }
            quranReadingCard -> {
                logEvent("quran_reading_feature", "true")
                try {
                    val counter = AdFrequency
                    if (counter.isFreeUseEnabled().toString() == "true" && counter.getReadingClicks() < 1) {
                        counter.setReadingClicks(counter.getReadingClicks() + 1)
                    } else {
                        showAd = true
                    }
                } catch (_: IllegalArgumentException) {
                    return
                }
                // The reading card uses id 3, which launchFeature maps to the search screen.
                featureId = 3
            }
            resumeReadingButton -> {
                logEvent("resume_reading_feature", "true")
                resumeReading()
                return
            }
            else -> return
        }
        if (showAd) {
            try {
                showAdThenLaunch(featureId)
            } catch (_: IllegalArgumentException) {
            }
        } else {
            try {
                launchFeature(featureId)
            } catch (_: IllegalArgumentException) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_content_main, container, false)
        // sharedPrefs must be assigned before checkQiblaFinderUsed below and before any resume dialog,
        // because both read it.
        sharedPrefs = requireContext().getSharedPreferences("mFile", Context.MODE_PRIVATE)

        checkQiblaFinderUsed()

        timeText = view.findViewById(R.id.pr_differ)
        statusText = view.findViewById(R.id.hello_hello)
        nextPrayerBanner = view.findViewById(R.id.next_prayer_banner)
        removeAdsCard = view.findViewById(R.id.iv_remove_ads)
        names = view.resources.getStringArray(R.array.namaz_list)

        prayerTimingCard = view.findViewById(R.id.prayer_timing_btn)
        quranReadingCard = view.findViewById(R.id.quran_reading_card)
        audioQuranCard = view.findViewById(R.id.audio_quran_btn)
        qiblaFinderCard = view.findViewById(R.id.qibla_finder_btn)
        resumeReadingButton = view.findViewById(R.id.resume_reading_btn)
        bookmarksCard = view.findViewById(R.id.bookmarks_btn)
        customNotificationCard = view.findViewById(R.id.customNotification)
        salahGuideCard = view.findViewById(R.id.iv_salat_guide)
        quranTranslationCard = view.findViewById(R.id.iv_quran_translation)
        languagesCard = view.findViewById(R.id.iv_languages)


        // The button's background depends on the same reading state as showResumeDialog: "no"
        // shows the start-reading image, and any other value shows the resume image.
        if (Analytics.getReadingState(requireActivity()).equals("no")) {
            resumeReadingButton.background = resources.getDrawable(R.drawable.iv_start_reading_1)
        } else {
            resumeReadingButton.background = resources.getDrawable(R.drawable.iv_new_resume_readi)
        }

        languagesCard.setOnClickListener {
            logEvent("languages_feature", "true")
            startActivity(Intent(requireActivity(), LocaleActivity::class.java))
        }
        // The banner and the prayer card share the same logic. While "is_first_time" is still true
        // they ask for location, and after a grant has cleared it they open the prayer timing
        // screen.
        nextPrayerBanner.setOnClickListener {
            logEvent("prayer_feature", "true")
            if (Analytics(requireContext()).getBoolean("is_first_time", true)) {
                requestLocationPermission()
            } else {
                startActivity(Intent(requireActivity(), PrayerTimingActivity::class.java))
            }
        }
        prayerTimingCard.setOnClickListener {
            logEvent("prayer_feature", "true")
            if (Analytics(requireContext()).getBoolean("is_first_time", true)) {
                requestLocationPermission()
            } else {
                startActivity(Intent(requireActivity(), PrayerTimingActivity::class.java))
            }
        }

        // Subscribers are sent to the translation screen, the same destination as the translation
        // card, and others get the subscription dialog.
        removeAdsCard.setOnClickListener {
            logEvent("remove_ads_feature", "true")
            if (app.core.AppPrefs.isSubscribed(requireActivity())) {
                startActivity(Intent(requireActivity(), SurahTranslationMainScreen::class.java))
            } else {
                app.core.AppPrefs.showSubscriptionDialog(requireActivity())
            }
        }

        quranTranslationCard.setOnClickListener {
            logEvent("quran_trans_feature", "true")
            if (app.core.AppPrefs.isSubscribed(requireActivity())) {
                startActivity(Intent(requireActivity(), SurahTranslationMainScreen::class.java))
            } else {
                app.core.AppPrefs.showSubscriptionDialog(requireActivity())
            }
        }

        salahGuideCard.setOnClickListener {
            logEvent("salah_guide_feature", "true")
            startActivity(Intent(requireActivity(), SalahGuideActivity::class.java))
        }
        // These six cards are handled by onClick, which compares the clicked view against the
        // fields, so each must be bound above before a click can arrive.
        quranReadingCard.setOnClickListener(this)
        bookmarksCard.setOnClickListener(this)
        customNotificationCard.setOnClickListener(this)
        audioQuranCard.setOnClickListener(this)
        qiblaFinderCard.setOnClickListener(this)
        resumeReadingButton.setOnClickListener(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Calls reloadLocation every time the fragment returns to the foreground, not only on first
     * creation.
     */
    override fun onResume() {
        super.onResume()
        reloadLocation()
    }

    companion object
}
