/*
 * Registers the built-in logical operators on a GenericLogicalService at construction, keyed by
 * LogicalEnum codes; and, or and not have their own classes, while the comparison codes share
 * CompareCalculate with different predicates.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.support.enums.LogicalEnum;

/**
 * 默认逻辑服务：按 LogicalEnum 的编码注册内置逻辑运算
 */
public class DefaultLogicalService extends GenericLogicalService {

    public DefaultLogicalService() {
        addLogical(LogicalEnum.OPERATOR_LOGICAL_AND.code(), new LogicalAndCalculate());
        addLogical(LogicalEnum.OPERATOR_LOGICAL_OR.code(), new LogicalOrCalculate());
        addLogical(LogicalEnum.OPERATOR_LOGICAL_NOT.code(), new LogicalNotCalculate());
        addLogical(LogicalEnum.OPERATOR_LOGICAL_GREATER.code(), new CompareCalculate(result -> result > 0));
        addLogical(LogicalEnum.OPERATOR_LOGICAL_GREATER_EQUAL.code(), new CompareCalculate(result -> result >= 0));
        addLogical(LogicalEnum.OPERATOR_LOGICAL_LESS.code(), new CompareCalculate(result -> result < 0));
        addLogical(LogicalEnum.OPERATOR_LOGICAL_LESS_EQUAL.code(), new CompareCalculate(result -> result <= 0));
        addLogical(LogicalEnum.OPERATOR_LOGICAL_EQUAL.code(), new CompareCalculate(result -> result == 0));
        // The single-character equal code uses the same zero test as the equal code, so the two
        // spellings compare identically.
        addLogical(LogicalEnum.OPERATOR_LOGICAL_EQUAL_SINGLE.code(), new CompareCalculate(result -> result == 0));
        // Not-equal is the one predicate true for incomparable values, through CompareCalculate's
        // test of both 1 and -1.
        addLogical(LogicalEnum.OPERATOR_LOGICAL_EQUAL_NOT.code(), new CompareCalculate(result -> result != 0));
    }
}
