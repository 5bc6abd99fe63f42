/*
 * Checks where the splash screen leads when no ad is shown: to onboarding until the analytics
 * prefs record onboarding as completed, then to home. next() drains the main looper so posted
 * navigation runs, then reads the class of the latest started activity.
 */
package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.OnboardingActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.Analytics;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static String next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing was started the intent is null, and this throws instead of failing an
        // assertion.
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashWithNoAdOpensOnboardingOnAFirstRunAndHomeOnceItIsDone() {
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(OnboardingActivity.class.getName(), next());

        // The flag is stored for the application, so the second splash built below reads it.
        new Analytics(RuntimeEnvironment.getApplication()).setOnboardingCompleted(true);
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(MainActivity.class.getName(), next());
    }
}
