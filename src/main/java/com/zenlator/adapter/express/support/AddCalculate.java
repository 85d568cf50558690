package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;

import java.math.BigDecimal;

/**
 * 加
 */
final class AddCalculate implements Calculate<Number, Number, Number> {
    @Override
    public Number calc(Number left, Number right) {
        // A missing left operand yields null, as in SubtractCalculate.
        if (null == left) {
            return null;
        }
        // 一元加（+本身）
        if (null == right) {
            return left;
        }
        // The sum is widened like SubtractCalculate: Double, then Float, then Long, then Integer.
        BigDecimal sum = new BigDecimal(String.valueOf(left)).add(new BigDecimal(String.valueOf(right)));
        // Checks run from widest to narrowest type, so 1 + 2.5 gives Double 3.5 and Long + Float
        // gives Float. Integer sums beyond int range wrap, because intValue keeps only the low 32
        // bits.
        if (left instanceof Double || right instanceof Double) {
            return sum.doubleValue();
        }
        if (left instanceof Float || right instanceof Float) {
            return sum.floatValue();
        }
        if (left instanceof Long || right instanceof Long) {
            return sum.longValue();
        }
        // 默认Integer
        return sum.intValue();
    }

    @Override
    public Number calc(Number num) {
        // Unary plus returns the operand itself, null included.
        return num;
    }
}
