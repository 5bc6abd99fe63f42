/*
 * Lists every surah chapter from the Room translation database and opens the chosen one in
 * PostSurahDataActivity. A background task fills allSurahs and filteredSurahs. The adapter always
 * shows filteredSurahs, which the search box either refills with every chapter or narrows to the
 * chapter whose number was typed. A tap sets PostSurahDataActivity.surahNumber, and a second task
 * then looks up the chapter name, saves it with the zero-based position to default preferences,
 * and starts the reading screen. cancelTasks stops any running task before each new one starts and
 * when the activity is destroyed.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabaseTranslation;

import java.util.ArrayList;
import java.util.List;

import app.adapters.SurahNameAdapter;
import base.BaseActivity;
import app.core.AppPrefs;
import app.dao.ChapterDao;
import entity.Chapter;

public class SurahTranslationMainScreen extends BaseActivity {


    EditText searchInput;
    ImageView bookmarkButton;

    RecyclerView surahList;
    private Dialog loadingDialog;
    SurahNameAdapter surahAdapter;

    List<Chapter> allSurahs;

    AppDatabaseTranslation database;
    ChapterDao surahDao;
    SharedPreferences prefs;
    List<Chapter> filteredSurahs;
    SharedPreferences.Editor prefsEditor;

    /**
     * These references let cancelTasks stop whatever load or open is in flight; each is reset to
     * null once cancelled.
     */
    LoadSurahListTask loadSurahListTask = null;
    OpenSurahTask openSurahTask = null;
    OpenSurahByNumberTask openSurahByNumberTask = null;

    /**
     * cancel(true) may interrupt a running doInBackground and keeps its onPostExecute from
     * running; nulling the fields keeps a later call from cancelling the same task again.
     */
    private void cancelTasks() {
        if (loadSurahListTask != null) {
            loadSurahListTask.cancel(true);
            loadSurahListTask = null;
        }
        if (openSurahTask != null) {
            openSurahTask.cancel(true);
            openSurahTask = null;
        }
        if (openSurahByNumberTask != null) {
            openSurahByNumberTask.cancel(true);
            openSurahByNumberTask = null;
        }

    }


    private void openBookmarks() {
        startActivity(new Intent(this, PostBookmarkActivity.class));
    }

    // method to filter surahs list
    public void filterSurahs(String query) {
        // filteredSurahs is the list the adapter holds, so clearing it changes what is shown.
        // Matching compares the typed text with each chapter's number string exactly, so typing 7
        // keeps the chapter whose number string is 7.
        filteredSurahs.clear();
        for (Chapter surah : allSurahs) {
            if (surah.getNumber().contentEquals(query)) {
                filteredSurahs.add(surah);
            }
        }

        // update the recycler view with the filtered list of surahs
        surahAdapter = new SurahNameAdapter(SurahTranslationMainScreen.this, filteredSurahs, new SurahNameAdapter.OnSurahClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                PostSurahDataActivity.surahNumber = Integer.parseInt(query);
                cancelTasks();
                openSurahByNumberTask = new OpenSurahByNumberTask(SurahTranslationMainScreen.this);
                openSurahByNumberTask.execute(Integer.parseInt(query));

            }
        });
        // A fresh layout manager and adapter are installed on each call instead of reusing the
        // existing ones.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        surahList.setLayoutManager(layoutManager);
        surahList.setAdapter(surahAdapter);
        surahAdapter
                .notifyDataSetChanged();
    }

    ImageView backButton;

    /**
     * Static and public: the open tasks write it from a background thread, and other classes can
     * read it without a reference to this screen.
     */
    public static String currentSurahTitle;

    @Override
    public void onBackPressed() {
        // MainActivity is started in place of this screen.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views use it.
        AppPrefs.applyTheme(this,AppPrefs.getSavedTheme(this));
        setContentView(R.layout.activity_main_surah_translation);
        allSurahs = new ArrayList<>();
        filteredSurahs = new ArrayList<>();
        cancelTasks();
        // A load starts here and again after the adapter exists. cancelTasks runs in between, and
        // the first task's onPostExecute cannot have run yet on the main thread, so only the
        // second load adds chapters.
        loadSurahListTask = new LoadSurahListTask(this);
        loadSurahListTask.execute();
        backButton = findViewById(R.id.backBtn);
        // In a right-to-left layout the back arrow is mirrored so it points the right way.
        boolean rtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (rtl) {
            backButton.setRotationY(180);
        }
        surahList = findViewById(R.id.rvSurahForTranslation);
        searchInput = findViewById(R.id.etSurahAudioSearch);
        bookmarkButton = findViewById(R.id.btnBookMark);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        database = AppDatabaseTranslation.Companion.getDatabase(this);
        // surahDao is read by all three tasks on their background threads.
        surahDao = database.getChapterDao();

        surahList.setLayoutManager(new LinearLayoutManager(this));
        backButton.setOnClickListener(v -> onBackPressed());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The open tasks share this single editor; commit writes synchronously, which they do off
        // the main thread.
        prefsEditor = prefs.edit();

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBookmarks();
            }
        });
        surahList = findViewById(R.id.rvSurahForTranslation);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        surahList.setLayoutManager(layoutManager);
        surahAdapter = new SurahNameAdapter(this, filteredSurahs, new SurahNameAdapter.OnSurahClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The surah number is position + 1: the third row (position 2) sets surahNumber 3,
                // and OpenSurahTask reads chapter id 3.
                PostSurahDataActivity.surahNumber = position + 1;
                cancelTasks();
                openSurahTask = new OpenSurahTask(SurahTranslationMainScreen.this);
                openSurahTask.execute(position);
            }
        });
        surahList.setAdapter(surahAdapter);

        cancelTasks();
        loadSurahListTask = new LoadSurahListTask(this);
        loadSurahListTask.execute();

        // filter the list by surah number as the search text changes
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search restores every chapter with a position-based click handler.
                if (s.toString().isEmpty()) {
                    filteredSurahs.clear();
                    filteredSurahs.addAll(allSurahs);
                    surahAdapter = new SurahNameAdapter(SurahTranslationMainScreen.this, filteredSurahs, new SurahNameAdapter.OnSurahClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            PostSurahDataActivity.surahNumber = position + 1;

                            cancelTasks();
                            openSurahTask = new OpenSurahTask(SurahTranslationMainScreen.this);
                            openSurahTask.execute(position);
                        }
                    });
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SurahTranslationMainScreen.this);
                    surahList.setLayoutManager(layoutManager);
                    surahList.setAdapter(surahAdapter);
                    surahAdapter.notifyDataSetChanged();
                } else {
                    // Up to three characters valued 1 to 114 narrow the list and return before the
                    // toast. Any other value of that length restores the full list and falls
                    // through to the toast, so 200 shows all chapters plus the warning. Longer
                    // input such as 1234 only shows the warning and leaves the list as it was.
                    if ((s.length()) <= 3) {
                        if ((Integer.parseInt(s.toString()) <= 114) && (Integer.parseInt(s.toString()) > 0)) {
                            filterSurahs(s.toString());
                            return;
                        } else {
                            filteredSurahs.clear();
                            filteredSurahs.addAll(allSurahs);

                            surahAdapter = new SurahNameAdapter(SurahTranslationMainScreen.this, filteredSurahs, new SurahNameAdapter.OnSurahClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    PostSurahDataActivity.surahNumber = position + 1;

                                    cancelTasks();
                                    openSurahTask = new OpenSurahTask(SurahTranslationMainScreen.this);
                                    openSurahTask.execute(position);
                                }
                            });
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SurahTranslationMainScreen.this);
                            surahList.setLayoutManager(layoutManager);
                            surahList.setAdapter(surahAdapter);
                            surahAdapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(SurahTranslationMainScreen.this, "Maximum number of surah are 114!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling first means no task posts results to this screen after it is gone.
        cancelTasks();
        // A cancelled task skips onPostExecute, so its loading dialog is closed here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * doInBackground returns an empty list on any exception, so onPostExecute always has a
     * non-null list to append.
     */
    private class LoadSurahListTask extends AsyncTask<Integer, Void, List<Chapter>> {

        private Context context;

        public LoadSurahListTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPostExecute(List<Chapter> chapters) {
            super.onPostExecute(chapters);
            // Appends rather than replaces; both lists are filled so the search box can later
            // refill filteredSurahs from allSurahs.
            allSurahs.addAll(chapters);
            // add all surahs to the filtered list of surahs
            filteredSurahs.addAll(chapters);
            surahAdapter
                    .notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<Chapter> doInBackground(Integer... integers) {
            try {
                return surahDao.getAllChapters();
            } catch (Exception exc) {
                Log.i("1122333loadsurah", exc.getMessage());
            }

            return new ArrayList<>();

        }
    }

    /**
     * Shows a modal ProgressDialog while running and keeps it in loadingDialog so onDestroy can
     * also close it.
     */
    @SuppressLint("StaticFieldLeak")
    private class OpenSurahTask extends AsyncTask<Integer, Void, String> {
        int openedPosition = 0;

        private Context context;

        public OpenSurahTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            loadingDialog = ProgressDialog.show(SurahTranslationMainScreen.this, "", "Loading...");
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... integers) {
            // Positions are zero-based and chapter ids start at 1, so position 0 loads chapter 1.
            // The activity is started from this background thread, and the title and position are
            // committed afterwards.
            openedPosition = integers[0];
            try {

                currentSurahTitle = surahDao.getChapterById(openedPosition + 1).getName();
                Intent intent = new Intent(SurahTranslationMainScreen.this, PostSurahDataActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                prefsEditor.putString("Title", currentSurahTitle);
                prefsEditor.putInt("positionOfList", openedPosition);
                prefsEditor.commit();
            } catch (Exception exc) {

                // A failure here is rethrown as a RuntimeException, whereas the other two tasks
                // only log theirs.
                throw new RuntimeException("main2Activity dbhelper getCategoryNameById  Error. " + exc.getStackTrace());
            }
            return "loaded..";

        }
    }

    /**
     * Opens by chapter number instead of list position, shows no loading dialog, and only logs
     * errors.
     */
    private class OpenSurahByNumberTask extends AsyncTask<Integer, Void, String> {
        private Context context;

        public OpenSurahByNumberTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... integers) {
            int surahNumber = integers[0];
            try {

                // Surah 18 reads chapter 18 and stores positionOfList 17, the same zero-based
                // value OpenSurahTask saves for that chapter. Here the preferences are committed
                // before the activity starts.
                currentSurahTitle = surahDao.getChapterById(surahNumber).getName();
                Intent intent = new Intent(SurahTranslationMainScreen.this, PostSurahDataActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                prefsEditor.putString("Title", currentSurahTitle);
                prefsEditor.putInt("positionOfList", surahNumber - 1);
                prefsEditor.commit();
                context.startActivity(intent);

            } catch (Exception exc) {
                Log.i("1122333loadsurah", exc.getMessage());
            }
            return "loaded..";

        }
    }
}
