/*
 * Hosts the Qibla compass fragment under the saved theme, shows a banner ad unless the user is
 * subscribed, and records in the "mFile" preferences that the finder has been opened.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppPrefs;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.fragments.FragmentQibla;

import base.BaseActivity;

public class QiblaFinderMainActivity extends BaseActivity {

    ImageView backButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean qiblaFinderUsed = false;
    private FrameLayout qiblaContainer;

    /**
     * Sets QIBLA_FINDER_USED to true the first time only; once it is set, later calls read it and
     * write nothing.
     */
    private void recordQiblaFinderUsage() {

        qiblaFinderUsed = prefs.getBoolean("QIBLA_FINDER_USED",false);
        prefsEditor = prefs.edit();

        if( !qiblaFinderUsed) {

            prefsEditor.putBoolean("QIBLA_FINDER_USED", true);
            prefsEditor.apply();

        }
    }

    /**
     * System back opens MainActivity, while the on-screen back button only finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));
        setContentView(R.layout.activity_qibla_finder_main);

        prefs = getSharedPreferences("mFile", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // bannerContainer is inherited from BaseActivity; when subscribed, it is hidden and no ad
        // is loaded.
        bannerContainer = (FrameLayout) findViewById(R.id.collapsibleBannerView);

        if (AppPrefs.isSubscribed(this)) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            loadBannerAd();
        }
        backButton = findViewById(R.id.backBtn);
        qiblaContainer = findViewById(R.id.frameLayoutt); // for fragment attachment
        qiblaContainer.setVisibility(View.VISIBLE);
        FragmentQibla qiblaFragment = new FragmentQibla(this);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the new one under
        // the tag "qiblaa".
        mFragmentTransaction.replace(R.id.frameLayoutt, qiblaFragment, "qiblaa");
        mFragmentTransaction.commit();

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // In right-to-left layouts the back arrow is mirrored so it points toward the start edge.
        boolean isRTL = getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL;
        if (isRTL) {
            backButton.setRotationY(180);
        }
        recordQiblaFinderUsage();
    }
}
