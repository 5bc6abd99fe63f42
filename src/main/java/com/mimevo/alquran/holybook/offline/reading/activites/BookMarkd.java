/*
 * Lists the saved bookmarks from the Room database in a RecyclerView, or shows an empty-state
 * layout when there are none. onCreate applies the saved theme, loads a banner ad unless the user
 * is subscribed, sets up the back button and starts LoadBookmarksTask. That task queries the DAO
 * and posts the view update to the main thread. Once a load has finished, onResume runs the query
 * again. The hardware back key opens MainActivity, while the on-screen button uses the default
 * back behaviour. onItemClick maps a position to a bookmark and opens QaedaFragmentActivity1 with
 * that bookmark's page.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPrefs;
import app.dao.BookmarkDao;
import entity.Bookmark;
import adapter.BookmarkAdapter;
import base.BaseActivity;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class BookMarkd extends BaseActivity implements AdapterView.OnItemClickListener {
    BookmarkAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Replaced as a whole by each query. onItemClick indexes into it, so positions have to match
     * the list the adapter was built from.
     */
    List<Bookmark> bookmarks;
    LinearLayout emptyLayout;
    AppDatabase database;
    BookmarkDao bookmarkDao;
    LoadBookmarksTask loadTask = null;
    /**
     * Set only after a query runs without throwing; onResume reloads only when it is true.
     */
    boolean isLoaded = false;
    Button backButton;

    private void setupAdapter() {
        // Builds a new adapter over the current list each time, using the azkarrow row layout.
        adapter = new BookmarkAdapter(this, new int[]{R.layout.azkarrow}, bookmarks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private class LoadBookmarksTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... param) {
            try {
                database = AppDatabase.Companion.getDatabase(BookMarkd.this);
                bookmarkDao = database.getBookmarkDao();
                // Runs on the worker thread when the task is started through execute.
                bookmarks = bookmarkDao.getAllBookmarks();
                // Views are touched on the UI thread only. An empty result hides the list and
                // shows emptyLayout.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bookmarks.size() > 0) {
                            setupAdapter();
                        } else {
                            showEmptyState();
                        }
                    }
                });
                // Set even though the view update may not have run yet, because runOnUiThread only
                // posts it when called off the main thread.
                isLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("efdedfefdey", e.getMessage());
            }
            return null;
        }
    }

    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override

    public void onBackPressed() {

        // The back key always starts MainActivity and closes this screen, rather than returning to
        // the previous one.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The theme is applied before setContentView so that the inflated views use it.
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));


        setContentView(R.layout.bookmarks);
        recyclerView = (RecyclerView) findViewById(R.id.listViewBookmarkd);

        bannerContainer = (FrameLayout) findViewById(R.id.collapsibleBannerView);

        // Subscribers get the banner container hidden and no ad request.
        if (AppPrefs.isSubscribed(this)) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            loadBannerAd();
        }
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        // An empty list stands here until the task replaces it.
        bookmarks = new ArrayList<Bookmark>();
        backButton = (Button) findViewById(R.id.backButton);
        if (getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL) {
            // The layout is RTL, so rotate the back button by 180 degrees.
            backButton.setRotationY(180);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Use the default back behaviour instead of opening the main activity
                BookMarkd.super.onBackPressed();
            }
        });
        try {

            loadTask = new LoadBookmarksTask();
            loadTask.execute("");

        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.i("ererererere", e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // cancel(true) also interrupts the worker thread if the query is still running.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position has to be a valid index into bookmarks.
        Bookmark bookmark = bookmarks.get(position);
        bookmark.getTitle();
        bookmark.getId().intValue();
        Intent intent = new Intent(this, QaedaFragmentActivity1.class);
        intent.putExtra("callpage2", bookmark.getPage());
        intent.putExtra("calling-activity", 1005);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // After a finished load, the list is cleared and doInBackground is called directly, not
        // through execute. It queries again and posts either a new adapter or the empty state.
        if (isLoaded) {
            loadTask.cancel(true);
            bookmarks = null;
            loadTask.doInBackground("");
        }
        super.onResume();
    }
}
