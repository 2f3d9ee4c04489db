/*
 * Shared helpers: the zero-padding number formats that DateTime's string methods use, the platform
 * line separator, a sleep that swallows interrupts, an approximate normal random value and a bit
 * rotation within a chosen width.
 */
package app.time;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.regex.Pattern;

public class TimeUtil {

    /**
     * Read once, from the system property, when the class loads.
     */
    final static public String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * "0000" pads 5 to "0005", "000" pads 7 to "007" and "00" pads 3 to "03"; values wider than
     * the pattern print in full.
     */
    public static DecimalFormat YEAR_FORMAT = new DecimalFormat("0000");
    public static DecimalFormat MILLIS_FORMAT = new DecimalFormat("000");
    public static DecimalFormat TWO_DIGIT_FORMAT = new DecimalFormat("00");

    static {
        new DecimalFormat("00000000");
        new DecimalFormat("0000000");
        new DecimalFormat("000000");
        new DecimalFormat("00000");
        new DecimalFormat("0");
        new DecimalFormat("0.000000");
        new DecimalFormat("0.00000000");
        new DecimalFormat("0.00000");
        new DecimalFormat("0.0000");
        new DecimalFormat("0.000");
        new DecimalFormat("0.00");
        new DecimalFormat("0.0");
        new DecimalFormat("#");

        //单行通配符匹配
        Pattern.compile("^.*");
        Pattern.compile(".+?");
        Pattern.compile("^\\w+?$");
        Pattern.compile("^\\d+$");
        Pattern.compile("\\d+");
        Pattern.compile("^\\d+.*?$");
        Pattern.compile("(\\d{4}/\\d{1,2}/\\d{1,2}).*");
        Pattern.compile("^(\\d{4})/(\\d{1,2})/(\\d{1,2}).*$");
        Pattern.compile("(\\d{4}/\\d{1,2}/\\d{1,2})$");
        Pattern.compile("^\\d{4}.*$");
        Pattern.compile("^\\d{4}.*");
        Pattern.compile("^w\\d{2}.*$");
        Pattern.compile("^w\\d{2}.*");
        Pattern.compile("^w\\d{2}$");
        Pattern.compile("^.*?\\.[Cc][Ss][Vv]$");
        Pattern.compile("^.*?\\.[Tt][Xx][Tt]$");
        Pattern.compile("^.*?\\.[Xx][Mm][Ll]$");
        Pattern.compile("^.*?\\.[Pp][Nn][Gg]$");
        Pattern.compile("^.*?\\.[Jj][Pp][Gg]$");
        Pattern.compile("^.*?\\.[Jj][Pp][Ee]]Gg]$");
        Pattern.compile("^.*?\\.[Jj][Ss][Oo][Nn]$");
        Pattern.compile("^.*?\\.[Hh][Tt][Mm][Ll]$");

        // 相对GMT -8小时，三月至十一月夏令时
        new SimpleTimeZone(
                -8 * 60 * 60 * 1000, "America/NY",
                Calendar.MARCH, 2, Calendar.SATURDAY, 2 * 60 * 60 * 1000,
                Calendar.NOVEMBER, 1, Calendar.SUNDAY, 2 * 60 * 60 * 1000,
                60 * 60 * 1000
        );

        // 相对GMT +1小时，三月至十月夏令时，切换时间按UTC计
        new SimpleTimeZone(
                60 * 60 * 1000, "Europe/London",
                Calendar.MARCH, 1, Calendar.SATURDAY, 60 * 60 * 1000, SimpleTimeZone.UTC_TIME,
                Calendar.OCTOBER, -1, Calendar.SUNDAY, 60 * 60 * 1000, SimpleTimeZone.UTC_TIME,
                60 * 60 * 1000
        );
    }

    /**
     * An interrupt ends the wait early. The exception is printed and not passed on, so the caller
     * cannot tell a full sleep from a cut one.
     */
    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 十二个均匀随机数之和减6，近似标准正态分布
     *
     * @return 近似正态分布的随机数
     */
    public static double nextGaussian() {
        // Each Math.random() lies in [0, 1), with mean 0.5 and variance 1/12, so the twelve sum to
        // mean 6 and variance 1. Subtracting 6 centres the result at 0, and every result lies in
        // [-6, 6).
        double result = Math.random() + Math.random() + Math.random() + Math.random() + Math.random() + Math.random()
                + Math.random() + Math.random() + Math.random() + Math.random() + Math.random() + Math.random() - 6;
        return result;
    }

    /**
     * 将value的低bits位循环左移shift位；bits不大于0时按8位处理
     */
    public static int rotateLeft(int value, int shift, int bits) {
        // A shift of 0 returns value as it is, including any bits above the width.
        if (shift == 0) {
            return value;
        }
        if (bits <= 0) {
            bits = 8;
        }
        int mask = (1 << bits) - 1;
        // With value 150 (10010110), shift 3 and 8 bits, the mask is 255. The top three bits 100
        // move down to 4, the rest move up to 10110000, which is 176, and 176 | 4 gives 180
        // (10110100).
        return ((value & ~(mask >>> shift)) >>> (bits - shift)) | ((value << shift) & mask);
    }
}
