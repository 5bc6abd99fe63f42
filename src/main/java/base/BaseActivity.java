/*
 * Every screen's context is rebuilt before creation, so strings, layouts and text direction follow
 * the chosen language. Subclasses put a FrameLayout in bannerContainer and call loadBannerAd to
 * show a banner there.
 */
package base;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

/**
 * Base of every screen: shows it in the stored language ("languagecode" in the default
 * preferences, else the application's default locale) and loads the banner ad.
 */
public class BaseActivity extends AppCompatActivity {

    protected FrameLayout bannerContainer;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localized(base));
    }

    /**
     * attachBaseContext runs before onCreate, so resources loaded later already use this locale.
     * With no stored code and an application that is not a BaseApplication, the base context is
     * returned unchanged.
     */
    private static Context localized(Context base) {
        String code = PreferenceManager.getDefaultSharedPreferences(base).getString("languagecode", null);
        Locale locale;
        if (code != null) {
            locale = new Locale(code);
        } else if (base.getApplicationContext() instanceof BaseApplication) {
            locale = ((BaseApplication) base.getApplicationContext()).getDefaultLocale(base);
        } else {
            return base;
        }
        // Also sets the process-wide default, so formatting with Locale.getDefault follows the app
        // language. The configuration is a copy, which leaves base untouched, and
        // setLayoutDirection makes a code such as "ar" lay out right to left.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return base.createConfigurationContext(configuration);
    }

    /** Switches the app to the language code and shows this screen again in it. */
    public void applyLanguage(String code) {
        Locale.setDefault(new Locale(code));
        // recreate runs attachBaseContext again, where a stored "languagecode" wins over this
        // default. The new code shows only if it was saved there first or no code is stored.
        recreate();
    }

    /** Loads a banner into bannerContainer; the container is hidden when none fills. */
    public void loadBannerAd() {
        if (bannerContainer == null) {
            return;
        }
        AdView adView = new AdView(this);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                bannerContainer.setVisibility(View.GONE);
            }
        });
        // Old views are removed first, so repeated calls leave one banner in the container.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
