/*
 * Returns the first argument in place of a null source; a non-null source, or no argument at all,
 * leaves the source as it is.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;

/**
 * 默认值：原始数据为 null 时取参数1
 */
final class DefActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        if (null == source && args.length > 0) {
            return args[0];
        }
        return source;
    }
}
