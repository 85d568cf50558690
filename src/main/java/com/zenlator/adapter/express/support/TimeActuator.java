/*
 * Formats times or computes epoch milliseconds through TimeUtils, picking a mode from the types of
 * the source and the first argument. An Integer first argument is a day offset and selects the
 * millisecond result; any other first argument is read as a format pattern. A String source
 * containing a digit is parsed as a time, a digit-free String replaces the format, and a Number
 * source is taken as epoch milliseconds.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;
import com.zenlator.adapter.support.utils.TimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期操作
 */
final class TimeActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        Object arg1 = args.length>0 ? args[0] : null;
        String format = null;
        long milli = 0;
        // 1 格式化时间 2 获取毫秒时间戳
        int type = 1;
        String timeStr = null;
        Integer days = null;
        // 第一个参数为Integer时视为天数，否则视为格式
        if (arg1 instanceof Integer) {
            days = ObjectTypeUtils.convertType(arg1,Integer.class);
            type = 2;
        } else {
            format = ObjectTypeUtils.convertType(arg1,String.class);
        }
        // With neither a source nor a format only the millisecond path remains, so execute(null,
        // 3) returns TimeUtils.getDaysMillis applied to the current time and 3, while
        // execute(null, pattern) formats the current time.
        if(null != source || null != format){
            if (source instanceof String) {
                // A single digit anywhere is enough, so a pattern string that contains digits is
                // parsed as a time rather than used as a format.
                Pattern pattern = Pattern.compile("[0-9]+");
                String str = ObjectTypeUtils.convertType(source,String.class);
                Matcher matcher = pattern.matcher(str);
                if (matcher.find()) {
                    type = 2;
                    timeStr = str;
                } else {
                    format = str;
                }
            }else if(source instanceof Number){
                milli = ObjectTypeUtils.convertType(source,Long.class);
            }
        }else{
            type = 2;
        }
        if (type == 1) {
            if (milli == 0) {
                milli = System.currentTimeMillis();
            }
            return TimeUtils.formatDateMillis(milli,format);
        }else{
            if (null == timeStr) {
                // A numeric source keeps its epoch value; zero again means now.
                milli = 0 == milli ? System.currentTimeMillis() : milli;
            } else {
                milli = TimeUtils.getDateMillis(timeStr, format);
            }
            // The day offset is applied after the base time is resolved, whether that is now, the
            // numeric source or a parsed string.
            if(days != null){
                milli = TimeUtils.getDaysMillis(milli,days);
            }
            return milli;
        }
    }
}
