/*
 * Reads string values from the app-private SharedPreferences file "PRAYER_TIME_ADHAN", returning
 * the caller's default when a key is absent.
 */
package app.prayer;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(
                "PRAYER_TIME_ADHAN", Context.MODE_PRIVATE);

        editor = prefs.edit();
    }

    // Getter方法
    public final String getString(String key, String default_value) {
        return prefs.getString(key, default_value);
    }
}
