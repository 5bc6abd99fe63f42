package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Intent;

/**
 * The launcher: lets AppClass show its app-open ad, then opens the home screen.
 */
public class Splash extends base.BaseActivity {

    /** From onStart on, AppClass has this screen as its current activity. */
    @Override
    protected void onStart() {
        super.onStart();
        ((AppClass) getApplication()).showAdIfAvailable(this, new AppClass.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        });
    }
}
