/*
 * Computes the daily Islamic prayer times for a date and location from the sun's position and
 * returns them as seven formatted strings. getPrayerTimes stores latitude, longitude, timezone and
 * a longitude-shifted Julian date in fields. computeDayTimes then runs computeIteration from rough
 * hour guesses, shifts the results to the local clock in adjustTimes (which may apply the
 * high-latitude rule), adds per-time minute tuning and formats them. The twilight angles and
 * minute offsets come from an angleTable row chosen by calcMethod. That table is built in the
 * constructor from fixed rows plus one row parsed from a stored preference. Setters for
 * calcMethod, asrMethod, highLatMethod, dhuhrMinutes and timeFormat only take effect if called
 * before getPrayerTimes, because each step reads those fields.
 */
package app.prayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class PrayerTimes {
    /**
     * Keys under which the constructor stores each convention row in angleTable; they are set to 0
     * through 10, so a calcMethod value equals the key of the row it selects.
     */
    public int convention0Key;
    public int convention1Key;
    public int convention2Key;
    public int convention3Key;
    public int convention4Key;
    public int convention5Key;
    public int convention6Key;
    public int convention7Key;
    public int convention8Key;
    public int convention9Key;
    public int convention10Key;

    /**
     * Asr shadow selectors: asrTime is called with 1 + asrMethod, so shafiiMethod (0) gives a
     * shadow factor of 1 and hanafiMethod (1) gives 2.
     */
    public int shafiiMethod;
    public int hanafiMethod;

    /**
     * Values of highLatMethod that timeFactor turns into a fraction of the night.
     */
    public int halfMethod;
    public int seventhMethod;
    public int angleBasedMethod;

    /**
     * Value of timeFormat that formatTimes maps to 12-hour text with an am/pm suffix.
     */
    public int format12;
    /**
     * Six labels, static and replaced by every construction; the computed time arrays carry a
     * seventh entry, Sunset, at index 4.
     */
    public static ArrayList<String> prayerNames;

    /**
     * calcMethod is the angleTable key of the active convention, dhuhrMinutes is added to Dhuhr in
     * adjustTimes, and timeFormat chooses among format24, format12, format12NoSuffix and
     * formatRaw.
     */
    private int calcMethod, asrMethod, dhuhrMinutes, highLatMethod, timeFormat;

    private int format12NoSuffix, formatRaw;
    private int latAdjustMode, format24, iterations;
    /**
     * julianDate is the longitude-shifted day set by getPrayerTimes; the solar functions add a day
     * fraction to it for each time.
     */
    private double julianDate, latitude, longitude, timezone;
    /**
     * Returned by both formatters in place of a NaN time, such as one whose hour angle has no
     * solution.
     */
    private String emptyValue;
    /**
     * Minutes added to each of the seven times in applyTuning, indexed like the time arrays.
     */
    private int[] tuning;
    /**
     * Looked up by calcMethod on every use; a calcMethod with no row makes get return null, and
     * indexing that throws NullPointerException.
     */
    private HashMap<Integer, double[]> angleTable;
    private LocationPrefs settings;

    public PrayerTimes(Context context) {

        // calcMethod is used as the angleTable key, so 0 selects the row stored under convention0Key.
        setCalcMethod(0);  // caculating method
        setAsrMethod(0);  // asr method
        setDhuhrMinutes(0); // minutes after mid-day for Dhuhr
        setHighLatMethod(1);  // adjusting method for higher latitudes
        // 通常用于处理纬度较高的地区，此时直接计算可能会导致异常数据
        // 使用高纬度时，Fajr和Isha计算可能不准确
        setTimeFormat(0);  // time format

        // The keys must be assigned before the angleTable.put calls below, which read them.
        setConvention0Key(0);
        setConvention1Key(1);
        setConvention2Key(2);
        setConvention3Key(3);
        setConvention4Key(4);
        setConvention5Key(5);
        setConvention6Key(6);
        setConvention7Key(7);
        setConvention8Key(8);
        setConvention9Key(9);
        setConvention10Key(10);

        // Asr juristic methods
        setShafiiMethod(0);
        setHanafiMethod(1);

        // Different ways for adjusting the method for higher latitudes.
        setHalfMethod(1);
        setSeventhMethod(2);
        setAngleBasedMethod(3);

        // Different time formats.
        setFormat12(1);
        setFormat24(0);
        setFormat12NoSuffix(2);
        setFormatRaw(3);

        // high latitude method value that turns the adjustment off
        setLatAdjustMode(0);

        settings = new LocationPrefs(context);
        // prayerNames is static, so each new instance replaces the list seen by all instances.
        prayerNames = new ArrayList<>();

        prayerNames.add("Fajr");
        prayerNames.add("Sunrise");
        prayerNames.add("Dhuhr");
        prayerNames.add("Asr");
        prayerNames.add("Maghrib");
        prayerNames.add("Isha");

        emptyValue = "-----";
        setIterations(1); // iterations number for optional compute times

        // Seven slots match the seven computed times; all start at zero so untuned times stay
        // unchanged.
        tuning = new int[7];
        tuning[0] = 0; // Fajr
        tuning[1] = 0; // Sunrise
        tuning[2] = 0; // Dhuhr
        tuning[3] = 0; // Asr
        tuning[4] = 0; // Sunset
        tuning[5] = 0; // Maghrib
        tuning[6] = 0; // Isha

        // array of all available calculation methods
        angleTable = new HashMap<>();

        // {fajr angle, maghrib selector (0 = angle, 1 = minutes), maghrib value,
        //  isha selector (0 = angle, 1 = minutes), isha value}

        // can change fajr and isha
        double[] convention = new double[5];
        settings.getCoordinatesPref("Convention").replace("-","");
        // The stored string has each '°' turned into '-' and every '-' removed, so a signed value
        // loses its sign; it is then split on commas, and field 1 becomes the Fajr angle. Fewer
        // than three fields throws ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException, so construction fails.
        convention[0] = Double.parseDouble(settings.getCoordinatesPref("Convention").replace('°', '-').replace("-","").split(",")[1]);
        // Selector 1 with a value of 0 makes adjustTimes set Maghrib equal to sunset.
        convention[1] = 1.0;
        convention[2] = 0.0;
        // Selector 0 means Isha uses the angle in slot 4, read from field 2 of the stored string.
        convention[3] = 0.0;
        convention[4] = Double.parseDouble(settings.getCoordinatesPref("Convention").replace('°', '-').replace("-","").split(",")[2]);

        // Row 0 takes Maghrib at a 4 degree angle rather than at sunset, rows 4 and 9 put Isha 90
        // minutes after Maghrib through selector 1, and row 10 has every angle at zero.
        angleTable.put(getConvention0Key(), new double[]{20, 0, 4, 0, 18});
        angleTable.put(getConvention1Key(), new double[]{18, 1, 0, 0, 18});
        angleTable.put(getConvention2Key(), new double[]{15, 1, 0, 0, 15});
        angleTable.put(getConvention3Key(), new double[]{18, 1, 0, 0, 17});
        angleTable.put(getConvention4Key(), new double[]{18.5, 1, 0, 1, 90});
        angleTable.put(getConvention5Key(), new double[]{19.5, 1, 0, 0, 17.5});
        angleTable.put(getConvention6Key(), new double[]{17.7, 0, 4.5, 0, 14});
        angleTable.put(getConvention8Key(), new double[]{12, 1, 0, 0, 12});
        angleTable.put(getConvention10Key(), new double[]{0, 1, 0, 0, 0});
        angleTable.put(getConvention9Key(), new double[]{19.5, 1, 0, 0, 90});
        // convention is used to set user prayer's Fajr and Isha Time
        angleTable.put(getConvention7Key(), convention);

    }

    private int getIterations() {
        return iterations;
    }
    private void setIterations(int iterations) {
        this.iterations = iterations;
    }
    public int getCalcMethod() {
        return calcMethod;
    }
    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }
    public int getAsrMethod() {
        return asrMethod;
    }
    public void setAsrMethod(int asrMethod) {
        this.asrMethod = asrMethod;
    }
    public int getHighLatMethod() {
        return highLatMethod;
    }
    public void setHighLatMethod(int highLatMethod) {
        this.highLatMethod = highLatMethod;
    }

    private int getConvention0Key() {
        return convention0Key;
    }
    private void setConvention0Key(int convention0Key) {
        this.convention0Key = convention0Key;
    }
    private int getConvention9Key() {
        return convention9Key;
    }
    private void setConvention9Key(int convention9Key) {
        this.convention9Key = convention9Key;
    }
    private int getConvention8Key() {
        return convention8Key;
    }
    private void setConvention8Key(int convention8Key) {
        this.convention8Key = convention8Key;
    }
    private int getConvention1Key() {
        return convention1Key;
    }
    private void setConvention1Key(int convention1Key) {
        this.convention1Key = convention1Key;
    }
    private int getConvention10Key() {
        return convention10Key;
    }
    private void setConvention10Key(int convention10Key) {
        this.convention10Key = convention10Key;
    }
    private int getConvention3Key() {
        return convention3Key;
    }
    private void setConvention3Key(int convention3Key) {
        this.convention3Key = convention3Key;
    }
    private int getConvention2Key() {
        return convention2Key;
    }
    private void setConvention2Key(int convention2Key) {
        this.convention2Key = convention2Key;
    }
    private int getConvention6Key() {
        return convention6Key;
    }
    private void setConvention6Key(int convention6Key) {
        this.convention6Key = convention6Key;
    }
    private int getConvention4Key() {
        return convention4Key;
    }
    private void setConvention4Key(int convention4Key) {
        this.convention4Key = convention4Key;
    }
    private int getConvention5Key() {
        return convention5Key;
    }
    private void setConvention5Key(int convention5Key) {
        this.convention5Key = convention5Key;
    }
    private int getConvention7Key() {
        return convention7Key;
    }
    private void setConvention7Key(int convention7Key) {
        this.convention7Key = convention7Key;
    }
    private void setHalfMethod(int halfMethod) {
        this.halfMethod = halfMethod;
    }
    private void setSeventhMethod(int seventhMethod) {
        this.seventhMethod = seventhMethod;
    }
    private void setAngleBasedMethod(int angleBasedMethod) {
        this.angleBasedMethod = angleBasedMethod;
    }
    public int getDhuhrMinutes() {
        return dhuhrMinutes;
    }
    public void setDhuhrMinutes(int dhuhrMinutes) {
        this.dhuhrMinutes = dhuhrMinutes;
    }
    private void setLatAdjustMode(int latAdjustMode) {
        this.latAdjustMode = latAdjustMode;
    }
    private int getLatAdjustMode() {
        return latAdjustMode;
    }
    private int getFormatRaw() {
        return formatRaw;
    }
    private void setFormatRaw(int formatRaw) {
        this.formatRaw = formatRaw;
    }
    private void setFormat12(int format12) {
        this.format12 = format12;
    }
    private int getFormat12() {
        return format12;
    }
    private void setFormat24(int format24) {
        this.format24 = format24;
    }
    private void setFormat12NoSuffix(int format12NoSuffix) {
        this.format12NoSuffix = format12NoSuffix;
    }
    private int getFormat12NoSuffix() {
        return format12NoSuffix;
    }

    /**
     * Copies entries in order from index 0, in minutes; a shorter array leaves later tuning values
     * as they were, and more than seven entries throws ArrayIndexOutOfBoundsException.
     */
    public void setAdjustingValues(int[] timeCorrection) {
        for (int i = 0; i < timeCorrection.length; i++) {
            tuning[i] = timeCorrection[i];
        }
    }
    public int getHanafiMethod() {
        return hanafiMethod;
    }
    private void setHanafiMethod(int hanafiMethod) {
        this.hanafiMethod = hanafiMethod;
    }
    public int getShafiiMethod() {
        return shafiiMethod;
    }
    private void setShafiiMethod(int shafiiMethod) {
        this.shafiiMethod = shafiiMethod;
    }
    public int getTimeFormat() {
        return timeFormat;
    }
    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public double getTimezoneValue() {
        return timezone;
    }
    public void setTimezone(double timezone) {
        this.timezone = timezone;
    }
    public double getJulianDate() {
        return julianDate;
    }
    public void setJulianDate(double julianDate) {
        this.julianDate = julianDate;
    }

    // convert Gregorian date to Julian day
    public static double toJulianDate(int year, int month, int day) {
        // 如果月份小于等于2（即1月或2月），则将其视为上一年的13月或14月
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        // Gregorian correction: A is the century number and B the leap-day adjustment that goes
        // with it.
        double A = Math.floor(year / 100.0);

        double B = 2 - A + Math.floor(A / 4.0);
        double D = day;

        // For 2000-01-01, month 1 becomes month 13 of 1999, A = 19 and B = -13, so the sum is
        // 2452653 + 428 + 1 - 13 - 1524.5 = 2451544.5, the midnight that starts that day.
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + D + B - 1524.5;
    }


    // night portion factor of the selected high latitude method
    private double timeFactor(double angle) {
        // Returns the fraction of the night allowed between a time and sunrise or sunset.
        // angleBasedMethod gives angle/60, so an angle of 18 gives 0.3. The other methods give 1/2 or
        // about 1/7, and an unknown method gives 0.
        if (highLatMethod == angleBasedMethod) {
            return angle / 60.0;
        } else if (highLatMethod == halfMethod) {
            return 0.5;
        } else if (highLatMethod == seventhMethod) {
            return 0.14286;
        }
        return 0;
    }


    // convert the number into degrees
    private double toDegrees(double rad) {
        return (rad * 180.0) / Math.PI;
    }

    // Range reduce hours to 0..23
    private double normalizeHours(double a) {
        // For -1, floor(-1/24) is -1, so the result is 23; 25 gives 1, which keeps times before or
        // past midnight within one day.
        a = a - 24.0 * Math.floor(a / 24.0);
        return a < 0 ? a + 24.0 : a;
    }

    // Angle to the reduction range 0..360
    private double normalizeDegrees(double a) {
        a = a - 360.0 * Math.floor(a / 360.0);
        return a < 0 ? a + 360.0 : a;
    }

    // Calculate the sun's declination and time-of-day using the J2000.0 epoch.
    private double[] sunPosition(double julianDate) {
        // D counts days since that epoch; g is the sun's mean anomaly, q its mean longitude and L
        // its ecliptic longitude, all in degrees.
        double D = julianDate - 2451545.0;
        double g = normalizeDegrees(357.529 + 0.98560028 * D);
        double q = normalizeDegrees(280.459 + 0.98564736 * D);
        double L = normalizeDegrees(q + 1.915 * sinDegrees(g) + 0.020 * sinDegrees(2 * g));

        // e is the obliquity of the ecliptic; right ascension is divided by 15 to turn degrees
        // into hours.
        double e = 23.439 - (0.00000036 * D);
        double RA = atan2Degrees((cosDegrees(e) * sinDegrees(L)), cosDegrees(L)) / 15.0;
        RA = normalizeHours(RA);
        double declination = asinDegrees(sinDegrees(e) * sinDegrees(L));
        // Equation of time in hours: mean longitude in hours minus right ascension; the result can
        // sit near plus or minus 24, so noonTime wraps its sum again.
        double equation = q / 15.0 - RA;

        double[] result = new double[2];
        result[0] = declination;
        result[1] = equation;

        return result;
    }

    // Compute the equation of time
    private double equationOfTime(double julianDate) {
        return sunPosition(julianDate)[1];
    }

    // Compute the sun's declination
    private double sunDeclination(double julianDate) {
        return sunPosition(julianDate)[0];
    }

    // Compute the position of the meridian
    private double noonTime(double julianDate) {
        // The argument is a fraction of a day added to the stored julianDate; noon falls at 12
        // minus the equation of time, wrapped to 0..24, before any timezone shift.
        return normalizeHours(12 - equationOfTime(getJulianDate() + julianDate));
    }

    // Calculate the combination angle required time
    private double hourAngleTime(double angle, double julianDate) {
        // The hour-angle formula treats angle as a depression below the horizon, so -sin(angle) is
        // the sine of the sun's altitude, and t is the hour angle in hours.
        double decl = sunDeclination(getJulianDate() + julianDate);
        double noon = noonTime(julianDate);
        // If the sun never reaches that depression at this latitude, the acos argument falls
        // outside -1..1 and t is NaN, which later triggers the high-latitude rule or the empty
        // value.
        double t = acosDegrees((-sinDegrees(angle) - sinDegrees(decl) * sinDegrees(getLatitude())) /
                (cosDegrees(decl) * cosDegrees(getLatitude()))) / 15.0;
        // Angles above 90 mark morning times: 180 - x has the same sine as x, so callers pass
        // 179.167 for sunrise (mirroring 0.833 for sunset) and 180 minus the Fajr angle to land
        // before noon.
        return noon + (angle > 90.0 ? -t : t);
    }

    // calculate the time of the asr prayer
    private double asrTime(double factor, double julianDate) {
        double decl = sunDeclination(getJulianDate() + julianDate);
        // With factor 1 or 2, the sun's altitude when a shadow is factor times the object plus its
        // noon shadow is arccot(factor + tan|lat - decl|). Negating it lets hourAngleTime's -sin
        // give that altitude back, and because the value is under 90 the time lands after noon.
        double angle = -arccotDegrees(factor + tanDegrees(Math.abs(getLatitude() - decl)));
        return hourAngleTime(angle, julianDate);
    }


    /**
     * Each call turns the hour guesses into day fractions, overwriting the input array, and
     * recomputes Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha in that order. Maghrib and
     * Isha use slots 2 and 4 as angles even when the row marks them as minutes; adjustTimes then
     * replaces them.
     */
    private double[] computeIteration(double[] times) {
        double[] t = times;
        t = normalizeDays(t);

        return new double[]{hourAngleTime(180 - angleTable.get(getCalcMethod())[0], t[0]), hourAngleTime(179.167, t[1]), noonTime(t[2]),
                asrTime(1 + getAsrMethod(), t[3]), hourAngleTime(0.833, t[4]), hourAngleTime(angleTable.get(getCalcMethod())[2], t[5]),
                hourAngleTime(angleTable.get(getCalcMethod())[4], t[6])};
    }

    // convert hours to fractions of a day
    private double[] normalizeDays(double[] times) {
        // Works in place on the array it is given and reads exactly seven entries.
        double[] t = times;
        for (int i = 0; i < 7; i++) {
            t[i] = t[i] / 24.0;
        }
        return t;
    }

    // apply the per-time minute tuning
    private double[] applyTuning(double[] times) {
        double[] t = times;
        for (int i = 0; i < t.length; i++) {
            // Runs after the timezone shift and high-latitude rule, so a tuning value moves the
            // final clock time by that many minutes (6 adds 0.1 hour); the array is changed in
            // place.
            t[i] = t[i] + tuning[i] / 60.0;
        }

        return t;
    }

    // shift to the time zone, add Dhuhr minutes and minute based Maghrib/Isha, then adjust high latitudes
    private double[] adjustTimes(double[] times) {
        double[] t = times;
        for (int i = 0; i < t.length; i++) {
            // The computed times are hours at longitude 0; adding timezone minus longitude/15
            // moves them to the local clock, so timezone 3 with longitude 30 adds 1 hour.
            t[i] += getTimezoneValue() - getLongitude() / 15.0;
        }
        t[2] += getDhuhrMinutes() / 60.0;
        // Selector 1 means minutes: Maghrib becomes sunset plus slot 2 minutes, and Isha becomes
        // Maghrib plus slot 4 minutes (90 in rows 4 and 9). Maghrib is set first because Isha
        // builds on it.
        if (angleTable.get(getCalcMethod())[1] == 1) {
            t[5] = t[4] + angleTable.get(getCalcMethod())[2] / 60.0;
        }
        if (angleTable.get(getCalcMethod())[3] == 1) {
            t[6] = t[5] + angleTable.get(getCalcMethod())[4] / 60.0;
        }
        // Any highLatMethod other than latAdjustMode (0) runs the rule, including the default of
        // 1.
        return getHighLatMethod() != getLatAdjustMode() ? applyHighLatitudeRule(t) : t;
    }

    // convert float time to the given format
    private ArrayList<String> formatTimes(double[] times) {
        ArrayList<String> result = new ArrayList<>();
        double[] t = times;

        // Raw mode returns every array entry as its decimal hour text, so 5.25 becomes "5.25".
        if (getTimeFormat() == getFormatRaw()) {

            for (double doub : t) {
                result.add(String.valueOf(doub));
            }

            return result;
        }

        // Any timeFormat other than raw, format12 and format12NoSuffix, including format24 (0),
        // falls through to 24-hour text.
        for (int i = 0; i < 7; i++)
            result.add(getTimeFormat() == getFormat12() ? format12Hour(t[i], false) :
                    getTimeFormat() == getFormat12NoSuffix() ? format12Hour(t[i], true) :
                            format24Hour(t[i]));

        return result;
    }

    // compute all prayer times for the current julian date
    private ArrayList<String> computeDayTimes() {
        // Starting guesses in hours for the seven times. Each iteration evaluates the sun at the
        // previous estimate, so with iterations at 1 these guesses are refined once.
        double[] times = {5, 6, 12, 13, 18, 18, 18};
        for (int i = 1; i <= getIterations(); i++) {
            times = computeIteration(times);
        }
        // The order is fixed: timezone shift and high-latitude rule, then tuning, then formatting.
        return formatTimes(applyTuning(adjustTimes(times)));
    }

    // calculate and return prayer times for a given date
    public ArrayList<String> getPrayerTimes(int year, int month, int day, double latitude,
                                            double longitude, double tZone) {
        setLatitude(latitude); // 纬度，正数表示北方
        setLongitude(longitude);
        setTimezone(tZone);

        setJulianDate(toJulianDate(year, month, day));
        // Longitude over 360 is its share of a day, so 45 degrees gives 0.125 day. The date must
        // be set before computeDayTimes, because every solar step reads julianDate, latitude and
        // longitude from fields.
        double lonDiff = longitude / (15.0 * 24.0);
        setJulianDate(getJulianDate() - lonDiff);
        return computeDayTimes();
    }

    // Adjustment High Latitudes
    private double[] applyHighLatitudeRule(double[] times) {
        double[] t = times;
        // The night runs from sunset (index 4) to sunrise (index 1) across midnight: sunset 20 and
        // sunrise 4 give normalizeHours(4 - 20) = 8 hours.
        double nightTime = timeDifference(t[4], t[1]); // sunset to sunrise

        // Adjust Fajr:  高纬度地区，黎明时间的调整
        double FajrDiff = timeFactor(angleTable.get(getCalcMethod())[0]) * nightTime;
        // With halfMethod and an 8-hour night, FajrDiff is 4 hours, and Fajr moves to sunrise
        // minus 4 hours when it is NaN or lies further from sunrise than that.
        if (Double.isNaN(t[0]) || timeDifference(t[0], t[1]) > FajrDiff)
            t[0] = t[1] - FajrDiff;

        // Adjust Isha
        double IshaAngle = (angleTable.get(getCalcMethod())[3] == 0) ? angleTable.get(getCalcMethod())[4] : 18;
        double IshaDiff = (timeFactor(IshaAngle) * nightTime);
        if (Double.isNaN(t[6]) || timeDifference(t[4], t[6]) > IshaDiff)
            t[6] = t[4] + IshaDiff;

        // Adjust Maghrib
        double MaghribAngle = (angleTable.get(getCalcMethod())[1] == 0) ? angleTable.get(getCalcMethod())[2] : 4;
        double MaghribDiff = timeFactor(MaghribAngle) * nightTime;
        if (Double.isNaN(t[5]) || timeDifference(t[4], t[5]) > MaghribDiff)
            t[5] = t[4] + MaghribDiff;

        return t;
    }

    // basic solar calculations

    private double asinDegrees(double x) {
        return toDegrees(Math.asin(x));
    }

    private double cosDegrees(double d) {
        return Math.cos(toRadians(d));
    }

    private double sinDegrees(double d) {
        return Math.sin(toRadians(d));
    }

    private double toRadians(double degrees) {
        return (degrees * Math.PI) / 180.0;
    }

    private double acosDegrees(double x) {
        return toDegrees(Math.acos(x));
    }

    private double tanDegrees(double d) {
        return Math.tan(toRadians(d));
    }

    private double atan2Degrees(double y, double x) {
        return toDegrees(Math.atan2(y, x));
    }

    private double arccotDegrees(double x) {
        // atan2(1, x) gives the arccotangent in 0..180 degrees, defined even at x = 0.
        return toDegrees(Math.atan2(1.0, x));
    }

    // the difference between two times
    private double timeDifference(double time1, double time2) {
        // Hours forward from time1 to time2, wrapped across midnight into 0..24.
        return normalizeHours(time2 - time1);
    }

    // -------------------- Misc Functions -----------------------

    // Convert 24 to 12
    public String format12Hour(double time, boolean noSuffix) {
        if (Double.isNaN(time)) return emptyValue;

        // Adding 1/120 hour (half a minute) and then flooring the minutes rounds to the nearest
        // minute: 13.5 becomes 13.50833, hour 13, 30 minutes.
        time = normalizeHours(time + 1.0 / 120.0); // 1/120
        int hour = (int) Math.floor(time);
        double minutes = Math.floor((time - hour) * 60.0);
        String suffix = hour >= 12 ? "pm" : "am";
        // The suffix is taken from the 24-hour value; (hour + 11) % 12 + 1 maps 0 to 12, 12 to 12
        // and 13 to 1, so 13.5 prints "01:30 pm".
        hour = (hour + 12 - 1) % 12 + 1;

        String result;
        // noSuffix true omits the am/pm suffix. Both branches zero-pad hours and minutes below 10.
        if (!noSuffix) {
            if (hour >= 0 && hour <= 9 && minutes >= 0 && minutes <= 9) {
                result = "0" + hour + ":0" + Math.round(minutes) + " " + suffix;
            } else if (hour >= 0 && hour <= 9) {
                result = "0" + hour + ":" + Math.round(minutes) + " " + suffix;
            } else if (minutes >= 0 && minutes <= 9) {
                result = hour + ":0" + Math.round(minutes) + " " + suffix;
            } else {
                result = hour + ":" + Math.round(minutes) + " " + suffix;
            }

        } else {
            if (hour >= 0 && hour <= 9 && minutes >= 0 && minutes <= 9) {
                result = "0" + hour + ":0" + Math.round(minutes);
            } else if (hour >= 0 && hour <= 9) {
                result = "0" + hour + ":" + Math.round(minutes);
            } else if (minutes >= 0 && minutes <= 9) {
                result = hour + ":0" + Math.round(minutes);
            } else {
                result = hour + ":" + Math.round(minutes);
            }
        }
        return result;

    }

    // Convert 24 to 24
    public String format24Hour(double time) {
        if (Double.isNaN(time)) return emptyValue;
        // Same half-minute rounding as format12Hour: 5.25 prints "05:15", and 23.995 wraps to
        // "00:00".
        time = normalizeHours(time + 1.0 / 120.0); // add 0.5 minutes
        int hours = (int) Math.floor(time);
        double minutes = Math.floor((time - hours) * 60.0);
        String result;

        if (hours >= 0 && hours <= 9 && minutes >= 0 && minutes <= 9) {
            result = "0" + hours + ":0" + Math.round(minutes);
        } else if (hours >= 0 && hours <= 9) {
            result = "0" + hours + ":" + Math.round(minutes);
        } else if (minutes >= 0 && minutes <= 9) {
            result = hours + ":0" + Math.round(minutes);
        } else {
            result = hours + ":" + Math.round(minutes);
        }

        return result;
    }

}
