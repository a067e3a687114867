package com.wt.kuaipai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Dates: the server's times are Unix seconds; parsed dates are milliseconds. */
public class TimeUtils {
    public static String longTimeToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }

    public static long getStringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Today, tomorrow and the five days after, the later ones as MM-dd. */
    public static List<String> getSevendate() {
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        for (int i = 0; i < 7; i++) {
            days.add(i == 0 ? "今天" : i == 1 ? "明天" : format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
