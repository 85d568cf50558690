/*
 * Computes left modulo right through BigDecimal, truncated to a long: -7 and 3 give -1, and 7.5
 * and 2 give 1. A null operand gives 0L; one-operand calls give null.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;

import java.math.BigDecimal;

/**
 * 求余
 */
final class RemainderCalculate implements Calculate<Long, Number, Number> {
    @Override
    public Long calc(Number left, Number right) {
        if (null == left || null == right){
            return 0L;
        }
        return new BigDecimal(String.valueOf(left)).remainder(new BigDecimal(String.valueOf(right))).longValue();
    }

    @Override
    public Long calc(Number num) {
        // left,right 一个为null，即没有量度的处理
        return null;
    }
}
