/*
 * Shows onboarding pages in a ViewPager2 fed by OnboardingAdapter, with a worm dots indicator
 * bound to the pager. A page-change callback records the selected page and starts a pulse
 * animation on the skip button from the third page on. It clears that animation on earlier pages.
 * Tapping skip calls skipOnboarding.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.core.AppPrefs;
import com.mimevo.alquran.holybook.offline.reading.adapters.OnboardingAdapter;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class OnBoardingScreensActivity extends FragmentActivity {
    ViewPager2 viewPager;
    TextView skipButton;
    WormDotsIndicator dotsIndicator;

    FragmentStateAdapter pagerAdapter;
    /**
     * Updated by the page-change callback; zero-based, like the pager positions.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));

        setContentView(R.layout.activity_on_boarding_screen);
        viewPager = findViewById(R.id.pager2);
        skipButton = findViewById(R.id.tvSkip);
        dotsIndicator = findViewById(R.id.worm_dots_indicator);

        pagerAdapter = new OnboardingAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager2(viewPager);


        // Keeps two pages on each side of the current one alive, so nearby pages are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0, true);

        // Loaded once and reused on each page selection; startAnimation restarts it from the
        // beginning each time.
        Animation getStartedAnimation = AnimationUtils.loadAnimation(this, R.anim.get_started_animation);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;

                // Position 2 is the third page, so every page from the third on animates the
                // button.
                if (position >= 2) {
                    // animate the skip button on the last pages
                    skipButton.startAnimation(getStartedAnimation);
                } else {
                    // Clears only when an animation is attached, so moving back from a late page
                    // stops the pulse.
                    if (skipButton.getAnimation() != null) {
                        skipButton.clearAnimation();
                    }
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipOnboarding();
            }
        });

        dotsIndicator.setViewPager2(viewPager);
    }


    private void skipOnboarding() {
    }
}
