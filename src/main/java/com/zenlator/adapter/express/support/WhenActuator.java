/*
 * Returns the first argument when the source converts to true, and null otherwise.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 条件成立时返回第一个参数，否则返回 null
 */
final class WhenActuator implements GenericActuator {

    @Override
    public Object execute(Object source, Object... args) {
        // A null source or an empty argument list yields null before any conversion is tried.
        if (null == source || args.length == 0) {
            return null;
        }
        Boolean b = ObjectTypeUtils.convertType(source, Boolean.class);
        return b ? args[0] : null;
    }
}
