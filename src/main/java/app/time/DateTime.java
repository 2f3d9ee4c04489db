/*
 * Extends GregorianCalendar with factories and a text parser for several year-first date forms,
 * plus formatters that write zero-padded slash and compact strings. parse cuts the input to 23
 * characters and to the text before the first comma, then tries the patterns in a fixed order. It
 * splits a match into date, time and fraction strings and hands the numbers to the millisecond
 * constructor, and an unknown form gives null. Year-week strings skip that path and go through
 * ofWeek, which sets the week and weekday on January 1 of the year. The formatters use the shared
 * DecimalFormat objects in TimeUtil.
 */
package app.time;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

public class DateTime extends GregorianCalendar implements Cloneable {
    /**
     * Dummy takes ordinal 0, so Sunday to Saturday get 1 to 7, the same numbers as Calendar.SUNDAY
     * to Calendar.SATURDAY; ofWeekAtHour passes ordinal() straight to DAY_OF_WEEK.
     */
    public static enum DayOfWeek {
        Dummy, Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday
    }

    /**
     * Matches a slash date, one space, a colon time and a dot fraction, for example "2020/1/2
     * 3:04:05.6". parse splits it on the space, then on "/", "." and ":".
     */
    public static Pattern slashDateTimeFractionPattern = Pattern.compile("^\\d{4}/\\d{1,2}/\\d{1,2}\\ \\d{1,2}:\\d{1,2}:\\d{1,2}\\.\\d+?$");
    /**
     * Parsing reads this form at fixed offsets, so each field must be two digits wide. The offsets
     * are year 0-3, month 4-5, day 6-7, underscore 8, time 9-14, dot 15 and the fraction from 16.
     */
    public static Pattern compactDateTimeFractionPattern = Pattern.compile("^\\d{4}\\d{2}\\d{2}\\_\\d{2}\\d{2}\\d{2}\\.\\d+?$");
    /**
     * Fourteen digits, then a dot fraction, for example "20200102030405.5"; the digits are read as
     * yyyyMMddHHmmss.
     */
    public static Pattern compactFractionPattern = Pattern.compile("^\\d{14}\\.\\d+?$");

    /**
     * Date only, with no trailing text, so parse leaves the time at midnight.
     */
    public static Pattern slashDatePattern = Pattern.compile("^(\\d{4}/\\d{1,2}/\\d{1,2}$)");
    public static Pattern slashDateTimePattern = Pattern.compile("^(\\d{4}/\\d{1,2}/\\d{1,2}.*$)");
    public static Pattern dashDateTimePattern = Pattern.compile("^(\\d{4}-\\d{1,2}-\\d{1,2}.*$)");
    public static Pattern dottedDateTimePattern = Pattern.compile("^(\\d{4}\\.\\d{1,2}\\.\\d{1,2}.*$)");
    /**
     * parse tests this after compactFractionPattern, so "20200102030405.5" is read with its
     * fraction. Here any text after the fourteen digits is ignored.
     */
    public static Pattern compactDateTimePattern = Pattern.compile("^(\\d{14}.*$)");
    /**
     * Matches any string that starts with eight digits, so parse tests it after the fourteen-digit
     * forms; only the first eight digits are read.
     */
    public static Pattern compactDatePattern = Pattern.compile("^\\d{8}.*?$");

    static {
        Pattern.compile("^(\\d{4}/\\d{1,2}/\\d{1,2}\\ \\d{1,2}:\\d{1,2}:\\d{1,2}.*$)");
        Pattern.compile("^(\\d{1,2}:\\d{1,2}.*$)");
        Pattern.compile("^(\\d{1,2}:\\d{1,2}:\\d{1,2}.*$)");
    }

    /**
     * The exact year-week form, such as "2020w05"; yearWeekDatePattern also accepts text after the
     * two week digits.
     */
    public static Pattern yearWeekPattern = Pattern.compile("^(\\d{4}w\\d{2}$)");
    public static Pattern yearWeekDatePattern = Pattern.compile("^\\d{4}w\\d{2}.*");


    public DateTime() {
    }

    public DateTime(int year, int month, int date, int hourOfDay, int minute, int second) {
        super(year, month, date, hourOfDay, minute, second);
    }

    /**
     * GregorianCalendar has no constructor that takes milliseconds, so they are set after the
     * seconds-precision one.
     */
    public DateTime(int year, int month, int date, int hourOfDay, int minute, int second, int millis) {
        super(year, month, date, hourOfDay, minute, second);
        super.set(GregorianCalendar.MILLISECOND, millis);
    }

    /**
     * Measures c2 minus c1, so c2 is the later time. With c1 at 1000 ms and c2 at 4000 ms, an
     * amount of 3000 gives true and 3001 gives false. A null on either side counts as enough
     * difference.
     */
    public static boolean isDifferenceAtLeast(Calendar c1, Calendar c2, long amount) {
        if (c2 == null || c1 == null) {
            return true;
        }
        long difference = c2.getTimeInMillis() - c1.getTimeInMillis();
        return difference >= amount;
    }

    public static DateTime ofWeek(int year, int weekOfYear, DayOfWeek dayOfWeek) {
        return ofWeekAtHour(year, weekOfYear, dayOfWeek, 0);
    }

    public static DateTime ofWeekAtHour(int year, int weekOfYear, DayOfWeek dayOfWeek, int hour) {
        // Starting from January 1 fixes the year. Setting WEEK_OF_YEAR and DAY_OF_WEEK later makes
        // Calendar resolve the date from week and weekday instead of the day of month. Week
        // numbers follow the calendar's first-day-of-week and minimal-days settings, and minutes
        // and seconds stay 0 from ofDate.
        DateTime result = DateTime.ofDate(year, 0, 1);
        result.set(WEEK_OF_YEAR, weekOfYear);
        result.set(DAY_OF_WEEK, dayOfWeek.ordinal());
        result.set(HOUR_OF_DAY, hour);
        return result;
    }

    /**
     * 获得当前时间
     */
    public static DateTime now() {
        return new DateTime();
    }

    /**
     * month is zero-based as in Calendar: ofDate(2020, 0, 1) is January 1, 2020, at midnight.
     */
    public static DateTime ofDate(int year, int month, int date) {
        return new DateTime(year, month, date, 0, 0, 0);
    }

    /**
     * 按照不同格式的时间字符串创建<code>DateTime</code>对象
     *
     * @param dateString 时间字符串
     * @return 时间对象，无法识别格式时为null
     */
    public static DateTime parse(String dateString) {
        if (dateString == null) {
            return null;
        }
        if (dateString.length() <= 0) {
            return null;
        }
        // 23 is the length of the longest slash form, "2020/01/02 03:04:05.678"; anything after
        // that is dropped, extra fraction digits included.
        if (dateString.length() > 23) {
            dateString = dateString.substring(0, 23);
        }
        // Only the text before the first comma is parsed. A string made only of commas splits to
        // an empty array and gives null.
        String[] dateParts = dateString.split(",");
        if (dateParts.length == 0) {
            return null;
        }
        String[] dateTimePart = null;
        String[] datePart = null;
        String[] timePart = null;
        // Each pair of spaces becomes one, so a doubled space between date and time still splits
        // into two parts.
        String dateTimeString = dateParts[0].replace("  ", " ");
        String millisString = null;
        // The order matters: the fraction forms come first because the looser ".*" patterns below
        // would also match these strings.
        if (slashDateTimeFractionPattern.matcher(dateTimeString).matches()) {
            dateTimePart = dateTimeString.split(" ");
            datePart = dateTimePart[0].split("/");
            String[] timeFractionParts = dateTimePart[1].split("\\.");
            timePart = timeFractionParts[0].split(":");
            millisString = timeFractionParts[1];
        } else if (compactDateTimeFractionPattern.matcher(dateTimeString).matches()) {
            // Here dateTimePart is only tested for null below; the time is read from offsets 9 to
            // 14, past the underscore.
            dateTimePart = new String[]{
                    dateTimeString.substring(0, 8),
                    dateTimeString.substring(8, 14),
            };
            datePart = new String[]{
                    dateTimeString.substring(0, 4),
                    dateTimeString.substring(4, 6),
                    dateTimeString.substring(6, 8),
            };
            timePart = new String[]{
                    dateTimeString.substring(9, 11),
                    dateTimeString.substring(11, 13),
                    dateTimeString.substring(13, 15),
            };
            millisString = dateTimeString.substring(16);
        } else if (compactFractionPattern.matcher(dateTimeString).matches()) {
            dateTimePart = new String[]{
                    dateTimeString.substring(0, 8),
                    dateTimeString.substring(8, dateTimeString.length())
            };
            datePart = new String[]{
                    dateTimeString.substring(0, 4),
                    dateTimeString.substring(4, 6),
                    dateTimeString.substring(6, 8),
            };
            // "20200102030405.5" gives dateTimePart[1] "030405.5", which splits into "030405" and
            // the fraction "5", so the time is 03:04:05.
            String[] timeFractionParts = dateTimePart[1].split("\\.");
            timePart = new String[]{
                    timeFractionParts[0].substring(0, 2),
                    timeFractionParts[0].substring(2, 4),
                    timeFractionParts[0].substring(4, 6)
            };
            millisString = timeFractionParts[1];
        } else if (slashDatePattern.matcher(dateTimeString).matches()) {
            dateTimePart = dateTimeString.split(" ");
            datePart = dateTimePart[0].split("/");
        } else if (slashDateTimePattern.matcher(dateTimeString).matches()) {
            dateTimePart = dateTimeString.split(" ");
            datePart = dateTimePart[0].split("/");
            // With no space the time stays null and the result is midnight; a time without
            // seconds, such as "3:04", leaves second at 0.
            timePart = dateTimePart.length > 1 ? dateTimePart[1].split(":") : null;
        } else if (dashDateTimePattern.matcher(dateTimeString).matches()) {
            dateTimePart = dateTimeString.split(" ");
            datePart = dateTimePart[0].split("-");
            timePart = dateTimePart.length > 1 ? dateTimePart[1].split(":") : null;
        } else if (dottedDateTimePattern.matcher(dateTimeString).matches()) {
            dateTimePart = dateTimeString.split(" ");
            datePart = dateTimePart[0].split("\\.");
            timePart = dateTimePart.length > 1 ? dateTimePart[1].split(":") : null;
        } else if (compactDateTimePattern.matcher(dateTimeString).matches()) {
            dateTimePart = new String[]{
                    dateTimeString.substring(0, 8),
                    dateTimeString.substring(8, 14)
            };
            datePart = new String[]{
                    dateTimeString.substring(0, 4),
                    dateTimeString.substring(4, 6),
                    dateTimeString.substring(6, 8),
            };
            // Fixed offsets for yyyyMMddHHmmss: "20200102030405" gives 2020, 01, 02, 03, 04 and
            // 05.
            timePart = new String[]{
                    dateTimeString.substring(8, 10),
                    dateTimeString.substring(10, 12),
                    dateTimeString.substring(12, 14)
            };
        } else if (compactDatePattern.matcher(dateTimeString).matches()) {
            dateTimePart = new String[]{
                    dateTimeString.substring(0, 8),
            };
            datePart = new String[]{
                    dateTimeString.substring(0, 4),
                    dateTimeString.substring(4, 6),
                    dateTimeString.substring(6, 8),
            };
        } else if (yearWeekPattern.matcher(dateString).matches()) {
            String[] parts = dateString.split("w");
            return DateTime.ofWeek(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), DayOfWeek.Monday);
        } else if (yearWeekDatePattern.matcher(dateString).matches()) {
            String[] parts = dateString.split("w");
            int year = Integer.parseInt(parts[0]);
            // Only the two digits after "w" are read, so in "2020w05x" the "x" is ignored.
            int week = Integer.parseInt(parts[1].substring(0, 2));
            return DateTime.ofWeek(year, week, DayOfWeek.Monday);
        }

        // If neither part was set, no pattern matched and the input is not a recognised form.
        if ((dateTimePart == null) || (datePart == null)) {
            return null;
        }
        int year = Integer.parseInt(datePart[0]);
        // Text months are 1-based and Calendar months 0-based, so "03" becomes 2.
        int month = Integer.parseInt(datePart[1]) - 1;
        int date = Integer.parseInt(datePart[2]);

        int hour = 0;
        int minute = 0;
        int second = 0;
        int millis = 0;

        if (timePart != null) {
            // A time with no colon, such as "2020/1/2 3", yields one element, so reading
            // timePart[1] throws; the catch then also resets the hour already read as 3.
            try {
                hour = Integer.parseInt(timePart[0]);
                minute = Integer.parseInt(timePart[1]);
                if (timePart.length > 2) {
                    second = Integer.parseInt(timePart[2]);
                }
                if (millisString != null) {
                    // The fraction is padded with "00" and cut to three digits: "5" becomes 500
                    // ms, "12" becomes 120 and "6789" becomes 678.
                    millis = Integer.parseInt((millisString + "00").substring(0, 3));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // incomplete time: fall back to midnight
                hour = 0;
                minute = 0;
                second = 0;
                millis = 0;
            }
        }
        // Calendar is lenient by default, so out-of-range fields roll over: "2020/13/01" becomes
        // January 1, 2021.
        return new DateTime(year, month, date, hour, minute, second, millis);
    }

    public static DateTime copyOf(Calendar date) {
        if (date == null) {
            return null;
        }
        // The argument must be a DateTime at runtime; the clone of a plain GregorianCalendar is
        // not one, and the cast throws ClassCastException.
        return (DateTime) date.clone();
    }

    /**
     * 克隆对象
     *
     * @return 克隆对象
     */
    public DateTime clone() {
        Object result = null;
        try {
            // On any failure here the trace is printed and null is returned.
            result = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (DateTime) result;
    }

    public int getWeekYear() {
        // Overrides GregorianCalendar's own week-year result. WEEK_OF_YEAR follows this calendar's
        // first-day-of-week and minimal-days settings, which decide where week 1 starts.
        int year = get(YEAR);
        int month = get(MONTH);
        int week = get(WEEK_OF_YEAR);

        // A late December day that already falls in week 1 belongs to the next year: month 11 with
        // week 1 gives year + 1. An early January day still in week 52 or 53 belongs to the year
        // before.
        if (month == 11 && week == 1) {
            year += 1;
        } else if (month == 0 && week >= 52) {
            year -= 1;
        }
        return year;
    }

    /**
     * 转换成yyyy/MM/dd HH:mm:ss格式
     *
     * @return 时间字符串
     */
    public String toSlashDateTimeString() {
        // YEAR_FORMAT pads to four digits and TWO_DIGIT_FORMAT to two. The month index is raised
        // by 1, so index 0 prints as "01".
        String result = "" + TimeUtil.YEAR_FORMAT.format(this.get(Calendar.YEAR)) + "/"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.MONTH) + 1) + "/"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.DATE)) + " "
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.HOUR_OF_DAY)) + ":"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.MINUTE)) + ":"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.SECOND));
        return result;
    }

    public String toSlashDateTimeMillisString() {
        // The same as toSlashDateTimeString, plus three millisecond digits: 7 ms prints as ".007".
        String result = "" + TimeUtil.YEAR_FORMAT.format(this.get(Calendar.YEAR)) + "/"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.MONTH) + 1) + "/"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.DATE)) + " "
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.HOUR_OF_DAY)) + ":"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.MINUTE)) + ":"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.SECOND)) + "."
                + TimeUtil.MILLIS_FORMAT.format(this.get(Calendar.MILLISECOND));
        return result;
    }

    public String toCompactFractionString() {
        // Writes the layout that compactDateTimeFractionPattern expects, so parse reads it back:
        // from "20200102_030405.007" it pads "007" to "00700", keeps "007" and restores 7 ms.
        String result = "" + TimeUtil.YEAR_FORMAT.format(this.get(Calendar.YEAR))
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.MONTH) + 1)
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.DATE)) + "_"
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.HOUR_OF_DAY))
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.MINUTE))
                + TimeUtil.TWO_DIGIT_FORMAT.format(this.get(Calendar.SECOND)) + "."
                + TimeUtil.MILLIS_FORMAT.format(this.get(Calendar.MILLISECOND));
        return result;
    }

    /**
     * 转换成yyyy/MM/dd HH:mm:ss.SSS格式
     *
     * @return 时间字符串
     */
    public String toString() {
        return this.toSlashDateTimeMillisString();
    }
}
