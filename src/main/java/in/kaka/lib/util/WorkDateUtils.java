/*
 * Lists consecutive days from today in two parallel forms, the server's yyyy-MM-dd values and
 * readable labels, where index i in each list is the same day. Both walk forward from the current
 * calendar one day at a time.
 */
package in.kaka.lib.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The days from today on, as the server takes them (yyyy-MM-dd) and as the user reads them.
 */
public class WorkDateUtils {

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus 1.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static List<String> getDateValues(int days) {
        return format(days, "yyyy-MM-dd");
    }

    /**
     * Today, tomorrow, then month-day and weekday.
     */
    public static List<String> getDateLabels(int days) {
        List<String> labels = format(days, "MM-dd");
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            // Index 0 and 1 get fixed words; later days become "MM-dd" plus a weekday, e.g. a
            // Monday gives its month-day, a space, then 周一.
            labels.set(i, i == 0 ? "今天" : i == 1 ? "明天" : labels.get(i) + " " + WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1]);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

    private static List<String> format(int days, String pattern) {
        // The locale is fixed so the text does not change with the device's language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar day = Calendar.getInstance();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            values.add(format.format(day.getTime()));
            // Calendar rolls the month and year over; a count of zero or less gives an empty list.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return values;
    }
}
