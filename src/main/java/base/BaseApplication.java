/*
 * BaseActivity asks this for a locale while no language is stored; here it is simply the current
 * JVM default.
 */
package base;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * The app's Application base: gives the locale that screens use while no language is stored.
 */
public class BaseApplication extends Application {

    public Locale getDefaultLocale(Context base) {
        return Locale.getDefault();
    }
}
