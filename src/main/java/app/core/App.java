/*
 * Keeps two process-wide values, a readiness flag that starts true and a selected language that
 * starts as an empty string, in static fields. The nested Companion's methods call the static
 * accessors, so both ways of access read and write the same state.
 */
package app.core;

import android.app.Application;

public final class App extends Application {

    private static boolean ready = true;

    private static String selectedLanguage = "";


    /**
     * This is the only instance, because the Companion constructor is private; reach the Companion
     * methods through this field.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final boolean isReady() {
            return App.isReady();
        }

        public final void setReady(boolean value) {
            App.setReady(value);
        }

        public final String getSelectedLanguage() {
            return App.getSelectedLanguage();
        }

        public final void setSelectedLanguage(String value) {
            App.setSelectedLanguage(value);
        }

        private Companion() { }
    }

    public final static boolean isReady() {
        return ready;
    }

    public final static void setReady(boolean value) {
        ready = value;
    }

    public final static String getSelectedLanguage() {
        return selectedLanguage;
    }

    public final static void setSelectedLanguage(String value) {
        selectedLanguage = value;
    }
}
