/*
 * Subtracts the first argument from the source, or negates the source when no argument is given,
 * computing exactly in BigDecimal and returning the widest boxed operand type, checked as Double,
 * Float, Long, then Integer. A non-number source, null included, or a non-number subtrahend gives
 * null.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.math.BigDecimal;

/**
 * 减
 */
final class SubtractActuator implements GenericActuator {

    @Override
    public Object execute(Object source, Object... args) {
        if(!(source instanceof Number)){
            return null;
        }
        // 一元减（-本身）
        if (args.length == 0) {
            // String.valueOf keeps the number's printed form, so Double 2.5 becomes Double -2.5
            // and Integer 5 becomes Integer -5.
            BigDecimal r = new BigDecimal(String.valueOf(source)).multiply(BigDecimal.valueOf(-1));
            if (source instanceof Double) {
                return r.doubleValue();
            }
            if (source instanceof Float) {
                return r.floatValue();
            }
            if (source instanceof Long) {
                return r.longValue();
            }
            return r.intValue();
        }
        // Only the first argument is subtracted; any further arguments are ignored.
        Object subtrahend = args[0];
        if(!(subtrahend instanceof Number) ){
            return null;
        }
        if (source instanceof Double || subtrahend instanceof Double) {
            // Example: 0.3 minus 0.1 through BigDecimal.valueOf gives exactly 0.2, where plain
            // double subtraction would give 0.19999999999999998.
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Double.class)).
                    subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(subtrahend, Double.class))).
                    doubleValue();
        }
        if (source instanceof Float || subtrahend instanceof Float) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Float.class)).
                    subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(subtrahend, Float.class))).
                    floatValue();
        }
        if (source instanceof Long || subtrahend instanceof Long) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Long.class)).
                    subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(subtrahend, Long.class))).
                    longValue();
        }
        // 默认Integer
        return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Integer.class)).
                subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(subtrahend, Integer.class))).
                intValue();
    }
}
