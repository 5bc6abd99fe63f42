/*
 * Computes one day's prayer times for the stored position and settings, then derives display
 * strings, the next prayer and countdowns from them. The constructor loads the Asr juristic choice
 * and then calls calculateTimes. That method configures a PrayerTimes calculator from the
 * preferences and runs it into prayerTimes and standardTimes. It drops Sunset from both lists and
 * shifts both by the daylight hours. It adds the per-prayer minute corrections to prayerTimes
 * only, then records the next prayer index and the AM/PM labels. The getters read these lists, so
 * they depend on calculateTimes having filled them. The static latitude, longitude, timeZone and
 * displayTime fields are shared by all instances and are overwritten by each calculation.
 */
package app.prayer;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrayerTimes2 implements LocationListener {
    /**
     * Index 0 to 5 into the six remaining times (Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha), taken
     * from the third field of the findNextPrayer result.
     */
    public int nextPrayerIndex;
    private Context context;
    private String juristicMethod;

    /**
     * Holds one "AM" or "PM" label for each entry of prayerTimes; getDisplayTimes reads it by the
     * same index.
     */
    private ArrayList<String> amPmList;
    public static String timeZone;
    /**
     * These keys are in the same order as the six times, so index i of either time list pairs with
     * manualCorrKeys[i].
     */
    private String[] manualCorrKeys;
    public AlarmHelper settings;
    /**
     * Holds the times after the daylight shift and the manual corrections; these are the times
     * shown to the user.
     */
    public ArrayList<String> prayerTimes = null;
    /**
     * Holds the times after the daylight shift only; nextPrayerTime and timeRemaining add each
     * correction themselves.
     */
    public ArrayList<String> standardTimes = null;
    public static String displayTime;
    public static String latitude;
    public static String longitude;
    private LocationPrefs locationPrefs;
    private CalcSettings calcSettings;

    private int lastIndex;
    private String dateLabel;
    public static ArrayList<String> cachedTimes = new ArrayList<>();
    public static String cityName;
    public static String countryName;

    public PrayerTimes2(Context context, Date myDate) {
        prayerTimes = null;
        standardTimes = null;
        dateLabel = "";
        juristicMethod = "Shafi";
        this.lastIndex = 0;
        this.context = context;
        this.settings = new AlarmHelper(this.context);


        this.manualCorrKeys = new String[]{"ManualCorrFajr", "ManualCorrSunrise", "ManualCorrDuhr", "ManualCorrAsr", "ManualCorrMaghrib", "ManualCorrIsha"};
        locationPrefs=new LocationPrefs(context);
        calcSettings=new CalcSettings(context);

        // Must run after locationPrefs exists and before calculateTimes, which branches on
        // juristicMethod.
        loadJuristicMethod();

        calculateTimes(myDate);

    }

    /**
     * Adds a signed number of minutes to an "H:M" string and carries into the hour, using floorDiv
     * and floorMod for negative totals. Example: (-20, "5:10") gives newMin -10, so hour = 5 +
     * (-1) = 4 and newMin = 50, returning "4:50". (75, "12:50") gives 125, returning "14:5". The
     * result is not zero-padded and the hour is not reduced modulo 24.
     */
    public static String addMinutes(int numOfMins, String time) {
        String[] spl = time.split(":");
        int hour = Integer.parseInt(spl[0]);
        int min = Integer.parseInt(spl[1]);

        int newMin = min + numOfMins;
        if (newMin >= 60) {
            hour += newMin / 60;
            newMin %= 60;
        }

        if (newMin < 0) {
            hour = hour + Math.floorDiv(newMin, 60);
            newMin = Math.floorMod(newMin, 60);
        }

        return hour + ":" + newMin;
    }

    /**
     * Returns "h:m:i", where h:m is the gap from the given time to the first listed time at or
     * after it and i is that time's index. Entries are added in list order, so diffArray.get(0) is
     * the first qualifying entry. Example: at 13:40 with Asr "15:20" at index 3, hrDiff is 2;
     * minute 20 is below 40, so one hour is borrowed and minDiff = 20 + 20 = 40, giving "1:40:3".
     */
    public static String findNextPrayer(ArrayList<String> times, int hour, int minuts, String method) {
        String[] spl = times.get(1).split(" ");
        ArrayList<String> diffArray = new ArrayList<>();

        // A fixed date carries the given hour and minute so the HH and mm formats return them as
        // two-digit strings; only those two fields are used.
        Date myDate = new Date("12/12/11 " + hour + ":" + minuts + ":00 ");
        SimpleDateFormat fmt1 = new SimpleDateFormat("HH");
        SimpleDateFormat fmt2 = new SimpleDateFormat("mm");
        String hourNow = fmt1.format(myDate);
        String minsNow = fmt2.format(myDate);
        String[] spl2 = null;

        int hr = 0;
        int currentHr = 0;
        for (int i = 0; i < times.size(); i++) {
            spl2 = times.get(i).split(":");

            hr = Integer.parseInt(spl2[0]);
            currentHr = Integer.parseInt(hourNow);

            // Compare AzanHr and CurHr
            if (hr >= currentHr) {
                String minDiff = "";
                String hrDiff = hr - (Integer.parseInt(hourNow)) + "";

                // When the prayer's minute is earlier than the current minute, one hour is
                // borrowed. If no hour is left to borrow, the prayer is earlier in this same hour
                // and is skipped.
                if ((Integer.parseInt(spl2[1])) < (Integer.parseInt(minsNow))) {

                    int minToHr = 60 - (Integer.parseInt(minsNow));
                    int newHrDiff = Integer.parseInt(hrDiff);

                    if (newHrDiff > 0) {
                        newHrDiff--;
                        minToHr = minToHr + (Integer.parseInt(spl2[1]));

                        hrDiff = newHrDiff + "";
                        minDiff = minToHr + "";
                    } else {
                        // prayer time already passed within the current hour
                        continue;
                    }

                } else {
                    minDiff = (Integer.parseInt(spl2[1])) - (Integer.parseInt(minsNow)) + "";
                }

                diffArray.add(hrDiff + ":" + minDiff + ":" + i);
            }
        }

        // if no prayer left for today set next prayer as tomorrows fajr
        if (diffArray.size() < 1) {

            // No listed time is still ahead. After 18:00 the gap runs to the next day's Fajr: at
            // 22:30 with Fajr "4:50", hr = 24 - (22 - 4) = 6, and 50 is not below 30, so minDiff =
            // 20, giving "6:20:0".
            if (currentHr > 18) {
                // currentHr is after 18 (after which we assume dawn rises next day) so set next day as fajr
                spl2 = times.get(0).split(":");
                int myHr = Integer.parseInt(spl2[0]);

                hr = 24 - (currentHr - myHr);

                String hrDiff = hr + "";
                String minDiff = "";

                if ((Integer.parseInt(spl2[1])) < (Integer.parseInt(minsNow))) {
                    int minToHr = 60 - (Integer.parseInt(minsNow));
                    int newHrDiff = Integer.parseInt(hrDiff);

                    newHrDiff--;
                    minToHr = minToHr + (Integer.parseInt(spl2[1]));

                    hrDiff = newHrDiff + "";
                    minDiff = minToHr + "";
                } else {
                    minDiff = (Integer.parseInt(spl2[1])) - (Integer.parseInt(minsNow)) + "";
                }

                diffArray.add(hrDiff + ":" + minDiff + ":" + 0);
            } else {
                // next prayer is fajr
                String hrDiff = "" + (currentHr - hr);
                String minDiff = "";
                // In this branch, hr and spl2 still hold the hour and split of the last entry in
                // times, left over from the loop.
                if ((Integer.parseInt(spl2[1])) < (Integer.parseInt(minsNow))) {
                    int minToHr = 60 - (Integer.parseInt(minsNow));
                    int newHrDiff = Integer.parseInt(hrDiff);

                    newHrDiff--;
                    minToHr = minToHr + (Integer.parseInt(spl2[1]));

                    hrDiff = newHrDiff + "";
                    minDiff = minToHr + "";
                } else {
                    minDiff = (Integer.parseInt(spl2[1])) - (Integer.parseInt(minsNow)) + "";
                }

                diffArray.add(hrDiff + ":" + minDiff + ":" + 0);
            }
        }
        // Each fallback branch adds one entry, so the list is never empty here.
        return diffArray.get(0);
    }

    /**
     * Labels each time "PM" when its 24-hour hour is 12 or more. A parse failure ends the loop, so
     * the returned list can be shorter than the input.
     */
    public static ArrayList<String> toAmPm(ArrayList<String> sampleTimes) {

        ArrayList<String> amPmList = new ArrayList<>();

        try {
            for (int i = 0; i < sampleTimes.size(); i++) {
                String[] spl = sampleTimes.get(i).split(":");
                if (Integer.parseInt(spl[0]) >= 12) {
                    amPmList.add("PM");
                } else {
                    amPmList.add("AM");
                }
            }
        } catch (Exception e) {

        }

        return amPmList;
    }

    /**
     * Stored index 0, 1 or 2 selects the half, seventh or angle-based rule. Any other value leaves
     * the calculator's own setting, and a missing key reads as 0.
     */
    private void applyHighLatitude(PrayerTimes jCal) {
        int menuIndex = locationPrefs.getIntPref("HighLatitude");

        if (menuIndex == 0) {
            jCal.setHighLatMethod(jCal.halfMethod);
        }
        if (menuIndex == 1) {
            jCal.setHighLatMethod(jCal.seventhMethod);
        }
        if (menuIndex == 2) {
            jCal.setHighLatMethod(jCal.angleBasedMethod);
        }
    }

    /**
     * Pads values below 10 with a leading zero, for example 7 becomes "07" and 12 stays "12".
     */
    private String twoDigits(int pnum) {
        return (pnum < 10) ? 0 + "" + pnum : pnum + "";
    }

    /**
     * Converts "H:M" to a zero-padded 12-hour clock where hour 0 shows as 12: "13:5" becomes
     * "01:05" and "0:30" becomes "12:30". A non-numeric hour returns "".
     */
    private String to12Hour(String time) {
        String formatedString = "";
        try {
            String[] spl = time.split(":");
            int hour = Integer.parseInt(spl[0]);
            String min = spl[1];
            hour = hour % 12;
            formatedString = padTwo(hour != 0 ? hour + "" : "12") + ":" + padTwo(min);
        } catch (NumberFormatException nfe) {
        }
        return formatedString;
    }

    /**
     * Pads only a single-character value below 10, so "7" becomes "07" while "07" is returned
     * unchanged.
     */
    private static String padTwo(String num) {
        int val = Integer.parseInt(num);
        if (val < 10) {
            if (num.length() == 1) {
                return "0" + num;
            }
        }
        return num;
    }

    /**
     * A value without a decimal point is read as fixed-point scaled by 10000, so "245000" becomes
     * 24.5; a value containing a point is used as parsed.
     */
    public Double parseLatitude(String lat) {
        Double coordinates = Double.parseDouble(lat);

        if (!(lat.contains("."))) {
            coordinates = coordinates / 10000;
        } else {
            coordinates = Double.parseDouble(lat);
        }
        return coordinates;
    }

    /**
     * Uses the same rule as parseLatitude, so "-731234" becomes -73.1234.
     */
    public Double parseLongitude(String lon) {
        Double coordinates = Double.parseDouble(lon);

        if (!(lon.contains("."))) {
            coordinates = coordinates / 10000;
        } else {
            coordinates = Double.parseDouble(lon);
        }

        return coordinates;
    }

    /**
     * Each time is replaced in place: the corrected value is inserted at i, which pushes the old
     * one to i + 1, and that old value is then removed. The list therefore stays six long.
     * Example: Fajr "4:50" with a stored correction of "-5" becomes "4:45". A non-integer stored
     * value throws NumberFormatException, which calculateTimes swallows.
     */
    public void applyManualCorrections() {
        int fajr = Integer.parseInt(locationPrefs.getFajrCorrection("ManualCorrFajr"));
        int sunrise = Integer.parseInt(locationPrefs.getSunriseCorrection("ManualCorrSunrise"));
        int duhr = Integer.parseInt(locationPrefs.getDuhrCorrection("ManualCorrDuhr"));
        int asr = Integer.parseInt(locationPrefs.getAsrCorrection("ManualCorrAsr"));
        int maghrib = Integer.parseInt(locationPrefs.getMaghribCorrection("ManualCorrMaghrib"));
        int isha = Integer.parseInt(locationPrefs.getIshaCorrection("ManualCorrIsha"));

        prayerTimes.add(0, addMinutes(fajr, prayerTimes.get(0)));
        prayerTimes.remove(1);
        prayerTimes.add(1, addMinutes(sunrise, prayerTimes.get(1)));
        prayerTimes.remove(2);
        prayerTimes.add(2, addMinutes(duhr, prayerTimes.get(2)));
        prayerTimes.remove(3);
        prayerTimes.add(3, addMinutes(asr, prayerTimes.get(3)));
        prayerTimes.remove(4);
        prayerTimes.add(4, addMinutes(maghrib, prayerTimes.get(4)));
        prayerTimes.remove(5);
        prayerTimes.add(5, addMinutes(isha, prayerTimes.get(5)));
        prayerTimes.remove(6);
    }

    public void applyDayLight() {


        // The stored value counts whole hours, so 1 shifts every time by 60 minutes. Even a shift
        // of 0 rewrites each entry into the unpadded H:M form that addMinutes returns.
        int menuIndex = locationPrefs.getIntPref("DayLight");


        // The loop bound comes from prayerTimes, so standardTimes needs at least as many entries.
        for (int i = 0; i < prayerTimes.size(); i++) {
            prayerTimes.add(i, addMinutes((menuIndex * 60), prayerTimes.get(i)));
            prayerTimes.remove(i + 1);

            standardTimes.add(i, addMinutes((menuIndex * 60), standardTimes.get(i)));
            standardTimes.remove(i + 1);
        }
    }

    public void loadJuristicMethod() {

        // Defaults to "Shafi"; any other stored value selects the Hanafi Asr branch in
        // calculateTimes.
        juristicMethod = locationPrefs.getJuristicPref("JuristicMethod");

    }

    public void applyConvention(PrayerTimes jCal) {
        // Only the first comma-separated field selects the method. Values "0" to "10" each map to
        // the key with the same number, and any other value leaves the calculator's method
        // unchanged.
        String convention = locationPrefs.getCoordinatesPref("Convention").split(",")[0]; // Only Pick Up Initials

        if (convention.equals(("4"))) {
            jCal.setCalcMethod(jCal.convention4Key);
        }
        if (convention.equals(("1"))) {
            jCal.setCalcMethod(jCal.convention1Key);
        }
        if (convention.equals(("3"))) {
            jCal.setCalcMethod(jCal.convention3Key);
        }
        if (convention.equals(("5"))) {
            jCal.setCalcMethod(jCal.convention5Key);
        }
        if (convention.equals("2")) {
            jCal.setCalcMethod(jCal.convention2Key);
        }
        if (convention.equals(("0"))) {
            jCal.setCalcMethod(jCal.convention0Key);
        }
        if (convention.equals(("6"))) {
            jCal.setCalcMethod(jCal.convention6Key);
        }
        if (convention.equals(("7"))) {
            jCal.setCalcMethod(jCal.convention7Key);
        }
        if (convention.equals(("9"))) {
            jCal.setCalcMethod(jCal.convention9Key);
        }
        if (convention.equals(("10"))) {
            jCal.setCalcMethod(jCal.convention10Key);
        }
        if (convention.equals(("8"))) {
            jCal.setCalcMethod(jCal.convention8Key);
        }
    }

    /**
     * The "M" and "d" patterns accept unpadded numbers, so month is 1-based as passed. The weekday
     * name is always formatted in English.
     */
    public String weekdayName(int year, int month, int day) throws ParseException {

        String dateString = String.format("%d-%d-%d", year, month, day);
        Date date = new SimpleDateFormat("yyyy-M-d").parse(dateString);
        String dayOfWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
        return dayOfWeek;
    }

    /**
     * The abbreviated month name uses the default locale, unlike weekdayName.
     */
    public String monthName(int year, int month, int day) throws ParseException {
        String dateString = String.format("%d-%d-%d", year, month, day);
        Date date = new SimpleDateFormat("yyyy-M-d").parse(dateString);
        return new SimpleDateFormat("MMM").format(date);
    }

    /**
     * Builds the clock reading of the corrected time for index as "hh:mm:ss" on a 12-hour count.
     * The time is set on today's calendar, the zone offset is added to get local wall-clock
     * milliseconds, and hour, minute and second are derived from that. Example: a corrected time
     * of 15:20 yields hour 15 % 12 = 3, giving "03:20:00". Any exception, including an index
     * outside 0 to 5, returns "".
     */
    public String nextPrayerTime(int index) {

        String time = "";
        try {
            final Calendar calendarNow = Calendar.getInstance();
            final Calendar myPrayTime = Calendar.getInstance();
            // getFajrCorrection only reads the key it is given, with "0" as the default, so this
            // fetches the correction for whichever of the six times index names.
            String mCorrection = locationPrefs.getFajrCorrection(manualCorrKeys[index]);
            String adtime = addMinutes(Integer.parseInt(mCorrection), getStandardTimes()[index]);
            Log.d("location_pref_next", "GPS is not enabled from Main drawer but nmaz is shown");
            Log.d("location_pref_next", mCorrection);
            Log.d("location_pref_next", adtime);
            myPrayTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(adtime.split(":")[0]));
            myPrayTime.set(Calendar.MINUTE, Integer.parseInt(adtime.split(":")[1]));
            myPrayTime.set(Calendar.SECOND, 0);

            calendarNow.getTimeInMillis();

            long endTime = myPrayTime.getTimeInMillis() + myPrayTime.getTimeZone().getOffset(myPrayTime.getTimeInMillis());

            // clock fields of the prayer time, taken from its local epoch milliseconds
            int hour = ((int) (endTime / (3600000))) % 12;
            int min = ((int) (endTime / (60000))) % 60;
            int sec = ((int) (endTime / (1000))) % 60;

            if (hour >= 0 && min >= 0 && sec >= 0) {
                time = twoDigits(hour) + ":" + twoDigits(min) + ":" + twoDigits(sec);
            } else {
                time = "0:0:0";
            }
        } catch (Exception e) {

        }

        return time;
    }

    /**
     * Pairs each corrected time in 12-hour form with its AM/PM label, for example "15:20" becomes
     * "03:20 PM".
     */
    public String[] getDisplayTimes() {

        String[] rdPrayerTimes = new String[6];
        for (int i = 0; i < 6; i++) {
            try {
                rdPrayerTimes[i] = to12Hour(prayerTimes.get(i)) + " " + amPmList.get(i);
            } catch (NumberFormatException nfe) {
            }
        }
        return rdPrayerTimes;
    }

    /**
     * Copies the first six uncorrected entries. When standardTimes is null, the loop breaks at
     * once and all six slots stay null.
     */
    public String[] getStandardTimes() {

        String[] timesArray = new String[6];
        for (int i = 0; i < 6; i++) {
            try {
                timesArray[i] = standardTimes.get(i);
            } catch (NullPointerException nfe) {
                break;
            }
        }
        return timesArray;
    }

    public int getNextPrayerIndex() {
        return nextPrayerIndex;
    }

    /**
     * Counts down from now to today's corrected time for index, moving the target to tomorrow if
     * it has already passed. Example: at 22:30:00 with Fajr at 4:50, the target moves to the next
     * day, leaving 6h20m, so the result is "06:20:00". The hour is not reduced, and any exception
     * returns "".
     */
    public String timeRemaining(int index) {

        String time = "";
        try {
            final Calendar calendarNow = Calendar.getInstance();
            final Calendar myPrayTime = Calendar.getInstance();
            String mCorrection = locationPrefs.getFajrCorrection(manualCorrKeys[index]);
            String adtime = addMinutes(Integer.parseInt(mCorrection), getStandardTimes()[index]);
            Log.d("location_pref_dialog", "GPS is not enabled from Main drawer but nmaz is shown");
            Log.d("location_pref_dialog", mCorrection);
            Log.d("location_pref_dialog", adtime);
            myPrayTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(adtime.split(":")[0]));
            myPrayTime.set(Calendar.MINUTE, Integer.parseInt(adtime.split(":")[1]));

            long iniTime = calendarNow.getTimeInMillis();

            long endTime = myPrayTime.getTimeInMillis();

            if (iniTime > endTime) {
                myPrayTime.add(Calendar.DATE, 1);
                endTime = myPrayTime.getTimeInMillis();
            }

            long tillMillSecond = endTime - iniTime;

            int hour = (int) (tillMillSecond / (3600000));
            int min = ((int) (tillMillSecond / (60000))) % 60;
            int sec = ((int) (tillMillSecond / (1000))) % 60;

            if (hour >= 0 && min >= 0 && sec >= 0) {
                time = twoDigits(hour) + ":" + twoDigits(min) + ":" + twoDigits(sec);
            } else {
                time = "0:0:0";
            }
        } catch (Exception e) {

        }

        return time;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * The date is split as yyyy/MM/dd/kk/mm. The "kk" pattern yields hours 1 to 24, so midnight
     * appears as 24, and the % 12 below still shows it as 12.
     */
    public void calculateTimes(Date myDate) {
        try {
            PrayerTimes jCal=new PrayerTimes(context);
            Calendar calendar=Calendar.getInstance();
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd/kk/mm");
            String sysDateStr=dateFormat.format(myDate);
            String[] splDate=sysDateStr.split("/");
            try {
                dateLabel = weekdayName(Integer.parseInt(splDate[0]), Integer.parseInt(splDate[1]), Integer.parseInt(splDate[2]));
                String strMonth = monthName(Integer.parseInt(splDate[0]), Integer.parseInt(splDate[1]), Integer.parseInt(splDate[2]));
                // Produces the three-letter weekday, a comma, the two-digit day of the month and
                // the abbreviated month name.
                dateLabel = dateLabel.substring(0, 3) + ", " + splDate[2] + " " + strMonth;
                int hour = Integer.parseInt(splDate[3]);
                String minutes = splDate[4];
                hour = hour % 12;
                displayTime = padTwo((hour != 0 ? hour + "" : "12")) + ":" + minutes + " ";
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

            // "Shafi" selects Asr method 0; every other stored value selects 1.
            if (juristicMethod.equals("Shafi")) {
                jCal.setAsrMethod(0);
                jCal.getShafiiMethod();
            } else {
                jCal.setAsrMethod(1);
                jCal.getHanafiMethod();
            }
            applyConvention(jCal);
            applyHighLatitude(jCal);
            // The calculator's seven adjusting values are all zero, so per-prayer offsets come
            // only from applyManualCorrections afterwards.
            jCal.setAdjustingValues(new int[]{0, 0, 0, 0, 0, 0, 0});
            latitude = calcSettings.getString(CalcSettings.LATITUDE_KEY, "0");
            longitude = calcSettings.getString(CalcSettings.LONGITUDE_KEY, "0");
            // Coordinates and zone fall back to "0", "0" and "5"; the zone is parsed as a number
            // of hours.
            timeZone = calcSettings.getString(CalcSettings.TIME_ZONE_KEY, "5");

            prayerTimes = jCal.getPrayerTimes(Integer.parseInt(splDate[0]), Integer.parseInt(splDate[1]), Integer.parseInt(splDate[2]), parseLatitude(latitude), parseLongitude(longitude), Double.parseDouble(timeZone));
            // standardTimes is filled by its own call. Afterwards only applyDayLight changes it,
            // while applyManualCorrections changes prayerTimes alone.
            standardTimes = jCal.getPrayerTimes(Integer.parseInt(splDate[0]), Integer.parseInt(splDate[1]), Integer.parseInt(splDate[2]), parseLatitude(latitude), parseLongitude(longitude), Double.parseDouble(timeZone));

            Log.d("Prayer Data",prayerTimes+"");
            // Both lists drop Sunset (index size() - 3 of Fajr, Sunrise, Dhuhr, Asr, Sunset,
            // Maghrib, Isha) so their indices stay aligned with manualCorrKeys.
            prayerTimes.remove(prayerTimes.size() - 3);
            standardTimes.remove(standardTimes.size() - 3);
            // The daylight shift must come after Sunset is dropped, because both steps rely on the
            // six-entry order that matches manualCorrKeys.
            applyDayLight();
            applyManualCorrections();
            // The next prayer is searched using the hour and minute of myDate. The third field of
            // the result is the index.
            String next = findNextPrayer(prayerTimes, Integer.parseInt(splDate[3]), Integer.parseInt(splDate[4]), ""); // Get index of next prayer
            String[] spl = next.split(":");

            nextPrayerIndex = Integer.parseInt(spl[2]);
            lastIndex = Integer.parseInt(spl[2]);
            // Labels are built last, from the corrected times, so each AM/PM matches the time
            // getDisplayTimes shows.
            amPmList = toAmPm(prayerTimes);
        } catch (Exception e) {

        }
    }
}
