/*
 * Evaluates a comparison operator by first ordering two values as negative, zero, positive or
 * incomparable, then handing that outcome to the predicate chosen at construction.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Logical;

import java.math.BigDecimal;
import java.util.function.IntPredicate;

/**
 * 比较：数值按值比较，不论装箱类型；其他值按 equals 或 compareTo 比较；null 只等于 null
 */
final class CompareCalculate implements Logical {

    /**
     * 对比较结果（负、零、正）的判定
     */
    private final IntPredicate predicate;

    CompareCalculate(IntPredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public Boolean calc(Object left, Object right) {
        Integer result = compare(left, right);
        // 无法比较的两个值互不相等，也没有大小：只有"不等"的判定对任何非零结果都成立
        if (null == result) {
            // Only a not-equal predicate accepts both 1 and -1, so for incomparable values it
            // alone returns true; for example "1" against 1 is incomparable.
            return predicate.test(1) && predicate.test(-1);
        }
        return predicate.test(result);
    }

    /**
     * A unary comparison is not supported and always gives false.
     */
    @Override
    public Boolean calc(Boolean source) {
        return false;
    }

    /**
     * 比较两个值
     * @return 比较结果；无法比较时为 null
     */
    @SuppressWarnings("unchecked")
    private static Integer compare(Object left, Object right) {
        if (null == left || null == right) {
            return left == right ? 0 : null;
        }
        if (left instanceof Number && right instanceof Number) {
            // Comparing through BigDecimal text makes Integer 1 equal Long 1 and 2.50 equal 2.5,
            // since compareTo ignores scale.
            return new BigDecimal(String.valueOf(left)).compareTo(new BigDecimal(String.valueOf(right)));
        }
        if (left.equals(right)) {
            return 0;
        }
        // The right value must be an instance of the left's class, so Comparable values of
        // unrelated types fall through to incomparable.
        if (left instanceof Comparable && left.getClass().isInstance(right)) {
            return ((Comparable<Object>) left).compareTo(right);
        }
        return null;
    }
}
