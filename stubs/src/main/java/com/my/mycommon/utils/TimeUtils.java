// Stand-in for the in-house platform (com.my.*): day bounds and formatting in local time.
package com.my.mycommon.utils;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;

public class TimeUtils {
    /** Local midnight of the day of millis, in epoch ms. */
    public static long getBeginOfDay(long millis) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }

    /** The last millisecond of the day of millis. */
    public static long getTodayEnd(long millis) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().plusDays(1).atStartOfDay(zone).toInstant()
                .toEpochMilli() - 1;
    }

    public static String formatYMDHMSTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
