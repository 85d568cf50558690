/*
 * Divides left by right at four decimal places with HALF_UP rounding and returns a Double, so 2 /
 * 3 gives 0.6667; the one-argument form always yields null.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 除法
 */
final class DivisionCalculate implements Calculate<Double, Number, Number> {
    @Override
    public Double calc(Number left, Number right) {
        // A null operand, or a divisor equal to zero at any scale such as 0.0, returns 0.0 without
        // dividing.
        if (null == left || null == right || BigDecimal.ZERO.compareTo(new BigDecimal(String.valueOf(right))) ==0){
            return BigDecimal.ZERO.doubleValue();
        }
        return new BigDecimal(String.valueOf(left)).divide(new BigDecimal(String.valueOf(right)),4,
                RoundingMode.HALF_UP).doubleValue();
    }

    @Override
    public Double calc(Number num) {
        // left,right 一个为null，即没有量度的处理
        return null;
    }
}
