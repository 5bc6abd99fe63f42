/*
 * Exercises the translation reader: the surah list and its number search, a surah's ayat with the
 * chosen translation, the ayah row adapter, and ayah bookmarks stored in the Room translation
 * database. Before each test the user is marked subscribed and paused-looper AsyncTasks run inline
 * on the calling thread, so database work finishes within a tap. After each test the shared
 * database is closed and cleared, so the next test opens a new one. Lists are measured and laid
 * out at a fixed size so view holders exist, and openSurah searches and taps as a user would, then
 * builds the surah screen from the started intent.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.PostBookmarkActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.PostSurahDataActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SurahTranslationMainScreen;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabaseTranslation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.adapters.SurahAdapter;
import app.core.AppPrefs;
import app.dao.BookMarkDataDao;
import entity.ArabicUrdu;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void subscriberWithTasksInline() {
        AppPrefs.getEditor(app).putBoolean("subscribe", true).commit();
        // Running each AsyncTask's background work on the calling thread makes it synchronous, so
        // results are ready when the tap returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void closeDatabase() {
        // The instance is null when the test never opened the database.
        if (AppDatabaseTranslation.getInstance() != null) AppDatabaseTranslation.getInstance().close();
        // Clearing the singleton makes the next getDatabase call build a fresh instance instead of
        // reusing a closed one.
        AppDatabaseTranslation.setInstance(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static RecyclerView list(Activity activity, int id) {
        idle();
        RecyclerView rv = activity.findViewById(id);
        // A RecyclerView creates no rows until it is measured and laid out; at 1080 by 4000 the
        // first rows get holders, and a position outside that area returns null, so row() would
        // throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(Activity activity, int listId, int position) {
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private SurahTranslationMainScreen surahList() {
        return Robolectric.buildActivity(SurahTranslationMainScreen.class).setup().get();
    }

    /** Searches the surah list for the number and taps the row, as a user opens a surah. */
    private PostSurahDataActivity openSurah(String number) {
        SurahTranslationMainScreen screen = surahList();
        ((EditText) screen.findViewById(R.id.etSurahAudioSearch)).setText(number);
        row(screen, R.id.rvSurahForTranslation, 0).findViewById(R.id.mycard).performClick();
        Intent intent = next();
        // Robolectric records the started intent without launching it, so the surah screen is
        // built from it here.
        return Robolectric.buildActivity(PostSurahDataActivity.class, intent).setup().get();
    }

    private static String translationOf(Activity surah, int position) {
        return text(row(surah, R.id.my_recycler, position), R.id.textView2);
    }

    private BookMarkDataDao bookmarks() {
        return AppDatabaseTranslation.Companion.getDatabase(app).getBookMarkDataDao();
    }

    @Test
    public void surahListShowsAllChaptersAndSearchOpensTheSurah() {
        SurahTranslationMainScreen screen = surahList();
        assertEquals(114, list(screen, R.id.rvSurahForTranslation).getAdapter().getItemCount());

        EditText search = screen.findViewById(R.id.etSurahAudioSearch);
        // 115 is above the last surah, so the list stays at 114 and a toast is shown.
        search.setText("115");
        assertEquals(114, list(screen, R.id.rvSurahForTranslation).getAdapter().getItemCount());
        assertEquals("Maximum number of surah are 114!", ShadowToast.getTextOfLatestToast());

        search.setText("112");
        View row = row(screen, R.id.rvSurahForTranslation, 0);
        assertEquals(1, list(screen, R.id.rvSurahForTranslation).getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", text(row, R.id.al_fatiha));
        assertEquals("4 verses", text(row, R.id.surahverses));

        row.findViewById(R.id.mycard).performClick();
        assertEquals(PostSurahDataActivity.class.getName(), next().getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("Al-Ikhlas", prefs.getString("Title", ""));
        // Surah 112 is stored as 111, its zero-based place in the full list.
        assertEquals(111, prefs.getInt("positionOfList", -1));
    }

    @Test
    public void surahShowsItsAyatWithTheChosenTranslationAndRemembersIt() {
        PostSurahDataActivity surah = openSurah("112");
        assertEquals(4, list(surah, R.id.my_recycler).getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", text(surah.getWindow().getDecorView(), R.id.tooltbartitle));
        assertEquals("قُلْ هُوَ اللَّهُ أَحَدٌ", text(row(surah, R.id.my_recycler, 0), R.id.textView));
        assertEquals("کہو وہ اللہ ایک ہے", translationOf(surah, 0));

        surah.findViewById(R.id.lngimage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing English updates the rows already on screen without reopening the surah.
        dialog.findViewById(R.id.rbEnglish).performClick();
        assertEquals("Say: He is Allah, the One", translationOf(surah, 0));

        // A new screen built from the same intent still shows English, so the choice persisted;
        // row 3 is the last ayah.
        PostSurahDataActivity again = Robolectric.buildActivity(PostSurahDataActivity.class, surah.getIntent()).setup().get();
        assertEquals("Nor is there any equal to Him", translationOf(again, 3));
    }

    @Test
    public void alFatihaPairsTheScreensOwnLinesWithItsAyat() {
        PostSurahDataActivity surah = openSurah("1");
        // The screen shows six rows, and the first carries ayah number 2.
        assertEquals(6, list(surah, R.id.my_recycler).getAdapter().getItemCount());
        View first = row(surah, R.id.my_recycler, 0);
        assertEquals("2", text(first, R.id.ayatNotext));
        assertTrue(text(first, R.id.textView).startsWith("الْحَمْدُ"));
        assertTrue(translationOf(surah, 0).startsWith("سب تعریفیں"));
    }

    @Test
    public void surahWhoseAyatDoNotShipOpensWithItsTitleAndAnEmptyList() {
        PostSurahDataActivity surah = openSurah("36");
        assertEquals("Ya-Sin", text(surah.getWindow().getDecorView(), R.id.tooltbartitle));
        // No rows were laid out, so the list has no child views.
        assertEquals(0, list(surah, R.id.my_recycler).getChildCount());
    }

    @Test
    public void aReboundAyahRowStartsCollapsedAndSharesItsOwnVerse() {
        List<String> shared = new ArrayList<>();
        // Real ayat of surah 112 from the database, with translations overwritten so the shared
        // text is predictable.
        ArrayList<ArabicUrdu> ayat = new ArrayList<>(AppDatabaseTranslation.Companion.getDatabase(app).getArabicUrduDao().getArabicUrduByChapter(112));
        for (ArabicUrdu ayah : ayat) ayah.setTranslation("Ayah " + ayah.getAyatNo());
        SurahAdapter adapter = new SurahAdapter(app, ayat, (ayah, translation) -> shared.add(translation));
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        SurahAdapter.SurahViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        // A second holder is bound so the first holder's share can be checked against a neighbour.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 1);
        // Sharing from the holder bound to position 0 hands back "Ayah 1", its own verse.
        first.shareIcon.performClick();
        assertEquals(List.of("Ayah 1"), shared);

        first.expandButton.performClick();
        // Rebinding the expanded holder to another position must reset it to collapsed: panel
        // gone, expand button shown.
        adapter.onBindViewHolder(first, 2);
        assertEquals(View.GONE, first.hiddenPanel.getVisibility());
        assertEquals(View.VISIBLE, first.expandButton.getVisibility());
    }

    @Test
    public void ayatBookmarksOfDifferentSurahsAreSeparateRows() {
        // 112:2 and 113:1 gave the same key when the key was surah + ayat.
        PostSurahDataActivity ikhlas = openSurah("112");
        ImageView icon = row(ikhlas, R.id.my_recycler, 1).findViewById(R.id.imageView5);
        // The drawable resource changes on tap, showing the ayah is now marked.
        assertEquals(2131230899, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(2131231013, shadowOf(icon.getDrawable()).getCreatedFromResId());

        PostSurahDataActivity falaq = openSurah("113");
        row(falaq, R.id.my_recycler, 0).findViewById(R.id.imageView5).performClick();
        // Bookmarks are looked up by ayah number as text and surah number, so both rows exist
        // separately.
        assertTrue(bookmarks().isBookmarked("2", 112));
        assertTrue(bookmarks().isBookmarked("1", 113));

        // Removing asks first; yes deletes only this ayah's row.
        row(falaq, R.id.my_recycler, 0).findViewById(R.id.imageView5).performClick();
        // Yes in the confirmation dialog removes the bookmark.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(bookmarks().isBookmarked("1", 113));
        assertTrue(bookmarks().isBookmarked("2", 112));
    }

    @Test
    public void ayatBookmarksListCreatePostAndDelete() throws InterruptedException {
        SurahTranslationMainScreen screen = surahList();
        // The bookmark button's intent is kept and used twice, before and after a bookmark exists.
        screen.findViewById(R.id.btnBookMark).performClick();
        Intent toBookmarks = next();
        Activity empty = Robolectric.buildActivity(PostBookmarkActivity.class, toBookmarks).setup().get();
        idle();
        // With no bookmarks the empty placeholder is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.relativeempty).getVisibility());

        PostSurahDataActivity ikhlas = openSurah("112");
        row(ikhlas, R.id.my_recycler, 2).findViewById(R.id.imageView5).performClick();

        // A new screen from the same intent now lists the bookmark added to ayah 3.
        PostBookmarkActivity page = Robolectric.buildActivity(PostBookmarkActivity.class, toBookmarks).setup().get();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.relativeempty).getVisibility());
        View row = row(page, R.id.rec, 0);
        assertEquals("Ayat No: 3   Al-Ikhlas", text(row, R.id.textView5));
        assertEquals("لَمْ يَلِدْ وَلَمْ يُولَدْ", text(row, R.id.textView));

        // Create post opens the home screen with the ayah's texts (from a worker thread).
        row.findViewById(R.id.createpostbutton).performClick();
        Intent home = null;
        // The start comes from a worker thread outside the looper, so this polls up to 250 times
        // at 20 ms, about five seconds, idling each time.
        for (int i = 0; i < 250 && home == null; i++) {
            Thread.sleep(20);
            home = next();
        }
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Al-Ikhlas", home.getStringExtra("suraName"));
        assertEquals("3", home.getStringExtra("ayatNo"));
        assertEquals("لَمْ يَلِدْ وَلَمْ يُولَدْ", home.getStringExtra("arabic"));

        row.findViewById(R.id.imageView5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        idle();
        // Yes removed the only bookmark, and the list screen is started again.
        assertTrue(bookmarks().getAllBookMarks().isEmpty());
        assertEquals(PostBookmarkActivity.class.getName(), next().getComponent().getClassName());
    }
}
