package com.zenlator.adapter.support.utils;

import com.zenlator.adapter.support.exception.ConvertException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 时间工具，使用默认时区
 * </p>
 */
public class TimeUtils {
    /**
     * 未指定格式时的默认格式
     */
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间戳格式化为文本
     * @param millis 毫秒时间戳
     * @param format 格式，null 为默认格式
     * @return 时间文本
     */
    public static String formatDateMillis(long millis, String format) {
        // SimpleDateFormat is not thread-safe, so a new one is built on each call.
        return new SimpleDateFormat(null == format ? DEFAULT_FORMAT : format).format(new Date(millis));
    }

    /**
     * 时间文本解析为毫秒时间戳
     * @param text 时间文本
     * @param format 格式，null 为默认格式
     * @return 毫秒时间戳
     * @throws ConvertException 文本与格式不符
     */
    public static long getDateMillis(String text, String format) throws ConvertException {
        try {
            // Parsing stops where the pattern ends, so trailing text is ignored. Text that cannot
            // be parsed from its start throws ConvertException.
            return new SimpleDateFormat(null == format ? DEFAULT_FORMAT : format).parse(text).getTime();
        } catch (ParseException e) {
            throw new ConvertException("时间解析出错: [" + text + "]与格式不符");
        }
    }

    /**
     * 毫秒时间戳加减天数
     * @param millis 毫秒时间戳
     * @param days 天数，可为负
     * @return 毫秒时间戳
     */
    public static long getDaysMillis(long millis, int days) {
        // Each day is a fixed 86,400,000 ms, so days 2 adds 172,800,000. Across a daylight-saving
        // change, the local clock time shifts by an hour.
        return millis + TimeUnit.DAYS.toMillis(days);
    }
}
