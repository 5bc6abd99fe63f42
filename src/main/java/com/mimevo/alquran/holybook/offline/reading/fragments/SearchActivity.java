/*
 * Hosts a tabbed pager of bookmarks with an optional native ad and a back button. onCreate uses
 * the app's version name, the selected language and the subscription state to decide whether to
 * request an ad. loadNativeAd fetches one ad asynchronously. When it arrives, the medium layout is
 * inflated into adContainer and passed to populateNativeAdView, which binds each asset and hides
 * those the ad lacks. Pressing back opens MainActivity, while the on-screen back button runs the
 * inherited back handling.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;

import app.adapters.BookPagerAdapter;
import app.core.App;
import app.core.AppPrefs;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import entity.Bookmark;

public class SearchActivity extends BaseActivity {

  ViewPager viewPager;
  BookPagerAdapter pagerAdapter;
  List<Bookmark> items = new ArrayList<>();
  ImageView backButton;
  TabLayout tabLayout;
  SharedPreferences preferences;
  int setting;
  FrameLayout adContainer;
  NativeAdView adViewContent;
  /**
   * Latest ad delivered by the loader; cleared at the start of each load.
   */
  NativeAd nativeAd;
  NativeAdView adView;
  AdLoader adLoader;

  /**
   * Requests one native ad for the unit id in the admob_native_id string. The result arrives later
   * through the listener, so no view is touched here. onCreate always passes medium as true.
   */
  private void loadNativeAd(final boolean medium) {
    nativeAd = null;
    adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_id))
      .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
           @Override
           public void onNativeAdLoaded(NativeAd nativeAd) {
             // The parameter shadows the field, so the qualified name is needed to store the ad on
             // the activity.
             SearchActivity.this.nativeAd = nativeAd;
             if (medium) {
               adView = (NativeAdView) getLayoutInflater().inflate(R.layout.medium_native_ad, null);
             }
             if (nativeAd != null) {
               if (medium) {
                 // Clearing first keeps a later load from stacking a second ad view beside the
                 // first.
                 adContainer.removeAllViews();
                 adViewContent.setVisibility(View.VISIBLE);
                 adContainer.addView(adView);
               }
               populateNativeAdView(nativeAd, adView, medium);
             }
           }
         }).build();
    adLoader.loadAds(new AdRequest.Builder().build(), 1);
  }


  /**
   * Each asset view is registered with the NativeAdView before setNativeAd so the SDK can tie
   * clicks and impressions to it. The values are then copied in and missing ones hidden. INVISIBLE
   * keeps the slot's space, while GONE, used for the icon and advertiser, collapses it.
   */
  private void populateNativeAdView(
    NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView, boolean medium) {
    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
    TextView headlineView = adView.findViewById(R.id.ad_headline);
    adView.setHeadlineView(headlineView);
    Button btnGetNow = adView.findViewById(R.id.ad_call_to_action);
    adView.setCallToActionView(btnGetNow);
    ImageView appIcon = adView.findViewById(R.id.ad_app_icon);
    adView.setIconView(appIcon);
    RatingBar adStars = adView.findViewById(R.id.ad_stars);
    adView.setStarRatingView(adStars);
    TextView advertiser = adView.findViewById(R.id.ad_advertiser);
    TextView adMessage = adView.findViewById(R.id.ad_body);
    adView.setAdvertiserView(advertiser);
    adView.setBodyView(adMessage);

    headlineView.setText(nativeAd.getHeadline());
    if (nativeAd.getBody() == null) {
      adMessage.setVisibility(View.INVISIBLE);
    } else {
      adMessage.setVisibility(View.VISIBLE);
      adMessage.setText(nativeAd.getBody());
    }
    if (medium) {
      // In medium mode the button is always shown and keeps its layout text, even when the call to
      // action is null.
      btnGetNow.setVisibility(View.VISIBLE);
    } else {
      if (nativeAd.getCallToAction() == null) {
        btnGetNow.setVisibility(View.INVISIBLE);
      } else {
        btnGetNow.setVisibility(View.VISIBLE);
        btnGetNow.setText(nativeAd.getCallToAction());
      }
    }
    if (nativeAd.getIcon() == null) {
      appIcon.setVisibility(View.GONE);
    } else {
      appIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
      appIcon.setVisibility(View.VISIBLE);
    }

    if (nativeAd.getStarRating() == null) {
      adStars.setVisibility(View.INVISIBLE);
    } else {
      adStars.setRating(nativeAd.getStarRating().floatValue());
      adStars.setVisibility(View.VISIBLE);
    }
    if (nativeAd.getAdvertiser() == null) {
      advertiser.setVisibility(View.GONE);
    } else {
      advertiser.setText(nativeAd.getAdvertiser());
      advertiser.setVisibility(View.VISIBLE);
    }
    // Called after every asset view is registered and filled, tying the ad to this view.
    adView.setNativeAd(nativeAd);
    nativeAd.getMediaContent().getVideoController();
  }




  @Override
  public void onBackPressed() {
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    startActivity(intent);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_fragment);
    adViewContent = findViewById(R.id.nativeMediumAdViewContent);
    adContainer = findViewById(R.id.nativeMedium);
    // The version name is read only to compare with the selected language below; if the lookup
    // fails, version stays null.
    PackageManager pm = getApplicationContext().getPackageManager();
    String packageName = getApplicationContext().getPackageName();
    int flags = 0;
    PackageInfo pi = null;
    try {
      pi = pm.getPackageInfo(packageName, flags);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    String version = pi != null ? pi.versionName : null;

    // When the selected language equals the version name, both ad views are hidden and no ad is
    // requested. getSelectedLanguage must not return null here, or equals throws.
    if (App.Companion.getSelectedLanguage().equals(version)) {
      adContainer.setVisibility(View.GONE);
      adViewContent.setVisibility(View.GONE);
    } else {
      // Subscribers get no ad request and the container is hidden.
      if (!AppPrefs.isSubscribed(this)) {
        loadNativeAd(true);
      } else {
        adContainer.setVisibility(View.GONE);
      }
    }
    viewPager = (ViewPager) findViewById(R.id.viewPager);
    // The adapter receives the items list, which is still empty when passed.
    pagerAdapter = new BookPagerAdapter(getSupportFragmentManager(), items, getApplicationContext());
    viewPager.setAdapter(pagerAdapter);
    backButton = (ImageView) findViewById(R.id.backBtn);
    // Mirrors the back arrow so it points the right way in right-to-left layouts.
    boolean rtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    if (rtl) {
      backButton.setRotationY(180);
    }
    tabLayout = (TabLayout) findViewById(R.id.topTabs);
    // Tabs are built from the adapter's page titles and kept in step with swipes.
    tabLayout.setupWithViewPager(viewPager);
    setting = AppPrefs.getSavedTheme(this);
    preferences = getSharedPreferences("mFile", MODE_PRIVATE);
    backButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Skips the override above that starts MainActivity and runs BaseActivity's back handling
        // instead.
        SearchActivity.super.onBackPressed();
      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
