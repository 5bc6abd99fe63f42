/*
 * Checks the page reader, the bookmark list and the download of page images. The reader takes its
 * start item from the "callpage2" extra, writes each shown page to shared preferences, and hands
 * off to DownloadActivity when its pages folder is missing. bucketWithPages() builds a local zip
 * and points the "amplify.bucket" system property at its folder, so the copy and unzip run without
 * a network. The @After hook resets the database singleton, the property and any unpacked pages,
 * so each test starts with nothing downloaded.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mimevo.alquran.holybook.offline.reading.activites.BookMarkd;
import com.mimevo.alquran.holybook.offline.reading.activites.DownloadActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;
import com.mimevo.alquran.holybook.offline.reading.database.room.AppDatabase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noBucketNoPagesNoDatabase() throws Exception {
        if (AppDatabase.getInstance() != null) AppDatabase.getInstance().close();
        AppDatabase.setInstance(null);
        System.clearProperty("amplify.bucket");
        // The parent of the pages folder is removed, so anything unpacked beside the pages goes as
        // well.
        File folder = QaedaFragmentActivity1.pagesFolder(context).getParentFile();
        if (folder.exists()) {
            try (Stream<Path> files = Files.walk(folder.toPath())) {
                // Reverse order puts children before their directory, because a directory can be
                // deleted only once it is empty.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no activity was started; one test relies on this to show the reader
        // stayed put.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static QaedaFragmentActivity1 reader(Intent intent) {
        return Robolectric.buildActivity(QaedaFragmentActivity1.class, intent).setup().get();
    }

    static int savedPage(Context context) {
        // -1 means no page has been saved yet.
        return context.getSharedPreferences("mFile", Context.MODE_PRIVATE).getInt("page", -1);
    }

    /** Puts a zip of placeholder pages 1 and 2 into the bucket under the key DownloadActivity asks for. */
    private void bucketWithPages() throws Exception {
        File bucket = tmp.newFolder("bucket");
        File key = new File(bucket, "pages/quranImages.zip.zip");
        key.getParentFile().mkdirs();
        // The app's own drawable supplies real PNG content for both entries, so the reader can
        // decode them.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/juz1.png"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(key))) {
            for (String name : new String[]{"1.png", "2.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(png);
            }
        }
        System.setProperty("amplify.bucket", bucket.getPath());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Unlike QuranIndexTest.await, this runs only work already due and does not move the
            // clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void readerOpensAtCallpage2AndSavesEachPageShown() {
        Intent intent = new Intent(context, QaedaFragmentActivity1.class)
                .putExtra("callpage2", 555).putExtra("calling-activity", 1004);
        ViewPager pager = reader(intent).findViewById(R.id.readerPager);
        assertEquals(555, pager.getCurrentItem());
        // Opening writes the page at once, not only after a page change.
        assertEquals(555, savedPage(context));
        pager.setCurrentItem(554);
        // Each page change writes the new item.
        assertEquals(554, savedPage(context));
    }

    @Test
    public void startNewReadingOpensAtPageOne() {
        Intent intent = new Intent(context, QaedaFragmentActivity1.class).putExtra("callpage2", 604);
        // 604 maps to item 603, which prints as page 604 - 603 = 1.
        assertEquals(603, ((ViewPager) reader(intent).findViewById(R.id.readerPager)).getCurrentItem());
        assertEquals(603, savedPage(context));
    }

    @Test
    public void bookmarkedPageListsInBookMarkdAndOpensTheReaderThere() throws Exception {
        // Stores a bookmark on pager item 555.
        AppDatabase.Companion.getDatabase(context).getBookmarkDao().updateBookmark(555, 1);
        BookMarkd bookmarks = Robolectric.buildActivity(BookMarkd.class).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.listViewBookmarkd);
        // The adapter is attached only after the bookmarks have been loaded off the main thread.
        QuranIndexTest.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        // Item 555 is listed by its printed number, 604 - 555 = 49.
        assertEquals("Page 49", row.getText().toString());
        row.performClick();
        Intent intent = next();
        assertEquals(QaedaFragmentActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals(1005, intent.getIntExtra("calling-activity", 0));
        assertEquals(555, ((ViewPager) reader(intent).findViewById(R.id.readerPager)).getCurrentItem());
    }

    @Test
    public void noBookmarksShowsTheEmptyView() throws Exception {
        BookMarkd bookmarks = Robolectric.buildActivity(BookMarkd.class).setup().get();
        View empty = bookmarks.findViewById(R.id.emptyLayout);
        QuranIndexTest.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With no stored bookmarks the empty view is shown and the list is hidden.
        assertEquals(View.GONE, bookmarks.findViewById(R.id.listViewBookmarkd).getVisibility());
    }

    @Test
    public void readerWithoutPagesStartsTheDownload() {
        // The @After hook deleted any pages, so the reader has none to show.
        reader(new Intent(context, QaedaFragmentActivity1.class).putExtra("callpage2", 603));
        assertEquals(DownloadActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void downloadUnzipsThePagesTheReaderShows() throws Exception {
        bucketWithPages();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        File pages = QaedaFragmentActivity1.pagesFolder(context);
        // Entries are written as 1 and then 2, so waiting for 2.png covers both files.
        await(() -> new File(pages, "2.png").isFile());
        assertTrue(new File(pages, "1.png").isFile());
        assertEquals("100 %", ((TextView) download.findViewById(R.id.tvPercentage)).getText().toString());
        assertTrue(((TextView) download.findViewById(R.id.tvFileSize)).getText().toString().endsWith(" B"));
        // After a finished download, the back button closes the screen.
        download.onBackPressed();
        assertTrue(download.isFinishing());

        QaedaFragmentActivity1 reader = reader(new Intent(context, QaedaFragmentActivity1.class).putExtra("callpage2", 603));
        // With the pages in place, the reader starts nothing else.
        assertNull(next());
        for (Fragment page : reader.getSupportFragmentManager().getFragments()) {
            ImageView image = page.requireView().findViewById(R.id.pageImage);
            // Each fragment's argument is a pager item, and its image is named by the printed
            // page, so item 603 loads 1.png.
            int printed = 604 - page.requireArguments().getInt("page");
            assertEquals(new File(pages, printed + ".png").getPath(),
                    shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath());
        }
    }

    @Test
    public void missingKeyReportsFailureAndKeepsTheScreen() throws Exception {
        // The empty bucket has no zip under the key, so the download fails.
        System.setProperty("amplify.bucket", tmp.newFolder("empty").getPath());
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        await(() -> ShadowLog.getLogsForTag("MyAmplifyApp").stream().anyMatch(l -> l.msg.equals("Download Failure")));
        assertTrue(ShadowLog.getLogsForTag("MyAmplifyApp").stream().anyMatch(l -> l.msg.equals("Download Failure")));
        download.onBackPressed();
        // Back during a failed download keeps the screen open and explains why with a toast.
        assertFalse(download.isFinishing());
        assertEquals("You will not able to see download progress", ShadowToast.getTextOfLatestToast());
        // A failure leaves no pages folder, so the reader would still send the user to the
        // download.
        assertFalse(QaedaFragmentActivity1.pagesFolder(context).exists());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        bucketWithPages();
        // create() runs no posted work, so the copy's reports wait in the queue until after cancel.
        Activity download = Robolectric.buildActivity(DownloadActivity.class).create().get();
        // Real time for the background copy to begin before the cancel.
        Thread.sleep(300);
        download.findViewById(R.id.btnCancel).performClick();
        assertTrue(download.isFinishing());
        // Runs the reports that waited in the queue; the cancel must stop them from moving the
        // percentage or leaving pages behind.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 %", ((TextView) download.findViewById(R.id.tvPercentage)).getText().toString());
        assertFalse(QaedaFragmentActivity1.pagesFolder(context).exists());
    }
}
