/*
 * Wraps the private "analytics" preferences for the app's boolean flags and reading state. Events
 * are written to Logcat, not stored.
 */
package app.analytics

import android.content.Context
import android.util.Log

/**
 * The app's own flags in the preferences file "analytics": onboarding done (Splash reads it), the
 * first-time location flag and the reading state of the home screen; and the event log.
 */
class Analytics(context: Context) {

    private val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun setOnboardingCompleted(completed: Boolean) = putBoolean(ONBOARDING_COMPLETED, completed)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a read
     * right after already sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    object logger {
        fun logEvent(context: Context, event: String) {
            // Events go only to Logcat, under the tag Analytics, prefixed with the package name.
            Log.d("Analytics", context.packageName + ": " + event)
        }
    }

    companion object {
        private const val FILE = "analytics"
        const val ONBOARDING_COMPLETED = "onboarding_completed"

        /** "no" until the reader has been opened once, then what was set. */
        @JvmStatic
        fun getReadingState(context: Context): String =
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("reading_state", "no")!!

        /**
         * Static for Java callers, as with getReadingState, and stored in the same "analytics"
         * file, so an Analytics instance sees the same preferences.
         */
        @JvmStatic
        fun setReadingState(context: Context, state: String) =
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("reading_state", state).apply()
    }
}
