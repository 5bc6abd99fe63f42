/*
 * Checks the surah and juz index: its two lists, the number search fields, the bookmark checkboxes
 * that write through BookmarkDao, and the row taps that open the reader at a page. Bookmark writes
 * finish off the main thread, so tests poll the database with await() while the main looper
 * advances, and settle() lets the lists lay out before rows are fetched. AppDatabase is a
 * singleton, and the @After hook closes and clears it so each test starts with an empty store.
 * ReaderTest.next() picks up the intent a tap starts, and pageOfReader() builds the reader from it
 * to read its opening page.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabase;
import com.mimevo.alquran.holybook.offline.reading.fragments.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dao.BookmarkDao;
import entity.Bookmark;

@RunWith(RobolectricTestRunner.class)
public class QuranIndexTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        if (AppDatabase.getInstance() != null) AppDatabase.getInstance().close();
        // Closing alone would leave a closed instance for the next test; clearing it makes
        // getDatabase build a new one.
        AppDatabase.setInstance(null);
    }

    private BookmarkDao dao() {
        return AppDatabase.Companion.getDatabase(context).getBookmarkDao();
    }

    private static void settle() {
        // Advances the main looper's clock by 100 ms, so work posted with a short delay runs as
        // well as work that is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep, about five seconds; on timeout it returns quietly
        // and the caller's assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            settle();
        }
    }

    private static RecyclerView.ViewHolder row(SearchActivity index, int listId, int position) {
        settle();
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, which is why
        // settle() runs first.
        return ((RecyclerView) index.findViewById(listId)).findViewHolderForAdapterPosition(position);
    }

    private static SearchActivity search(SearchActivity index, int fieldId, String text) {
        ((EditText) index.findViewById(fieldId)).setText(text);
        return index;
    }

    private static int pageOfReader(Intent intent) {
        QaedaFragmentActivity1 reader = Robolectric.buildActivity(QaedaFragmentActivity1.class, intent).setup().get();
        return ((ViewPager) reader.findViewById(R.id.readerPager)).getCurrentItem();
    }

    private static List<Integer> pages(List<Bookmark> marks) {
        return marks.stream().map(Bookmark::getPage).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void surahTapOpensTheReaderAtTheSurahsPage() {
        SearchActivity index = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TabLayout tabs = index.findViewById(R.id.topTabs);
        assertEquals("By Surah", tabs.getTabAt(0).getText().toString());
        assertEquals("By Juz", tabs.getTabAt(1).getText().toString());
        assertEquals(114, ((RecyclerView) index.findViewById(R.id.rvSurah)).getAdapter().getItemCount());
        assertEquals(30, ((RecyclerView) index.findViewById(R.id.rvJuz)).getAdapter().getItemCount());

        // Typing "3" filters the surah list, so row 0 is surah 3, shown zero-padded as "03".
        search(index, R.id.etSurahSearch, "3");
        RecyclerView.ViewHolder surah3 = row(index, R.id.rvSurah, 0);
        assertEquals("03", ((TextView) surah3.itemView.findViewById(R.id.tvNumber)).getText().toString());
        surah3.itemView.performClick();
        Intent intent = ReaderTest.next();
        assertEquals(QaedaFragmentActivity1.class.getName(), intent.getComponent().getClassName());
        // Surah 3 opens at pager item 554, which the reader prints from the end as 604 - 554 =
        // page 50.
        assertEquals(554, pageOfReader(intent));
    }

    @Test
    public void surahOutOfRangeKeepsTheFullListAndSaysSo() {
        // 200 is above 114, so no filter is applied and a toast names the limit.
        SearchActivity index = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), R.id.etSurahSearch, "200");
        assertEquals(114, ((RecyclerView) index.findViewById(R.id.rvSurah)).getAdapter().getItemCount());
        assertEquals(context.getString(R.string.maximum_number_of_surah), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surahCheckboxBookmarksItsPageAndUncheckingAsksFirst() throws Exception {
        SearchActivity index = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Row 1 of the unfiltered list is surah 2, whose bookmark is stored as page 602.
        CheckBox box = row(index, R.id.rvSurah, 1).itemView.findViewById(R.id.bookMark);
        box.performClick();
        await(() -> !dao().getAllBookmarks().isEmpty());
        assertEquals(List.of(602), pages(dao().getAllBookmarks()));
        ((RecyclerView) index.findViewById(R.id.rvSurah)).getAdapter().notifyDataSetChanged();
        box = row(index, R.id.rvSurah, 1).itemView.findViewById(R.id.bookMark);
        assertTrue(box.isChecked());

        box.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnNo).performClick();
        // Answering No leaves the box ticked and the bookmark in place.
        assertTrue(box.isChecked());
        settle();
        assertEquals(List.of(602), pages(dao().getAllBookmarks()));

        box.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Only Yes removes the row from the database.
        await(() -> dao().getAllBookmarks().isEmpty());
        assertTrue(dao().getAllBookmarks().isEmpty());
    }

    @Test
    public void juzSearchBookmarksItsStartPageAndOpensTheReaderThere() throws Exception {
        SearchActivity index = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), R.id.etJuzSearch, "30");
        RecyclerView.ViewHolder juz30 = row(index, R.id.rvJuz, 0);
        assertEquals("30", ((TextView) juz30.itemView.findViewById(R.id.tvNumber)).getText().toString());
        assertFalse(((CheckBox) juz30.itemView.findViewById(R.id.bookMark)).isChecked());
        juz30.itemView.findViewById(R.id.bookMark).performClick();
        await(() -> !dao().getAllBookmarks().isEmpty());
        // Juz 30 bookmarks pager item 22.
        assertEquals(List.of(22), pages(dao().getAllBookmarks()));

        juz30.itemView.performClick();
        Intent intent = ReaderTest.next();
        // The tap marks the launch with calling-activity 1005, the same value the bookmark list
        // uses in ReaderTest.
        assertEquals(1005, intent.getIntExtra("calling-activity", 0));
        assertEquals(22, pageOfReader(intent));

        // A new index shows the stored bookmark checked, in the juz list and not in the surah list.
        SearchActivity again = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), R.id.etJuzSearch, "30");
        assertTrue(((CheckBox) row(again, R.id.rvJuz, 0).itemView.findViewById(R.id.bookMark)).isChecked());
        // Surah and juz bookmarks are kept apart, so the stored juz page ticks only the juz row.
        assertFalse(((CheckBox) row(again, R.id.rvSurah, 0).itemView.findViewById(R.id.bookMark)).isChecked());
    }

    @Test
    public void aSearchAfterTickingShowsTheStoredTick() throws Exception {
        SearchActivity index = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), R.id.etSurahSearch, "3");
        row(index, R.id.rvSurah, 0).itemView.findViewById(R.id.bookMark).performClick();
        search(index, R.id.etJuzSearch, "30");
        row(index, R.id.rvJuz, 0).itemView.findViewById(R.id.bookMark).performClick();
        await(() -> dao().getAllBookmarks().size() == 2);
        // Clearing each field and typing again rebuilds the filtered rows, which must then show
        // the ticks stored in the database.
        search(search(index, R.id.etSurahSearch, ""), R.id.etSurahSearch, "3");
        search(search(index, R.id.etJuzSearch, ""), R.id.etJuzSearch, "30");
        assertTrue(((CheckBox) row(index, R.id.rvSurah, 0).itemView.findViewById(R.id.bookMark)).isChecked());
        assertTrue(((CheckBox) row(index, R.id.rvJuz, 0).itemView.findViewById(R.id.bookMark)).isChecked());
    }
}
