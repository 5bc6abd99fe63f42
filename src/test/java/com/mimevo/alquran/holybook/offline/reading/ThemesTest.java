/*
 * Covers theme choice, the subscription screen and the home menu entries. Subscription state is
 * written straight into AppPrefs under "subscribe", and every screen is built and then idled so
 * that posted work completes before checks. themeOf reads the theme resource the activity applied,
 * and ticked requires a selection mark that is both visible and drawn from the tick drawable.
 * Choosing a theme saves it and restarts the screen, so tests open a fresh activity to see what
 * persisted.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.NearByMosqueActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.PackageSelectionActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SelectThemeActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.SubscriptionActivity;
import com.mimevo.alquran.holybook.offline.reading.dialog.PrivacyPolicyCustomDialog;

import app.core.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void subscribe(boolean subscribed) {
        // commit writes synchronously, so the value is in place before the next screen reads it.
        AppPrefs.getEditor(app).putBoolean("subscribe", subscribed).commit();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static int themeOf(Activity activity) {
        // Returns the resource id the activity passed to setTheme, not a resolved style.
        return shadowOf(activity).callGetThemeResId();
    }

    private static boolean ticked(Activity activity, int tick) {
        ImageView view = activity.findViewById(tick);
        // Both conditions are required, so a visible mark drawn from any other resource counts as
        // not ticked.
        return view.getVisibility() == View.VISIBLE
                && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.ic_selected_tick;
    }

    @Test
    public void freeThemeAppliesAndSurvivesRestartPaidOneNotForNonSubscriber() {
        SelectThemeActivity screen = open(SelectThemeActivity.class);
        assertEquals(R.style.default_theme, themeOf(screen));
        assertTrue(ticked(screen, R.id.ivDefaultSelection));

        screen.findViewById(R.id.cvGreyDark).performClick();
        // A free theme finishes the screen and starts it again, so the new instance applies the
        // saved theme.
        assertTrue(screen.isFinishing());
        assertEquals(SelectThemeActivity.class.getName(), next().getComponent().getClassName());

        SelectThemeActivity restarted = open(SelectThemeActivity.class);
        assertEquals(R.style.Theme1, themeOf(restarted));
        assertTrue(ticked(restarted, R.id.ivGreySelection));
        assertEquals(View.GONE, restarted.findViewById(R.id.ivDefaultSelection).getVisibility());

        restarted.findViewById(R.id.cvRed).performClick();
        // For a non-subscriber the red card neither finishes nor starts anything, and the saved
        // value stays 1, left by the grey choice above.
        assertFalse(restarted.isFinishing());
        assertNull(next());
        assertEquals(1, AppPrefs.getSavedTheme(app));
        assertFalse(ticked(restarted, R.id.ivRedSelection));
    }

    @Test
    public void paidThemeHoldsOnlyWhileSubscribed() {
        subscribe(true);
        SelectThemeActivity screen = open(SelectThemeActivity.class);
        // Even when subscribed, red is not ticked before it is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.ivRedSelection).getVisibility());
        screen.findViewById(R.id.cvRed).performClick();
        assertTrue(screen.isFinishing());

        SelectThemeActivity restarted = open(SelectThemeActivity.class);
        assertEquals(R.style.Theme6, themeOf(restarted));
        assertTrue(ticked(restarted, R.id.ivRedSelection));

        subscribe(false);
        SelectThemeActivity lapsed = open(SelectThemeActivity.class);
        // Once the subscription lapses, opening the screen falls back to the default theme, ticks
        // its mark and resets the saved value to -1.
        assertEquals(R.style.default_theme, themeOf(lapsed));
        assertTrue(ticked(lapsed, R.id.ivDefaultSelection));
        assertEquals(-1, AppPrefs.getSavedTheme(app));
    }

    @Test
    public void statusShowsNotSubscribedAndOpensPlans() {
        SubscriptionActivity screen = open(SubscriptionActivity.class);
        assertEquals("Subscription Status : Not Subscribed", ((TextView) screen.findViewById(R.id.subscription_status)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivBasicCheck).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ivPremiumCheck).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cancelSubscriptionBtn).getVisibility());

        // Both the subscribe button and the premium row lead to the plans screen.
        screen.findViewById(R.id.subscribe).performClick();
        assertEquals(PackageSelectionActivity.class.getName(), next().getComponent().getClassName());
        screen.findViewById(R.id.rlPremium).performClick();
        assertEquals(PackageSelectionActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void subscriberSeesPlanAndCancelOpensStoreSubscriptions() {
        subscribe(true);
        // The stored plan name is what the screen shows in tvSeePlans.
        AppPrefs.setSubscriptionName(app, "Monthly");
        SubscriptionActivity screen = open(SubscriptionActivity.class);
        assertEquals("Subscription Status : Subscribed", ((TextView) screen.findViewById(R.id.subscription_status)).getText().toString());
        assertEquals("Monthly", ((TextView) screen.findViewById(R.id.tvSeePlans)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.subscribe).getVisibility());

        screen.findViewById(R.id.cancelSubscriptionBtn).performClick();
        // Cancel opens a view intent carrying the store's subscriptions page as its data.
        assertEquals("https://play.google.com/store/account/subscriptions", next().getDataString());
        // A subscriber's premium row no longer reacts to taps.
        assertFalse(screen.findViewById(R.id.rlPremium).isClickable());
    }

    /** Chooses the menu item at the index, as a tap on it does. */
    private static void choose(MainActivity home, int index) {
        // Tapping the menu bar builds a PopupMenu, which the shadow hands back as the latest one.
        home.findViewById(R.id.menuBar).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // invoke is called by reflection on the item at that index, so it is dispatched as a tap
        // would be; indexes follow the menu's order.
        ReflectionHelpers.callInstanceMethod(menu.getMenu().getItem(index), "invoke");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeMenuOpensThemesSubscriptionAndMosques() {
        MainActivity home = open(MainActivity.class);
        // Menu items 0 to 2 in order; item 3, the privacy policy, is tested separately.
        Class<?>[] screens = {SelectThemeActivity.class, SubscriptionActivity.class, NearByMosqueActivity.class};
        for (int i = 0; i < screens.length; i++) {
            choose(home, i);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void privacyPolicyShowsFullScreenAndBackClosesIt() {
        MainActivity home = open(MainActivity.class);
        choose(home, 3);
        // The dialog is found by type among the attached fragments; get throws if it was never
        // shown.
        DialogFragment policy = (DialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrivacyPolicyCustomDialog).findFirst().get();
        assertTrue(policy.getDialog().isShowing());
        // MATCH_PARENT in both directions means the dialog window fills the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, policy.getDialog().getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, policy.getDialog().getWindow().getAttributes().height);

        policy.getDialog().findViewById(R.id.backPage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back view dismisses the dialog and removes it from the fragment manager.
        assertFalse(home.getSupportFragmentManager().getFragments().contains(policy));
    }
}
