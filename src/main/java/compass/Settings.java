/*
 * Stores the dial choice as an int in "mFile", the same file the reader saves its page in. It
 * returns 1 when none is set, and no range is enforced.
 */
package compass;

import android.content.Context;
import android.content.SharedPreferences;

/** The chosen compass dial (1 to 3), kept in the app's "mFile" preferences. */
public class Settings {
    private final SharedPreferences prefs;

    public Settings(Context context) {
        prefs = context.getSharedPreferences("mFile", Context.MODE_PRIVATE);
    }

    public int getSelectedDial() {
        return prefs.getInt("selected_dial", 1);
    }

    public void setSelectedDial(int dial) {
        prefs.edit().putInt("selected_dial", dial).apply();
    }
}
