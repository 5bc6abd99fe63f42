/*
 * Drives the Salah guide screen under Robolectric, with every clip given a fixed 100 ms length so
 * that main-looper time decides when a clip ends. The create listener records each player the
 * guide makes into clips, and opened() reduces that list to the raw resource ids actually loaded,
 * in order. A test turns to a page with playButtonOf, taps its play view, advances the looper with
 * play, then compares the opened ids or a player's state. Back navigation, leaving a page, replays
 * and taps on a running sequence are all checked this way.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SalahGuideActivity;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.AlQayyamStepTwo;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.QayyamAfterRuku;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.QuoodFirstFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.QuoodSecondFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.RukuFragment;
import com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide.SajdahFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SalahGuideTest {

    /** Players opened on a clip, in the order the guide opened them. */
    private final List<ShadowMediaPlayer> clips = new ArrayList<>();
    private SalahGuideActivity activity;
    private ViewPager2 pager;

    @Before
    public void open() {
        // The device's decoder: every clip lasts 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Registered before the activity is built, so players created during setup are recorded
        // too; clips therefore holds every player, including ones never given a source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clips.add(shadow));
        activity = Robolectric.buildActivity(SalahGuideActivity.class).setup().get();
        pager = activity.findViewById(R.id.pagerSalahGuide);
    }

    private View playButtonOf(int page) {
        // Jumping without smooth scroll and then idling lets ViewPager2 attach the page's fragment
        // before it is looked up.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default equals
        // the position, so page 2 is found as "f2"; requireView throws if that fragment has no
        // view yet.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(R.id.ivPlay);
    }

    private List<Integer> opened() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer clip : clips) {
            // Players never opened on a raw resource report 0 and are skipped, so only clips
            // loaded from R.raw count.
            if (clip.getSourceResId() != 0) {
                ids.add(clip.getSourceResId());
            }
        }
        return ids;
    }

    private void play(Duration time) {
        // Advancing the looper clock runs the tasks due in that span, which is how a shadow player
        // reaches completion; with 100 ms clips, 500 ms covers a whole three-clip run.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void pagesPlayTheirClipsInOrderAndBackGoesToTheFirstPageThenHome() {
        assertEquals(13, pager.getAdapter().getItemCount());
        assertEquals("Salah Guide", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());

        // Three clips of 100 ms end by 300 ms, so after 500 ms the list is complete and shows that
        // no fourth clip followed.
        playButtonOf(2).performClick();
        play(Duration.ofMillis(500));
        assertEquals(List.of(R.raw.auzobilla, R.raw.bissmillah, R.raw.surahfateha), opened());

        // Back from a later page returns to page 0; from page 0 it opens home.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // The first back only moved the pager, so no activity was started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondTapStopsTheRunAndTheNextTapStartsOver() {
        View play = playButtonOf(9);
        play.performClick();
        play(Duration.ofMillis(150));
        // At 150 ms the first clip has ended at 100 ms and the second is opened, still playing.
        assertEquals(List.of(R.raw.tashahud, R.raw.tashahud1), opened());

        play.performClick();
        ShadowMediaPlayer playing = clips.get(clips.size() - 1);
        // The second tap releases the running player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, playing.getState());
        play(Duration.ofSeconds(1));
        // A full second later still only two clips were opened, so the run did not continue after
        // the stop.
        assertEquals(2, opened().size());

        play.performClick();
        // The third tap opens the page's first clip again, landing at index 2.
        assertEquals(R.raw.tashahud, (int) opened().get(2));
    }

    @Test
    public void aSingleClipReplaysAfterItEndsAndStopsWhenThePageIsLeft() {
        View play = playButtonOf(0);
        play.performClick();
        // 200 ms is past the 100 ms clip, so the player has completed; the next tap opens the same
        // clip in a new player.
        play(Duration.ofMillis(200));
        play.performClick();
        assertEquals(List.of(R.raw.allahhoakber, R.raw.allahhoakber), opened());

        ShadowMediaPlayer playing = clips.get(clips.size() - 1);
        assertTrue(playing.getState() == ShadowMediaPlayer.State.STARTED);
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving to page 5 must stop the clip that page 0 left playing.
        assertFalse(playing.getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void aReplayFreesTheFinishedPlayer() {
        for (int page : new int[]{1, 3, 7}) {
            View play = playButtonOf(page);
            play.performClick();
            // The player just made for this tap, captured before it finishes so its state can be
            // read after the replay.
            ShadowMediaPlayer finished = clips.get(clips.size() - 1);
            play(Duration.ofMillis(200));
            play.performClick();
            assertEquals("page " + page, ShadowMediaPlayer.State.END, finished.getState());
        }
    }

    @Test
    public void aFinishedSequenceStartsOverOnOneTap() {
        // Steps two, Ruku, after Ruku, Sajdah and the first two Quood pages play several clips.
        for (int page : new int[]{2, 4, 5, 6, 9, 10}) {
            View play = playButtonOf(page);
            int before = opened().size();
            play.performClick();
            play(Duration.ofSeconds(1));
            // The first clip this tap opened, found at the index where the list stood before the
            // tap.
            int first = opened().get(before);
            int after = opened().size();

            play.performClick();
            // One tap after a finished run opens exactly one new clip, and it is the sequence's
            // first.
            assertEquals("page " + page, after + 1, opened().size());
            assertEquals("page " + page, first, (int) opened().get(after));
        }
    }

    @Test
    public void aPageToldItIsHiddenBeforeItHasAViewDoesNotThrow() {
        for (Fragment page : new Fragment[]{new AlQayyamStepTwo(), new RukuFragment(), new QayyamAfterRuku(),
                new SajdahFragment(), new QuoodFirstFragment(), new QuoodSecondFragment()}) {
            // These fragments are never attached, so they have no view; the test passes as long as
            // no call throws.
            page.setUserVisibleHint(false);
        }
    }
}
