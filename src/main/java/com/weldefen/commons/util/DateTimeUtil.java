/*
 * Formats and parses dates and times between strings, Date objects and epoch milliseconds, using
 * the pattern constants declared here. Each conversion builds a fresh formatter per call.
 * stringToMills parses as GMT; the other methods use the default time zone. On a parse error the
 * methods print the stack trace and fall back: some return the input text, getTFormatDate and
 * getFormatMin return null, and stringToMills returns 0.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.weldefen.commons.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Extending DateUtils makes its static helpers and constants reachable through this class name as
 * well.
 */
public class DateTimeUtil extends DateUtils {

    private DateTimeUtil() {
    }

    //时间格式定义
    public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_SIMPLE = "yyyy-MM-dd";
    public static final String FORMAT_DOT_TIMES = "yyyy.MM.dd HH:mm:ss";
    public static final String FORMAT_SIMPLE_DOT = "yyyy.MM.dd";
    public static final String YYYY_YEAR_MM_MOUNT = "yyyy年MM月";//按xxxx年xx月显示
    /**
     * Same pattern as FORMAT_TIME.
     */
    public static final String FORMAT_TIME_ZOME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_SUBTITLE_TIME_CODE = "HH:mm:ss,SSS";
    public static final String FORMAT_BIRTHDAY = "yyyy/MM/dd";
    public static final String FORMAT_UNION_TIMES = "yyyyMMdd HHmmss";
    public static final String YYYYMMDD = "yyyyMMdd";
    public static final String YYYYMMDDHHmmSS = "yyyyMMddHHmmss";
    public static final String YYYYMM = "yyyyMM";

    public static long getDaysSpanTime(Date date, int days, boolean isSub) {
        // Moves the date by whole days in the default time zone, backwards when isSub is true.
        // Calendar carries over into months and years, so adding 1 to the last day of a month
        // lands on the first of the next.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (isSub) {
            calendar.add(Calendar.DAY_OF_YEAR, -days);
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, days);
        }
        return calendar.getTimeInMillis();
    }
    /**
     * 解析时间字符串（按GMT时区）
     *
     * @param dateString
     * @return
     */
    public static long stringToMills(String dateString, String sdf) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(sdf, Locale.getDefault());
        // Parsing in GMT means the same text gives different millis than the default-zone parsers
        // below whenever the device zone is not GMT.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = dateFormat.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a parse error, so a failure returns the epoch value 0.
        return 0;
    }

    public static String dateToString(String date, String srcFormat, String destFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(srcFormat, Locale.getDefault());
        long dateMills = 0;
        try {
            // Parsing and formatting both use the default time zone, so the clock time carries
            // over unchanged; on failure the input string is returned.
            Date date1 = sdf.parse(date);
            dateMills = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return DateTimeUtil.formatMills(dateMills, destFormat);
    }

    /**
     * 毫秒值解析成时间字符串
     *
     * @param
     * @return
     */
    public static String formatMills(long mills, String format) {
        // android.text.format.DateFormat formats in the device's default time zone.
        return DateFormat.format(format, mills).toString();
    }

    /**
     * 自定义格式显示时间
     *
     * @param year
     * @param day
     * @param month
     * @return
     */
    public static String formatToLocaleDate(String locale, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // month is zero-based per Calendar, so 0 means January; the time of day is left at the
        // current time.
        calendar.set(year, month, day);
        // The first argument is used as the SimpleDateFormat pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(locale);
        return sdf.format(calendar.getTime());
    }

    public static long getMills(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // As in the method above, month is zero-based and the current time of day is kept, so the
        // returned millis are not midnight and differ between calls.
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static String formatToLocaleDate(Context context, long mills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        // The medium date style follows the device's locale and settings.
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
        return dateFormat.format(calendar.getTime());
    }

    public static String onGetTimeAgo(long mills) {
        // Elapsed time is cut to whole minutes. A future timestamp, or anything under one minute,
        // stays "刚刚".
        long timeMill = System.currentTimeMillis() - mills;
        timeMill = timeMill / 1000 / 60;
        String res = "刚刚";
        // The ranges do not overlap, so only one branch rewrites res. The units are 1440 minutes
        // per day, 10080 per week, 43200 per 30-day month and 525600 per 365-day year. So 90
        // minutes gives 1小时前, 4320 gives 3天前, and 57600 gives 1个月前.
        if (timeMill > 0 && timeMill < 60) {
            res = String.valueOf(timeMill) + "分钟前";
        }
        if (timeMill < 24 * 60 && timeMill >= 60) {
            res = String.valueOf(timeMill / 60) + "小时前";
        }
        if (timeMill >= 24 * 60 && timeMill < 7 * 24 * 60) {
            res = String.valueOf(timeMill / 1440) + "天前";
        }
        if (timeMill >= 7 * 24 * 60 && timeMill < 30 * 24 * 60) {
            res = String.valueOf(timeMill / 10080) + "周前";
        }
        if (timeMill >= 30 * 24 * 60 && timeMill < 365 * 24 * 60) {
            res = String.valueOf(timeMill / 43200) + "个月前";
        }
        if (timeMill >= 365 * 24 * 60) {
            res = String.valueOf(timeMill / 525600) + "年前";
        }
        return res;
    }

    public static String formatDateAndTime(String date, String time) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
            return "";
        }
        // The two parts are joined with a space to match FORMAT_UNION_TIMES: date digits, a space,
        // then time digits.
        String dateTime = TextUtils.concat(date, " ", time).toString();
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_UNION_TIMES);
        try {
            Date date1 = formatter.parse(dateTime);
            SimpleDateFormat formatter1 = new SimpleDateFormat(FORMAT_DOT_TIMES);
            return formatter1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse error only the date part is returned, without the time.
        return date;
    }

    public static String formatDateAndTime(String value, String formatFrom, String formatTo) {
        if (TextUtils.isEmpty(value)) return "";
        SimpleDateFormat formatter = new SimpleDateFormat(formatFrom);
        try {
            Date date = formatter.parse(value);
            SimpleDateFormat formatter1 = new SimpleDateFormat(formatTo);
            return formatter1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String formatDate(String value) {
        if (TextUtils.isEmpty(value)) return "";
        // Turns compact yyyyMMdd text into dotted yyyy.MM.dd; unparseable text comes back
        // unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat(YYYYMMDD);
        try {
            Date date = formatter.parse(value);
            SimpleDateFormat formatter1 = new SimpleDateFormat(FORMAT_SIMPLE_DOT);
            return formatter1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String formatDateAndTime(long mills) {
        return new SimpleDateFormat(FORMAT_TIME, Locale.getDefault()).format(new Date(mills));
    }

    public static String getBeforeDateFromCurrent(int field, int y) {
        Calendar calendar = Calendar.getInstance();
        // y is added to the given Calendar field, so a negative value goes back in time. For
        // example, (Calendar.MONTH, -1) gives the yyyyMMdd date one month before now.
        calendar.add(field, y);
        return formatMills(calendar.getTimeInMillis(), YYYYMMDD);
    }

    public static String getTFormatDate(String timestr) {
        String datetime = "";
        // The input uses a literal T between date and time; a parse error returns null rather than
        // the input.
        SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date stringToDate = fmt2.parse(timestr);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            datetime = fmt.format(stringToDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return datetime;
    }

    public static String getFormatMin(String timestr) {
        String datetime = "";
        // SimpleDateFormat.parse(String) ignores text after the pattern, so trailing seconds do
        // not stop a parse at minute precision.
        SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        try {
            Date stringToDate = fmt2.parse(timestr);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            datetime = fmt.format(stringToDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return datetime;
    }

    public static String formatFromUnit(String time, String pattern) {
        // Empty input yields null. Otherwise time holds epoch seconds, which are scaled to millis
        // with a long multiplier; non-numeric text throws NumberFormatException.
        if (CommonUtils.INSTANCE.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(Long.parseLong(time) * 1000L));
    }

    public static String format(long now, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(now));
    }

}
