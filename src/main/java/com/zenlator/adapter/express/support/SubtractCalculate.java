/*
 * Subtracts right from left exactly in BigDecimal and narrows the result to the widest boxed
 * operand type, checked as Double, Float, Long, then Integer. A null right turns the call into
 * negation of left, and a null left gives null. The one-operand form also negates, but always
 * returns a BigDecimal.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.math.BigDecimal;

/**
 * 减
 */
final class SubtractCalculate implements Calculate<Number, Number, Number> {
    @Override
    public Number calc(Number left, Number right) {
        if (null == left) {
            return null;
        }
        // 一元减（-本身）
        if (null == right) {
            // Negation keeps left's boxed type: Long 8 gives Long -8, and any type other than
            // Double, Float or Long falls through to intValue.
            BigDecimal r = new BigDecimal(String.valueOf(left)).multiply(BigDecimal.valueOf(-1));
            if (left instanceof Double) {
                return r.doubleValue();
            }
            if (left instanceof Float) {
                return r.floatValue();
            }
            if (left instanceof Long) {
                return r.longValue();
            }
            return r.intValue();
        }
        if (left instanceof Double || right instanceof Double) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Double.class)).
                    subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Double.class))).
                    doubleValue();
        }
        if (left instanceof Float || right instanceof Float) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Float.class)).
                    subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Float.class))).
                    floatValue();
        }
        // Example: Long 10 minus Integer 3 takes this branch and returns Long 7.
        if (left instanceof Long || right instanceof Long) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Long.class)).
                    subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Long.class))).
                    longValue();
        }
        // 默认Integer
        return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Integer.class)).
                subtract(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Integer.class))).
                intValue();
    }

    @Override
    public Number calc(Number num) {
        // Unlike the null-right path above, calc(5) here gives BigDecimal -5, not Integer -5.
        return new BigDecimal(String.valueOf(num)).multiply(BigDecimal.valueOf(-1));
    }
}
