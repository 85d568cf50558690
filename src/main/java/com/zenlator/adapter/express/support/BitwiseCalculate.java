/*
 * Applies one long-valued bitwise operator, given at construction, to two numbers and narrows the
 * result back to the operand width; the unary form reuses the binary path with a right operand of
 * zero.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;

import java.util.function.LongBinaryOperator;

/**
 * 位运算：整数运算，有 Long 操作数时结果为 Long，否则为 Integer
 */
final class BitwiseCalculate implements Calculate<Number, Number, Number> {

    /**
     * 按 long 计算的位运算
     */
    private final LongBinaryOperator operator;

    BitwiseCalculate(LongBinaryOperator operator) {
        this.operator = operator;
    }

    @Override
    public Number calc(Number left, Number right) {
        // As in MultiplyCalculate, a null operand yields 0.
        if (null == left || null == right) {
            return 0;
        }
        // longValue drops fractions, so 2.9 | 1 computes 2 | 1 = 3.
        long result = operator.applyAsLong(left.longValue(), right.longValue());
        if (left instanceof Long || right instanceof Long) {
            // A Long on either side keeps the 64-bit result; two Integers get it cast back to int.
            return result;
        }
        // 默认Integer
        return (int) result;
    }

    /**
     * 一元运算（取反）以 0 为右操作数
     */
    @Override
    public Number calc(Number num) {
        return calc(num, 0);
    }
}
