/*
 * Drives SurahAudioActivity under Robolectric against a loopback HTTP server, whose address
 * reaches the app through the surah.audio.host system property. The server answers only surah
 * 112's file and counts every request, so tests can check how many downloads happened. Helpers
 * type a search, lay out the RecyclerView so its rows exist, and read the private mediaPlayer
 * field by reflection. Tests cover downloading then playing, pause and resume, release on destroy,
 * search filtering, the offline dialog and a failed download.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SurahAudioActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /** Ten silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono). */
    private static final byte[] MP3 = new byte[417 * 10];

    static {
        for (int i = 0; i < 10; i++) {
            MP3[i * 417] = (byte) 0xFF;
            MP3[i * 417 + 1] = (byte) 0xFB;
            MP3[i * 417 + 2] = (byte) 0x90;
            MP3[i * 417 + 3] = (byte) 0xC4;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void serveSurah112() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so a download finishes within a click
        // plus an idle instead of on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, and the bound port is read back for the
        // property below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Audio/post/audio/", exchange -> {
            requests.incrementAndGet();
            // Only the exact path for 112_a.mp3 is known. Any other surah gets 404 with length -1,
            // which sends no body.
            boolean known = exchange.getRequestURI().getPath().equals("/Audio/post/audio/112_a.mp3");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? MP3.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (known) body.write(MP3);
            }
        });
        server.start();
        // Set after start so it holds the bound port. stopServer clears it so it does not carry
        // into other tests.
        System.setProperty("surah.audio.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("surah.audio.host");
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including UI work that clicks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(SurahAudioActivity screen) {
        idle();
        RecyclerView rv = screen.findViewById(R.id.rvSurahAudio);
        // A fixed 1080x4000 measure and layout make the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns holders instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(SurahAudioActivity screen, int position) {
        // Throws NullPointerException if that position was not laid out, for example a row below
        // the 4000-pixel height.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static MediaPlayer player(SurahAudioActivity screen) throws Exception {
        // The player field is private, so it is read by reflection, and this breaks if the field
        // is renamed.
        Field field = SurahAudioActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(screen);
    }

    private SurahAudioActivity searchFor(String number) {
        // setup runs create, start and resume, and the search text is set afterwards, as a user
        // would type it on a live screen.
        SurahAudioActivity screen = Robolectric.buildActivity(SurahAudioActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSurahAudioSearch)).setText(number);
        return screen;
    }

    @Test
    public void tapDownloadsOnceThenPlaysPausesResumesAndRestartsAfterASearch() throws Exception {
        SurahAudioActivity screen = searchFor("112");
        View row = row(screen, 0);
        // Surah 112 is saved as 111.mp3, one less than its number.
        File file = new File(app.getFilesDir(), "111.mp3");
        // The shadow player can only prepare a source that has media info registered for that
        // exact file URI. Here the duration is 3000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(3000, 0));

        row.findViewById(R.id.ivPlay).performClick();
        idle();
        assertArrayEquals(MP3, Files.readAllBytes(file.toPath()));
        assertEquals("Surah audio downloaded successfully.", ShadowToast.getTextOfLatestToast());
        MediaPlayer player = player(screen);
        assertTrue(player.isPlaying());
        // 3000 ms shows as 0:00:03 after the separator.
        assertEquals(" / 0:00:03", text(row, R.id.textViewTotalTime));
        // Requests so far, kept to show that later taps reuse the saved file instead of
        // downloading again.
        int served = requests.get();

        // Moves the clock one second while playing, so the resumed position below is at least 1000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.findViewById(R.id.ivPlay).performClick();
        assertFalse(player.isPlaying());

        row.findViewById(R.id.ivPlay).performClick();
        // Resuming keeps the same player object instead of building a new one.
        assertSame(player, player(screen));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 1000);
        assertEquals(served, requests.get());

        // Paused, then a search stops the player: the next tap plays the surah from its start.
        row.findViewById(R.id.ivPlay).performClick();
        ((EditText) screen.findViewById(R.id.etSurahAudioSearch)).setText("");
        ((EditText) screen.findViewById(R.id.etSurahAudioSearch)).setText("112");
        // Looks the row up again because the search rebinds the list; surah 112 is again at
        // position 0.
        row(screen, 0).findViewById(R.id.ivPlay).performClick();
        assertTrue(player(screen).isPlaying());
        assertEquals(0, player(screen).getCurrentPosition());
    }

    @Test
    public void theScreenReleasesItsPlayerWhenDestroyedAndBackClosesIt() throws Exception {
        ActivityController<SurahAudioActivity> controller = Robolectric.buildActivity(SurahAudioActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.etSurahAudioSearch)).setText("112");
        File file = new File(app.getFilesDir(), "111.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Playback is started first, so destroy has a playing player to release.
        row(controller.get(), 0).findViewById(R.id.ivPlay).performClick();
        idle();
        MediaPlayer player = player(controller.get());
        assertTrue(player.isPlaying());
        controller.pause().stop().destroy();
        // END is the shadow state that release() leads to, so a player that was only stopped would
        // fail here.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // A separate screen, so the back press is checked with no player in use.
        SurahAudioActivity screen = Robolectric.buildActivity(SurahAudioActivity.class).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back both finishes the screen and explicitly starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchNarrowsTheListAndOutOfRangeShowsAll() {
        // A count of 1 shows that 7 does not also match 17, 70 and so on. The single row's number
        // is zero-padded to 07.
        SurahAudioActivity screen = searchFor("7");
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("07", text(row(screen, 0), R.id.tvNumber));

        ((EditText) screen.findViewById(R.id.etSurahAudioSearch)).setText("115");
        assertEquals(114, list(screen).getAdapter().getItemCount());
        assertEquals(app.getString(R.string.maximum_number_of_surah), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTapShowsTheNoInternetDialog() {
        // With no active network, the tap must stop before any request, so requests stays 0.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SurahAudioActivity screen = searchFor("112");
        row(screen, 0).findViewById(R.id.ivPlay).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // okBtn dismisses the dialog.
        dialog.findViewById(R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, requests.get());
    }

    @Test
    public void failedDownloadIsNotPlayedNorRetried() {
        // The server does not serve surah 113, so its download gets a 404.
        SurahAudioActivity screen = searchFor("113");
        row(screen, 0).findViewById(R.id.ivPlay).performClick();
        // Bounded, so a download that restarts itself fails here instead of looping.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // One attempt: its length check and its read are two requests.
        assertTrue(requests.get() > 0 && requests.get() <= 2);
        // Surah 113 would be saved as 112.mp3, and no file of that name may remain after the 404.
        assertFalse(new File(app.getFilesDir(), "112.mp3").exists());
        // The latest toast only has to differ from the success text: it may be an error message or
        // an older toast.
        assertNotEquals("Surah audio downloaded successfully.", ShadowToast.getTextOfLatestToast());
    }
}
