package com.mimevo.alquran.holybook.offline.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;
import com.mimevo.alquran.holybook.offline.reading.activites.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashWithNoAdOpensHome() {
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
