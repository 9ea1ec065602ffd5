/*
 * Turns seconds, byte counts, epoch milliseconds and user ids into display strings using
 * DecimalFormat and SimpleDateFormat; a new formatter is created on each call.
 */
package com.solneto.xbqcore.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    /**
     * 格式化秒数为HH:MM:SS
     * @param totalSeconds
     * @return
     */
    public static String formatTime(int totalSeconds) {
        // Example: 3725 seconds gives h=1 and a remainder of 125, so m=2 and s=5, formatted as
        // "01:02:05"; hours above 99 print all their digits.
        int secondsInHour = totalSeconds%3600;//取余数
        int h = totalSeconds/3600;//取整数
        int s = secondsInHour%60;
        int m = secondsInHour/60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(h)+":"+decimalFormat.format(m)+":"+decimalFormat.format(s);
    }

    public static String formatFileSize(long length) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String fileSizeString;
        // Thresholds are strict, so exactly 1024 prints "1024Bytes", while 1536 prints "1.50KB".
        if (length > 1073741824) {//大于1G
            fileSizeString = df.format(length * 1.0 / 1073741824) + "GB";
        } else if (length > 1048576) {//大于1M
            fileSizeString = df.format(length * 1.0 / 1048576) + "MB";
        } else if (length > 1024) {//大于1KB
            fileSizeString = df.format(length * 1.0 / 1024) + "KB";
        } else {
            fileSizeString = length + "Bytes";
        }
        return fileSizeString;
    }

    public static String formatYMDHM(long time){
        // Formats in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatUserId(long userId) {
        // Pads with leading zeros to at least five digits: 42 becomes "00042", and longer ids
        // print in full.
        DecimalFormat df = new DecimalFormat("00000");
        return df.format(userId);
    }

}
