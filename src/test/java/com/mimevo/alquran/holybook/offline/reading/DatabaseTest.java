/*
 * Opens the app's two Room databases from their assets under Robolectric and checks the chapter,
 * ayah and bookmark DAOs. Each database is held as a single instance, so @After closes both and
 * sets them to null, and the next getDatabase builds a fresh one. The page-bookmark test relies on
 * that mid-test to show its data survives a reopen.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabase;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabaseTranslation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.dao.ArabicUrduDao;
import app.dao.BookMarkDataDao;
import app.dao.BookmarkDao;
import app.dao.ChapterDao;
import entity.ArabicUrdu;
import entity.BookMarkData;
import entity.Bookmark;
import entity.Chapter;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabases() {
        // The null checks let this run after tests that never opened one of the databases.
        if (AppDatabase.getInstance() != null) AppDatabase.getInstance().close();
        if (AppDatabaseTranslation.getInstance() != null) AppDatabaseTranslation.getInstance().close();
        AppDatabase.setInstance(null);
        AppDatabaseTranslation.setInstance(null);
    }

    @Test
    public void translationDatabaseOpensFromAssetsWithChaptersAndAyat() {
        AppDatabaseTranslation db = AppDatabaseTranslation.Companion.getDatabase(ctx);
        ChapterDao chapters = db.getChapterDao();
        assertEquals(114, chapters.getAllChapters().size());
        // Surah 112 has 4 ayat and number text 112. Surah 115 is past the last one and gives null.
        Chapter ikhlas = chapters.getChapterById(112);
        assertEquals("112", ikhlas.getNumber());
        assertEquals(4, ikhlas.getVerseCount().intValue());
        assertNull(chapters.getChapterById(115));

        ArabicUrduDao ayat = db.getArabicUrduDao();
        List<ArabicUrdu> fatiha = ayat.getArabicUrduByChapter(1);
        // Chapter 1 yields 6 rows, with ayat numbers 2 to 7, so ayah 1 is not among them.
        assertEquals(6, fatiha.size());
        assertEquals("2", fatiha.get(0).getAyatNo());
        assertEquals("7", fatiha.get(5).getAyatNo());
        assertEquals(6, ayat.getArabicUrduByChapter(114).size());
        // Chapter 2 yields no rows at all.
        assertTrue(ayat.getArabicUrduByChapter(2).isEmpty());
    }

    @Test
    public void ayatBookmarksInsertExistAndDelete() {
        BookMarkDataDao dao = AppDatabaseTranslation.Companion.getDatabase(ctx).getBookMarkDataDao();
        assertTrue(dao.getAllBookMarks().isEmpty());
        // Ayah 3 of surah 112, with 112003 as its key.
        dao.insertBookMarks(new BookMarkData(3, "arabic", "urdu", "Al-Ikhlas", 112003, 112));
        assertTrue(dao.isBookmarked("3", 112));
        // Both the ayah text and the surah number must match, and a null ayah matches nothing.
        assertFalse(dao.isBookmarked("3", 113));
        assertFalse(dao.isBookmarked(null, 112));
        assertEquals("Al-Ikhlas", dao.getAllBookMarks().get(0).getSurahName());

        // Deletion matches the auto_increment key only.
        dao.deleteBookMark(new BookMarkData(null, null, null, null, 112003, null));
        assertFalse(dao.isBookmarked("3", 112));
    }

    @Test
    public void pageBookmarksUpdateListAndSurviveReopening() {
        BookmarkDao dao = AppDatabase.Companion.getDatabase(ctx).getBookmarkDao();
        assertTrue(dao.getAllBookmarks().isEmpty());
        // Pages 603 and 0 are set, then 0 is cleared, so only 603 should remain.
        dao.updateBookmark(603, 1);
        dao.updateBookmark(0, 1);
        dao.updateBookmark(0, 0);

        // A second open uses the file in place: the asset is copied only when none is there.
        closeDatabases();
        // Reading through a newly built instance shows the 603 write reached the file, not just
        // the closed instance.
        List<Bookmark> marks = AppDatabase.Companion.getDatabase(ctx).getBookmarkDao().getAllBookmarks();
        assertEquals(1, marks.size());
        assertEquals(603, marks.get(0).getPage().intValue());
    }
}
