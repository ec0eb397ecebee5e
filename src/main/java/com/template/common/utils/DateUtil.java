/*
 * Parses date-only strings into Date and tests whether an instant lies in a closed range.
 */
package com.template.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 解析 yyyy-MM-dd，无法解析时返回 null
     */
    public static Date parseDateOnly(String date) {
        try {
            // A null argument throws NullPointerException at trim; only a ParseException becomes
            // null. The default lenient SimpleDateFormat rolls an out-of-range day into the next
            // month instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * nowTime 是否在 [startTime, endTime] 内（含两端）
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        return !nowTime.before(startTime) && !nowTime.after(endTime);
    }
}
