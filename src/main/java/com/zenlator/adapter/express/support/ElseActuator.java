/*
 * Passes the source through unchanged and ignores every argument, acting as the fallback actuator.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;

/**
 * 其他的全不是
 */
final class ElseActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        return source;
    }
}
