/*
 * Waits for AppClass's app-open ad step to end, then routes by the onboarding flag and finishes
 * itself so Back does not return here.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Intent;

import app.analytics.Analytics;

/**
 * The launcher: lets AppClass show its app-open ad, then opens onboarding until it is recorded
 * as done, the home screen after.
 */
public class Splash extends base.BaseActivity {

    /** From onStart on, AppClass has this screen as its current activity. */
    @Override
    protected void onStart() {
        super.onStart();
        ((AppClass) getApplication()).showAdIfAvailable(this, new AppClass.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
                // The flag is unset on a fresh install, so the default false sends the user to
                // onboarding.
                boolean onboarded = new Analytics(Splash.this).getBoolean(Analytics.ONBOARDING_COMPLETED, false);
                startActivity(new Intent(Splash.this, onboarded ? MainActivity.class : OnboardingActivity.class));
                finish();
            }
        });
    }
}
