/*
 * Robolectric tests of the first-run flow: the onboarding pager with Next and Skip, the language
 * picker in LocaleActivity, and Splash, which goes home once onboarding has been recorded. The
 * language test checks the picked entry in the default SharedPreferences and the locale applied to
 * the activity. Other tests cover the language search, the ad slot hidden by the "subscribe"
 * preference, and the older five-page onboarding with its dot indicator. Navigation is checked
 * through `started`, which drains the main looper and then takes the next started activity.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mimevo.alquran.holybook.offline.reading.activites.LocaleActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.OnBoardingScreensActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.OnboardingActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.core.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static void idle() {
        // Runs everything posted to the main looper, so posted clicks, layouts and activity starts
        // take effect before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started() {
        idle();
        // getNextStartedActivity consumes the intent it returns, so each call reports only starts
        // not seen before; it returns null when nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int background(Activity activity, int id) {
        // Identifies the drawable by the resource it was inflated from, which is how indicator
        // states are told apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static View row(RecyclerView list, int position) {
        idle();
        // The row must be laid out, which the idle ensures after adapter changes; a position not
        // on screen has no view holder and the lookup gives null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }

    /** J2: Next through the five pages; the last Next opens the language screen and a later start goes home. */
    @Test
    public void nextPagesThroughOnboardingToLanguagesAndALaterStartGoesHome() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        for (int page = 1; page < 5; page++) {
            activity.findViewById(R.id.nextButton).performClick();
            // Each Next moves one page and starts nothing until the last page.
            assertEquals(page, pager.getCurrentItem());
            assertNull(started());
        }
        // On the last page only the fifth indicator is active.
        assertEquals(R.drawable.indicator_active, background(activity, R.id.indicator5));
        assertEquals(R.drawable.indicator_inactive, background(activity, R.id.indicator4));

        activity.findViewById(R.id.nextButton).performClick();
        assertEquals(LocaleActivity.class.getName(), started());
        // Splash then goes straight home, showing that finishing onboarding was recorded.
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void skipOnTheFirstPageAlsoRecordsOnboardingAndOpensLanguages() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.findViewById(R.id.skipButton).performClick();
        assertEquals(LocaleActivity.class.getName(), started());
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void theNativeAdPlaceIsHiddenForSubscribersOnly() {
        Activity free = Robolectric.buildActivity(LocaleActivity.class).setup().get();
        assertEquals(View.VISIBLE, free.findViewById(R.id.nativeMedium).getVisibility());

        // commit writes synchronously, so the screens built next already see the flag.
        AppPrefs.getEditor(RuntimeEnvironment.getApplication()).putBoolean("subscribe", true).commit();
        for (Class<? extends Activity> screen : java.util.List.of(OnboardingActivity.class, LocaleActivity.class)) {
            Activity paid = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.GONE, paid.findViewById(R.id.nativeMedium).getVisibility());
        }
    }

    /** J3: eight languages; a pick is stored and applied; home opens MainActivity. */
    @Test
    public void aPickedLanguageIsStoredAndApplied() {
        ActivityController<LocaleActivity> controller = Robolectric.buildActivity(LocaleActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertEquals(8, list.getAdapter().getItemCount());
        // The first language is checked before anything is picked.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkboxItem)).isChecked());

        row(list, 4).performClick();
        idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The click stores the name, code, position and flag of row 4.
        assertEquals("French", prefs.getString("language", null));
        assertEquals("fr", prefs.getString("languagecode", null));
        assertEquals(4, prefs.getInt("position", -1));
        assertEquals(R.drawable.ic_locale_item, prefs.getInt("flag", 0));

        // The activity and list are looked up again so the checks use what the screen shows after
        // the language is applied.
        LocaleActivity shown = controller.get();
        assertEquals(Locale.FRENCH.getLanguage(), shown.getResources().getConfiguration().getLocales().get(0).getLanguage());
        list = shown.findViewById(R.id.recyclerView);
        assertTrue(((CheckBox) row(list, 4).findViewById(R.id.checkboxItem)).isChecked());

        shown.findViewById(R.id.homeButton).performClick();
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void searchNarrowsTheLanguagesIgnoringCaseAndClosingRestoresTheTitle() {
        LocaleActivity activity = Robolectric.buildActivity(LocaleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        EditText field = activity.findViewById(R.id.searchField);

        activity.findViewById(R.id.searchButton).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.titleText).getVisibility());

        field.setText("AR");
        // Matching ignores case: "AR" keeps Arabic and Amharic, in this order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Arabic", title(list, 0));
        assertEquals("Amharic", title(list, 1));
        field.setText("");
        // An empty query brings back all eight.
        assertEquals(8, list.getAdapter().getItemCount());

        activity.findViewById(R.id.closeSearchButton).performClick();
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titleText).getVisibility());
    }

    /** J5: the older onboarding has five swipeable pages with dots; Skip is animated from the third page. */
    @Test
    public void olderOnboardingShowsFivePagesWithDots() {
        FragmentActivity activity = Robolectric.buildActivity(OnBoardingScreensActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pager2);
        ViewGroup dots = activity.findViewById(R.id.worm_dots_indicator);
        idle();
        assertEquals(5, pager.getAdapter().getItemCount());
        // The indicator's first child holds one dot per page.
        assertEquals(5, ((LinearLayout) dots.getChildAt(0)).getChildCount());
        View skip = activity.findViewById(R.id.tvSkip);

        pager.setCurrentItem(4, false);
        idle();
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, which by default is
        // the position, so "f4" is the fifth page.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f4").getView();
        assertEquals(activity.getString(R.string.onboarding_page5), ((TextView) page).getText().toString());
        assertNotNull(skip.getAnimation());

        pager.setCurrentItem(1, false);
        // Leaving the later pages clears the animation from Skip.
        assertNull(skip.getAnimation());
    }
}
