/*
 * Method numbers map to constants by ordinal, so reordering or inserting constants would renumber
 * the methods.
 */
package calc;

/**
 * The calculation methods that PrayerTimes numbers 0..10 (PrayerTimes2's convention0..convention10):
 * a constant's ordinal is that number.
 */
public enum CalcMethod {
    CONVENTION0, CONVENTION1, CONVENTION2, CONVENTION3, CONVENTION4, CONVENTION5,
    CONVENTION6, CONVENTION7, CONVENTION8, CONVENTION9, CONVENTION10
}
