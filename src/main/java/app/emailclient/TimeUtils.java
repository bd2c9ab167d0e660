/*
 * Converts between dates, day boundaries and millisecond spans, using the device's default time
 * zone and calendar. The today, tomorrow and yesterday starts all derive from startOfDay, applied
 * to the calendar day in question.
 */
package app.emailclient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Zeroing hour, minute, second and millisecond gives local midnight of that day in epoch
        // millis.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    public static String formatDate(long date) {
        if (date == 0) {
            return "";
        }
        // hh is a 12-hour clock. A new formatter per call means no formatter state is shared
        // between threads.
        DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy, hh:mm a");
        return simpleDateFormat.format(date);
    }

    public static String formatTime(long date) {
        return formatDate(date);
    }

    public static long daysToMillis(int days) {
        return hoursToMillis(days * 24);
    }

    public static long hoursToMillis(int hours) {
        return minutesToMillis(hours * 60);
    }

    public static long minutesToMillis(int minutes) {
        return secondsToMillis(minutes * 60);
    }

    public static long secondsToMillis(int seconds) {
        // All arithmetic stays in int until the return widens it, so the result holds only while
        // seconds*1000 fits in an int, which is up to 2,147,483 seconds or about 24 days. For
        // example, daysToMillis(1) gives 86,400,000.
        return seconds * 1000;
    }

    public static boolean isDifferentYear(long givenDateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(givenDateTime);
        Calendar currentDate = Calendar.getInstance();

        // Years are compared in the default zone, so the last day of one year against the first
        // day of the next counts as different.
        return calendar.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR);
    }

    public static long getTodayStart() {
        return startOfDay(Calendar.getInstance().getTime());
    }

    public static long getTomorrowStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return startOfDay(calendar.getTime());
    }

    public static long getYesterdayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return startOfDay(calendar.getTime());
    }

}
