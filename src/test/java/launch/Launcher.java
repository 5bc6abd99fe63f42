/*
 * Drives the app under Robolectric from a first activity to the screen it settles on, then dumps
 * that screen. launch builds the starting Intent from system properties and starts each activity
 * in turn through Robolectric's activity controller. After each start it lets the main looper run
 * for a second, then takes the next started Intent recorded by the shadow application, for at most
 * ten starts. print walks the final window's view tree to list its visible texts, and the decor
 * view is then drawn into a PNG.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevo.alquran.holybook.offline.reading.activites.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app as Android would (Splash, or the activity named by -Dlaunch with
 * -Dextras=key=value,...), follows each activity started, prints the texts of the screen it ends
 * on and writes target/launch.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch", "");
        Class<?> first = name.isEmpty() ? Splash.class : Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
        String extras = System.getProperty("extras", "");
        // Each comma-separated pair is split at its first '=', so a=b=c gives key a and value b=c;
        // a pair without '=' is skipped, which also covers the single empty piece when no extras
        // are given. Every value goes in as a string.
        for (String pair : extras.split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity shown = null;
        // Following stops after ten activities, so screens that keep starting one another cannot
        // loop forever; it ends sooner once nothing new was started.
        for (int i = 0; i < 10 && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity next = Robolectric.buildActivity(cls, intent).setup().get();
            // Moves the paused main looper on by one second of fake time, so posted and delayed
            // work runs before the next started Intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            System.out.println("started " + cls.getSimpleName());
            shown = next;
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An Intent with no component (an implicit action) names no class to build, so it is
            // only logged and the next recorded start is taken.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("asked for " + intent.getAction());
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // shown is set on the first pass, because the Intent built above is never null.
        View root = shown.getWindow().getDecorView();
        System.out.println("screen " + shown.getClass().getSimpleName() + ":");
        print(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped along with all its children, and any
     * TextView subclass, buttons included, prints one indented line when its text is non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
