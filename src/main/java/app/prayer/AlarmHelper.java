/*
 * Keeps only the context it was built with; it has no methods of its own.
 */
package app.prayer;

import android.content.Context;

/** The prayer alarms' helper. The prayer screens only make one, for their context. */
public class AlarmHelper {
    private final Context context;

    public AlarmHelper(Context context) {
        this.context = context;
    }
}
