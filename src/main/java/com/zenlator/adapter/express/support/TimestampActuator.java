/*
 * Turns a time value into epoch milliseconds, passing an optional string format to TimeUtils, and
 * returns the current time when there is no source.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;
import com.zenlator.adapter.support.utils.TimeUtils;

/**
 * <p>
 * 获取传入时间的毫秒数
 * </p>
 */
final class TimestampActuator implements GenericActuator {

    @Override
    public Object execute(Object source, Object... args) {
        if (null == source) {
            return System.currentTimeMillis();
        }
        Object arg1 = args.length > 0 ? args[0] : null;
        String format = null;
        // A first argument that is not a String is ignored, so the format stays null.
        if (arg1 instanceof String) {
            format = ObjectTypeUtils.convertType(arg1, String.class);
        }
        return TimeUtils.getDateMillis(ObjectTypeUtils.convertType(source, String.class), format);
    }
}
