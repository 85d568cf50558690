/*
 * Multiplies the source by the first argument through BigDecimal and returns the product in the
 * widest boxed type of the two, checked as Double, Float, Long, then Integer. A null source, a
 * missing argument or a non-number operand gives null.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.math.BigDecimal;

/**
 * 乘
 */
final class MultiplyActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        if (null == source || args.length == 0) {
            return null;
        }
        // 仅考虑参数1
        Object multiplier = args[0];
        if(!(source instanceof Number) || !(multiplier instanceof Number)){
            return null;
        }
        if (source instanceof Double || multiplier instanceof Double) {
            // BigDecimal.valueOf uses the shortest decimal form of each double, so 0.1 times 3.0
            // gives 0.3 instead of 0.30000000000000004.
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Double.class)).
                    multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(multiplier, Double.class))).
                    doubleValue();
        }
        if (source instanceof Float || multiplier instanceof Float) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Float.class)).
                    multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(multiplier, Float.class))).
                    floatValue();
        }
        // The exact product is narrowed with longValue here and with intValue in the Integer
        // default below, both keeping only the low bits, so Integer 2147483647 times 2 returns -2.
        if (source instanceof Long || multiplier instanceof Long) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Long.class)).
                    multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(multiplier, Long.class))).
                    longValue();
        }
        // 默认Integer
        return BigDecimal.valueOf(ObjectTypeUtils.convertType(source, Integer.class)).
                multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(multiplier, Integer.class))).
                intValue();
    }
}
