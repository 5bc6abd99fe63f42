/*
 * Shows the 604 mushaf pages in a ViewPager, each as a QuranFragment given its reader index. It
 * picks the opening page from the intent and records every page reached so reading can resume.
 * When the page images are absent it opens DownloadActivity on top.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.fragments.QuranFragment;

import java.io.File;

import app.adapters.JuzListAdapter;
import app.adapters.SurahAdapter2;
import app.core.RotateYPageTransformer;
import base.BaseActivity;

/**
 * The mushaf reader: one pager page per mushaf page, indexed as the callers index them
 * (index = 604 - printed page, so 603 is page 1 and 0 is page 604). It opens at "callpage2", else
 * at the surah "pos" (or, from the juz list, calling-activity 1005, the juz "pos"). Each page shown
 * is saved as "page" in mFile for resume reading.
 */
public class QaedaFragmentActivity1 extends BaseActivity {
    /**
     * One pager item per printed page; the reader index runs from 0 to 603.
     */
    public static final int PAGES = 604;

    ViewPager pager;

    /** The folder DownloadActivity unzips the page images to; page n is the file n.png. */
    public static File pagesFolder(Context context) {
        // Example: an app_nam1 of "My App" gives Download/MyApp/quranImages.zip. Despite the .zip
        // name, callers check it as a directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_nam1).replace(" ", "") + File.separator + "quranImages.zip");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qaeda_reader);
        pager = findViewById(R.id.readerPager);
        pager.setPageTransformer(true, new RotateYPageTransformer());
        // FragmentStatePagerAdapter keeps only nearby page fragments and saves the state of the
        // rest, so the 604 fragments are never all held at once.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return PAGES;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // The fragment gets the reader index, not the printed page: position 603 is
                // printed page 1.
                args.putInt("page", position);
                QuranFragment fragment = new QuranFragment();
                fragment.setArguments(args);
                return fragment;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                savePage(position);
            }
        });
        Intent intent = getIntent();
        int pos = intent.getIntExtra("pos", 0);
        int page;
        if (intent.hasExtra("callpage2")) {
            // A callpage2 extra that is not an int falls back to 603, printed page 1.
            page = intent.getIntExtra("callpage2", PAGES - 1);
        } else if (intent.getIntExtra("calling-activity", 0) == 1005) {
            // pos must lie within juzStartPages, or the array lookup throws. pos defaults to 0,
            // the first entry.
            page = JuzListAdapter.juzStartPages[pos];
        } else {
            page = SurahAdapter2.Companion.getOffsets()[pos];
        }
        // A page past the last (604: "from the beginning") is clamped by the pager to 603.
        pager.setCurrentItem(page, false);
        // onPageSelected fires only when the item changes from the pager's initial 0, so opening
        // at index 0 would save nothing without this call. It saves the clamped item, for example
        // 603 for a requested 604.
        savePage(pager.getCurrentItem());
        if (!pagesFolder(this).isDirectory()) {
            // The reader stays underneath, so leaving the download screen comes back here.
            startActivity(new Intent(this, DownloadActivity.class));
        }
    }

    private void savePage(int position) {
        getSharedPreferences("mFile", MODE_PRIVATE).edit().putInt("page", position).apply();
    }
}
