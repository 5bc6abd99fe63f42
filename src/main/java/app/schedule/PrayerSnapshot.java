/*
 * Groups a place, its notification text and its alarm timing into one immutable value generated by
 * AutoValue, which supplies the constructors, equals, hashCode and toString. Each nested class is
 * made only through its static create method, which passes its arguments straight to the generated
 * constructor.
 */
package app.schedule;

import com.google.auto.value.AutoValue;

import calc.CalcMethod;

/**
 * Simple, immutable data holder to pass around.
 */
@AutoValue
public abstract class PrayerSnapshot {
    /**
     * AutoValue rejects null for these reference properties, so a null place, notification or
     * timing throws NullPointerException at creation.
     */
    public static PrayerSnapshot create(Place place, Notification notification, Timing timing) {
        return new AutoValue_PrayerSnapshot(place, notification, timing);
    }

    public abstract Place getPlace();

    public abstract Notification getNotification();

    public abstract Timing getTiming();

    @AutoValue
    public abstract static class Place {
        /**
         * Arguments map to the getters below by position. Reordering the getters changes which
         * value each one returns.
         */
        public static Place create(
                String name, String city, String country, String tz, int code, CalcMethod calculation
        ) {
            return new AutoValue_PrayerSnapshot_Place(name, city, country, tz, code, calculation);
        }

        public abstract String getName();
        public abstract String getCity();
        public abstract String getCountry();
        public abstract String getTimeZoneId();
        public abstract int getCode();
        public abstract CalcMethod getCalculation();
    }

    @AutoValue
    public abstract static class Notification {
        /**
         * Title and body share a type and are matched by position, so swapping them compiles but
         * returns each under the other getter.
         */
        public static Notification create(String title, String body, boolean enabled) {
            return new AutoValue_PrayerSnapshot_Notification(title, body, enabled);
        }

        public abstract String getTitle();
        public abstract String getBody();
        public abstract boolean isEnabled();
    }

    @AutoValue
    public abstract static class Timing {
        /**
         * The nine arguments map by position to the getters below; title, body and sound are all
         * Strings, and leadMinutes and durationMinutes are both ints, so a swapped pair compiles
         * but lands under the wrong getter.
         */
        public static Timing create(int repeatCount, String title, int leadMinutes,
                                    long startMillis, long endMillis, boolean enabled,
                                    int durationMinutes, String body, String sound) {
            return new AutoValue_PrayerSnapshot_Timing(repeatCount, title, leadMinutes,
                    startMillis, endMillis, enabled, durationMinutes, body, sound);
        }

        public abstract int getRepeatCount();
        public abstract String getTitle();
        public abstract int getLeadMinutes();
        /**
         * Start and end are plain longs taken as given; nothing here checks that end follows
         * start.
         */
        public abstract long getStartMillis();
        public abstract long getEndMillis();
        public abstract boolean isEnabled();
        public abstract int getDurationMinutes();
        public abstract String getBody();
        public abstract String getSound();
    }
}
