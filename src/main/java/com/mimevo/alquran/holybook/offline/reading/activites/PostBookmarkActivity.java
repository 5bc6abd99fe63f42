/*
 * Lists saved ayat bookmarks from a Room database and lets the user delete them. onCreate attaches
 * the adapter to an empty list, and LoadBookmarksTask then fills that same list off the main
 * thread. A row's delete action opens a confirmation dialog; Yes runs DeleteBookmarkTask, which
 * rebuilds the row's BookMarkData, deletes it through the DAO, drops it from the list and restarts
 * this activity. The bookmark count is written under key_ListSize in the default shared
 * preferences after loading, on each resume and on back. A separate long-click dialog removes an
 * item from the list only.
 */
package com.mimevo.alquran.holybook.offline.reading.activites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AyatBookmarkAdapter;
import base.BaseActivity;
import app.core.AppPrefs;
import app.dao.BookMarkDataDao;
import entity.BookMarkData;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabaseTranslation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PostBookmarkActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    RecyclerView recyclerView;
    TextView headerText;
    private ImageView backButton;
    AyatBookmarkAdapter bookmarkAdapter;
    /**
     * The one list shared by the adapter and both tasks. It is changed only on the main thread,
     * but DeleteBookmarkTask reads it on a background thread.
     */
    List<BookMarkData> bookmarks;
    List<Object> pendingItems = new ArrayList<>();
    Context context;
    /**
     * Holds the latest delete task so onDestroy can cancel it.
     */
    DeleteBookmarkTask deleteTask;
    SharedPreferences preferences;
    int languagePosition;
    /**
     * Started once at the end of onCreate and cancelled in onDestroy.
     */
    LoadBookmarksTask loadTask;
    LinearLayout emptyLayout;
    AppDatabaseTranslation database;
    /**
     * Taken from the translation database in onCreate, before either task can run.
     */
    BookMarkDataDao bookmarkDao;
    /**
     * Loads bookmarks off the main thread, then adds them on the main thread to the same list the
     * adapter holds and updates the empty view.
     */
    private class LoadBookmarksTask extends AsyncTask<Integer, Void, String> {
        private Context context;
        private List<BookMarkData> loaded = new ArrayList<>();

        public LoadBookmarksTask(Context context) {
            this.context = context;
        }

        @SuppressLint("Range")
        @Override
        protected String doInBackground(Integer... arg0) {
            try {
                // The DAO result replaces the empty default; if the query throws, loaded stays
                // empty and onPostExecute adds nothing.
                loaded = bookmarkDao.getAllBookMarks();
                return "";
            } catch (Exception e2) {
                Log.i("1122333loadsurah", e2.getMessage());
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            // Appends to the adapter's list. Because the list starts empty and the task runs once
            // per activity, no duplicates arise.
            bookmarks.addAll(loaded);
            preferences.edit().putInt("key_ListSize", bookmarks.size()).apply();

            // The empty view tracks the list after loading; for example, zero bookmarks shows it
            // and three hide it.
            if (bookmarks.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            bookmarkAdapter.notifyDataSetChanged();
        }
    }
    private class DeleteBookmarkTask extends AsyncTask<Integer, Void, Integer> {
        private Context context;

        public DeleteBookmarkTask(Context context) {
            this.context = context;
        }

        @SuppressLint("Range")
        @Override
        protected Integer doInBackground(Integer... params) {
            // The position comes from the adapter's delete callback through showDeleteDialog.
            int pos = params[0];

            try {
                int surahID = bookmarks.get(pos).getSurahNumber();

                // The fifth field is the surah number * 1000 plus the ayat number; for example,
                // ayat 255 of surah 2 gives 2255.
                BookMarkData bookMarkData = new BookMarkData(
                        surahID,
                        bookmarks.get(pos).getSurahName(),
                        bookmarks.get(pos).getArabicText(),
                        bookmarks.get(pos).getTranslationText(),
                        surahID * 1000 + bookmarks.get(pos).getAyatNumber(),
                        bookmarks.get(pos).getAyatNumber()
                );

                // The DAO receives an object rebuilt from the listed row's fields, not the list
                // element itself.
                bookmarkDao.deleteBookMark(bookMarkData);


            } catch (Exception e) {
                // Any failure is rethrown as a RuntimeException, so onPostExecute does not run for
                // that delete.
                throw new RuntimeException(" postsuradata Getarabic data loaded  Error. " + e.getStackTrace());
            }
            return pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer pos) {
            super.onPostExecute(pos);
            Log.i("1122334post", pos + "position is");
            // The cast picks List.remove(int index) rather than remove(Object); an Integer
            // argument would look for an equal element instead.
            bookmarks.remove((int) pos);
            // notifyItemRemoved plays the removal for one row; the full refresh that follows
            // redraws every row.
            bookmarkAdapter.notifyItemRemoved(pos);
            bookmarkAdapter.notifyDataSetChanged();
            // reopen the screen so the list is reloaded from the database
            Intent intent = new Intent(PostBookmarkActivity.this, PostBookmarkActivity.class);
            startActivity(intent);
            finish();
            if (bookmarks.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * A new task per delete, since an AsyncTask can be executed only once.
     */
    private void startDeleteTask(int pos) {
        deleteTask = new DeleteBookmarkTask(context);
        deleteTask.execute(pos);
    }
    /**
     * Changes only the in-memory list and the adapter; no database call is made here.
     */
    @SuppressLint("WrongConstant")
    public void removeBookmark(final int pos) {
        // Removes by object, then notifies at pos. This matches only while the list order is the
        // adapter's order.
        BookMarkData bookMarkRemove = bookmarks.get(pos);
        bookmarks.remove(bookMarkRemove);
        bookmarkAdapter.notifyItemRemoved(pos);
    }
    /**
     * Yes starts the background delete and closes the dialog; No only closes it. The dialog is not
     * cancelable by back or outside touches.
     */
    public void showDeleteDialog(final int pos) {
        final Dialog dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_remove_bookmark);
        final Window window = Objects.requireNonNull(dialog.getWindow());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView btnYes = dialog.findViewById(R.id.btnYes);
        final TextView btnNo = dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startDeleteTask(pos);

                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, context.getResources().getString(R.string.could_launch_the_market), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Stores the current count, then opens SurahTranslationMainScreen and closes this screen.
        Intent intent = new Intent(this, SurahTranslationMainScreen.class);
        int listSize = bookmarks.size();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_ListSize", listSize);
        editor.apply();
        // With CLEAR_TOP, activities above an existing
        // SurahTranslationMainScreen are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        // Runs only where this activity is set as a view's click listener; onCreate gives
        // backButton its own listener that just finishes.
        if (view.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    @Override
    @SuppressLint({"WrongViewCast", "ByteOrderMark"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.applyTheme(this, AppPrefs.getSavedTheme(this));

        setContentView(R.layout.activity_post_bookmark_new_design_screen);


        // The activity itself serves as the context that the dialogs and tasks receive.
        PostBookmarkActivity.this.context = PostBookmarkActivity.this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        languagePosition = preferences.getInt("langPos", 0);
        emptyLayout = findViewById(R.id.relativeempty);
        headerText = findViewById(R.id.textView3);
        recyclerView = findViewById(R.id.rec);
        database = AppDatabaseTranslation.Companion.getDatabase(PostBookmarkActivity.this);
        bookmarkDao = database.getBookMarkDataDao();
        // Created before the adapter so the adapter and both tasks share this exact instance.
        bookmarks = new ArrayList<>();

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (isRTL) {
            backButton.setRotationY(180);
        }



        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reports the tapped row's position, which becomes the delete dialog's
        // position.
        bookmarkAdapter = new AyatBookmarkAdapter(this, bookmarks, new AyatBookmarkAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                showDeleteDialog(position);
            }
        });

        // The list is still empty here, so the empty view shows until the load task finishes.
        if (bookmarks.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }


        recyclerView.setAdapter(bookmarkAdapter);
        bookmarkAdapter.notifyDataSetChanged();


        // Started last, after the adapter is attached, so onPostExecute can notify it.
        loadTask = new LoadBookmarksTask(this);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) interrupts the background work, and a cancelled task skips
            // onPostExecute.
            loadTask.cancel(true);
        }
        if (deleteTask != null) {
            deleteTask.cancel(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

    }
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Long clicks go through DeleteConfirmDialog; returning true marks the event as handled.
        PostBookmarkActivity.DeleteConfirmDialog dialog = new PostBookmarkActivity.DeleteConfirmDialog();
        dialog.show(this, "Are You Sure You Want to delete this postimgbookmark ?", position);
        return true;
    }

    /**
     * An inner class, so it uses the activity's context field and calls the activity's
     * removeBookmark.
     */
    class DeleteConfirmDialog {

        /**
         * Uses the same layout as showDeleteDialog, but Yes only calls removeBookmark.
         */
        public void show(Activity callingActivity, String msg, final int pos) {

            final Dialog dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_remove_bookmark);
            final Window window = Objects.requireNonNull(dialog.getWindow());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final TextView btnYes = dialog.findViewById(R.id.btnYes);
            final TextView btnNo = dialog.findViewById(R.id.btnNo);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PostBookmarkActivity.this.removeBookmark(pos);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, context.getResources().getString(R.string.could_launch_the_market), Toast.LENGTH_SHORT).show();
                    }
                    dialog.cancel();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Written on every resume. The first resume can come before the load task finishes, so the
        // task writes the count again once the list is loaded.
        int listSize = bookmarks.size();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_ListSize", listSize);
        editor.apply();

    }
}
