/*
 * Multiplies two numbers exactly through BigDecimal and narrows the product to the widest boxed
 * type of the operands, in the order Double, Float, Long, then Integer. A null operand yields
 * Integer 0, and the one-operand form always returns null.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.math.BigDecimal;

/**
 * 乘
 */
final class MultiplyCalculate implements Calculate<Number, Number, Number> {
    @Override
    public Number calc(Number left, Number right) {
        if (null == left || null == right) {
            // This zero is an Integer whatever the other operand's type, so 2.5 times null gives
            // 0, not 0.0.
            return 0;
        }
        if (left instanceof Double || right instanceof Double) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Double.class)).
                    multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Double.class))).
                    doubleValue();
        }
        if (left instanceof Float || right instanceof Float) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Float.class)).
                    multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Float.class))).
                    floatValue();
        }
        // Example: Long 3 and Integer 4 reach this branch and give Long 12; the Integer default
        // below keeps only the low 32 bits of an overflowing product.
        if (left instanceof Long || right instanceof Long) {
            return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Long.class)).
                    multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Long.class))).
                    longValue();
        }
        // 默认Integer
        return BigDecimal.valueOf(ObjectTypeUtils.convertType(left, Integer.class)).
                multiply(BigDecimal.valueOf(ObjectTypeUtils.convertType(right, Integer.class))).
                intValue();
    }

    @Override
    public Number calc(Number num) {
        // left,right 一个为null，即没有量度的处理
        return null;
    }
}
