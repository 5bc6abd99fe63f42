/*
 * Shows the Salah guide as swipeable pages in a ViewPager2 filled by SalahGuideAdapter, under a
 * header with a title and a back arrow. The system back key leaves in two steps: first to page 0,
 * then to MainActivity, closing this screen.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mimevo.alquran.holybook.offline.reading.R;

import app.adapters.SalahGuideAdapter;
import base.BaseActivity;
import app.core.AppPrefs;

public class SalahGuideActivity extends BaseActivity {

    ViewPager2 pager;
    FragmentStateAdapter adapter;

    @Override
    public void onBackPressed() {
        // From any page but the first, back only jumps to page 0. For example, on page 3 one press
        // shows page 0 and a second press opens MainActivity.
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0);
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));

        setContentView(R.layout.activity_salah_guide);


        ImageView backBtn = findViewById(R.id.backBtn);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.salah_guide));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Calls the base class directly, so the header arrow skips both the page-0 step
                // and the MainActivity launch in the override above.
                SalahGuideActivity.super.onBackPressed();
            }
        });
        pager = findViewById(R.id.pagerSalahGuide);

        adapter = new SalahGuideAdapter(this);
        pager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so neighbouring fragments
        // are ready before a swipe.
        pager.setOffscreenPageLimit(2);

        int startingPosition = 0;

        pager.setCurrentItem(startingPosition, true);


        boolean isRtl = (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        if (isRtl) {
            // In a right-to-left layout the arrow is mirrored so it points toward the start edge.
            backBtn.setRotationY(180);
        }
    }

}
