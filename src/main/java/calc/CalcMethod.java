package calc;

/**
 * The calculation methods that PrayerTimes numbers 0..10, in that order (the ordinal is the
 * number), named after their angles: Fajr angle, then Maghrib and Isha as an angle or as minutes
 * after sunset or Maghrib.
 */
public enum CalcMethod {
    FAJR_20_MAGHRIB_4_ISHA_18,
    FAJR_18_ISHA_18,
    FAJR_15_ISHA_15,
    FAJR_18_ISHA_17,
    FAJR_18_5_ISHA_90_MIN,
    FAJR_19_5_ISHA_17_5,
    FAJR_17_7_MAGHRIB_4_5_ISHA_14,
    CUSTOM,
    FAJR_12_ISHA_12,
    FAJR_19_5_ISHA_90_MIN,
    NO_ANGLES
}
