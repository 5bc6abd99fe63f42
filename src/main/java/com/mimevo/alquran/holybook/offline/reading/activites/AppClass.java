/*
 * Sets up the app's services and runs app open ads. onCreate adds the Cognito auth and S3 storage
 * plugins to Amplify and configures it, starts the Mobile Ads SDK, and registers this object for
 * activity callbacks and process lifecycle events. onActivityStarted records the activity to show
 * ads on. Each time the whole process returns to the foreground, onStart asks the inner manager to
 * show an ad on that activity. The manager holds at most one loaded ad, treats it as expired after
 * four hours and loads a new one after each show or failed show. splashPending chooses the ad unit
 * id and is cleared by the first load, show or failure outcome.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import base.BaseApplication;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mimevo.alquran.holybook.offline.reading.R;

import app.core.AppPrefs;

import java.util.Date;
import java.util.Locale;

public class AppClass extends BaseApplication implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver, Configuration.Provider {
    /**
     * Created last in onCreate; onStart, onActivityStarted and showAdIfAvailable all dereference
     * it.
     */
    private AppOpenAdManager appOpenAdManager;
    /**
     * Activity that the next ad is shown on, and the one loadAd checks for a subscription.
     * onActivityStarted leaves it unchanged while an ad is showing.
     */
    private Activity currentActivity;
    /**
     * While true, loadAd uses the splash ad unit id; otherwise it uses the resume id. Every load
     * and show callback sets it to false. It is public, so code outside this class can read or
     * reset it.
     */
    public boolean splashPending = true;

    /**
     * Inner class that loads and shows app open ads.
     */
    private class AppOpenAdManager {

        /**
         * The single loaded ad waiting to be shown. onAdLoaded sets it, and it goes back to null
         * after a dismissal or failed show, so each ad is shown at most once.
         */
        private AppOpenAd ad = null;
        /**
         * Prevents overlapping requests: it is set before AppOpenAd.load and cleared in both load
         * callbacks.
         */
        private boolean isLoading = false;

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
        private long loadTime = 0;

        /**
         * Constructor.
         */
        public AppOpenAdManager() {
        }

        /**
         * Whether an ad is available to be shown.
         */
        private boolean isAdAvailable() {
            // Checks null first, so before any load (ad null, loadTime 0) this returns false
            // without looking at the age.
            return ad != null && wasLoadedWithin(4);
        }

        /**
         * True from just before ad.show until the ad is dismissed or fails to show.
         * onActivityStarted reads it.
         */
        private boolean isShowingAd = false;

        /**
         * Request an ad.
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading) {
                return;
            }

            if (isAdAvailable()) {
                return;
            }

            // Subscribers never get a request. The check uses currentActivity, not the context
            // passed in.
            if (AppPrefs.isSubscribed(currentActivity)) {
                return;
            }

            // Set before the request, so a second call that arrives before either callback returns
            // at the first check.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.AppOpenAdLoadCallback loadCallback;
            String adUnitId;
            // The two branches differ only in the ad unit id. Both callbacks clear splashPending,
            // so only the first request can use the splash id.
            if (splashPending) {
                Log.d("app_open_ad_check", "on splash.");
                adUnitId = context.getString(R.string.admob_open_id);

                loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                AppOpenAdManager.this.ad = ad;
                                isLoading = false;
                                // Epoch milliseconds, compared by wasLoadedWithin.
                                loadTime = (new Date()).getTime();
                                splashPending = false;
                                Log.d("AppOpenAdManager", "onAdLoaded.");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // On failure no retry is scheduled here. The next showAd call
                                // finds no ad and starts a new load.
                                isLoading = false;
                                Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                                splashPending = false;
                            }
                        };
            } else {
                Log.d("app_open_ad_check", "on resume.");
                adUnitId = context.getString(R.string.admob_open_id_resume);

                loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                AppOpenAdManager.this.ad = ad;
                                isLoading = false;
                                loadTime = (new Date()).getTime();
                                splashPending = false;
                                Log.d("AppOpenAdManager", "onAdLoaded.");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                isLoading = false;
                                Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                                splashPending =false;
                            }

                        };
            }


            // Asynchronous; the result arrives only through loadCallback, with the ad requested in
            // portrait orientation.
            AppOpenAd.load(
                    context, adUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        /**
         * Used from onStart, where nothing needs to follow the ad, so the listener is empty.
         */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            showAd(activity, new OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
            });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAd(@NonNull final Activity activity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                // When no fresh ad exists, the caller is released at once and a load starts. The
                // ad that then loads is not shown automatically; it waits for the next showAd
                // call.
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            // The callback is attached before show so that dismissal and failure can reset the
            // state.
            ad.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            ad = null;
                            isShowingAd = false;
                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            // Both ending paths reset the state, notify the caller and then
                            // preload the next ad on the same activity.
                            splashPending = false;
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            ad = null;
                            isShowingAd = false;
                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            splashPending = false;
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show, so activities started during the ad do not replace currentActivity.
            isShowingAd = true;
            ad.show(activity);
        }

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadedWithin(long numHours) {
            // Example: an ad loaded at 10 000 ms and checked at 14 410 000 ms gives a difference
            // of exactly 14 400 000, which is not less than 3 600 000 × 4, so it counts as
            // expired.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Runs on each process-wide return to the foreground, through the observer added in
        // onCreate, and uses whatever activity onActivityStarted last recorded.
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }
    /** WorkManager starts on first use with this configuration (the manifest has no startup provider). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default configuration with no custom worker factory or executor.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A RuntimeException in any of these steps goes to the outer handler, and initialization
        // stops at that step.
        try {
            try {
                // Plugins have to be added before Amplify.configure. An AmplifyException is
                // logged, and startup goes on to the ad setup.
                Amplify.addPlugin(new AWSCognitoAuthPlugin());
                Amplify.addPlugin(new AWSS3StoragePlugin());
                Amplify.configure(getApplicationContext());
                Log.i("MyAmplifyApp", "Initialized Amplify");
            } catch (AmplifyException e) {
                Log.e("MyAmplifyApp", "Could not initialize Amplify", e);
            }
            // Lets onActivityStarted keep currentActivity up to date.
            registerActivityLifecycleCallbacks(this);

            MobileAds.initialize(
                    this,
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        }
                    });

            // Makes onStart run each time the process comes to the foreground.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

            appOpenAdManager = new AppOpenAdManager();
        }
        catch (RuntimeException e)
        {

        }
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only track the started activity while no app open ad is showing.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * For callers that must continue after the ad. The listener fires when the ad closes or fails
     * to show, or at once if no ad is ready or one is already showing.
     */
    public void showAdIfAvailable(@NonNull final Activity activity, @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAd(activity, onShowAdCompleteListener);
    }

    @NonNull
    @Override
    public Locale getDefaultLocale(@NonNull Context base) {
        // Returns English whatever base context is passed in.
        return Locale.ENGLISH;
    }
}
