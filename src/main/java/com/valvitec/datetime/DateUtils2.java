/*
 * Formats dates and timestamps as text and builds timestamped image file names. The timestamp
 * helpers take seconds as strings and turn them into milliseconds, either by appending three zeros
 * or by multiplying by 1000. They then format in the default time zone.
 */
package com.valvitec.datetime;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期帮助类
 * 
 */
public class DateUtils2 {

    /**
     * 生成图片文件名
     * 
     * @return 文件名
     */
    public static String generateImageFileName() {
        // 当前时间
        SimpleDateFormat dataFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        // Names are IMG_ followed by the date and the time to the second, so two calls in the same
        // second give the same name.
        String filename = dataFormat.format(new Date()) + ".jpg";
        return filename;
    }

    public static final String formatTimestampByStyle(String str, int type) {
        String strReturn = null;
        if (str != null) {
            StringBuilder sb = new StringBuilder(str);
            // Appending "000" turns seconds into milliseconds as text, so "1" becomes "1000".
            sb.append("000");

            SimpleDateFormat sdf1 = null;
            // Only types 0 to 4 set a pattern, one each.
            if (type == 0) {
                sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            }
            if (type == 1) {
                sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            }
            if (type == 2) {
                sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            }
            if (type == 3) {
                sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            if (type == 4) {
                sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            }

            Date date = new Date(Long.parseLong(sb.toString()));
            strReturn = sdf1.format(date);
        }
        return strReturn;
    }

    /**
     * <br>
     * 功能简述:对unix时间戳进行格式化（详见SimpleDateFormat的pattern） <br>
     * 功能详细描述: <br>
     * 注意:
     * 
     * @param nixTime
     *            为Unix的时间搓
     * @param pattern
     *            是SimpleDateFormat的pattern
     * @return
     */
    public static String formatUnixTime(String nixTime, String pattern) {
        if (TextUtils.isEmpty(nixTime)) {
            return "";

        }
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        // Seconds times 1000 gives milliseconds, and empty or null input returns "" before any
        // parsing.
        String time = df.format(new Date(Long.parseLong(nixTime) * 1000));
        return time;
    }

    public static String formatDate(Date date, String pattern) {
        String result = null;
        try {
            // A null date gives "". If the pattern is rejected, formatting falls back to
            // yyyy/MM/dd.
            if (date == null) {
                result = "";
            } else {
                SimpleDateFormat df = new SimpleDateFormat(pattern);
                result = df.format(date);
            }
        } catch (Exception e) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            try {
                result = df.format(date);
            } catch (Exception ex) {

            }
        }
        return result;
    }
}
