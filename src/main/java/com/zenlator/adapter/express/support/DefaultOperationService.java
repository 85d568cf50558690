/*
 * Registers the built-in arithmetic and bitwise operators on a GenericOperationService at
 * construction, keyed by OperatorEnum codes; each bitwise code wraps a long lambda in
 * BitwiseCalculate, which handles nulls and narrowing to int.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.support.enums.OperatorEnum;

/**
 * 默认运算服务：按 OperatorEnum 的编码注册内置运算
 */
public class DefaultOperationService extends GenericOperationService {

    public DefaultOperationService() {
        addOperator(OperatorEnum.OPERATOR_ADD.code(), new AddCalculate());
        addOperator(OperatorEnum.OPERATOR_SUB.code(), new SubtractCalculate());
        addOperator(OperatorEnum.OPERATOR_MUL.code(), new MultiplyCalculate());
        addOperator(OperatorEnum.OPERATOR_DIV.code(), new DivisionCalculate());
        addOperator(OperatorEnum.OPERATOR_REM.code(), new RemainderCalculate());
        addOperator(OperatorEnum.OPERATOR_BIT_AND.code(), new BitwiseCalculate((left, right) -> left & right));
        addOperator(OperatorEnum.OPERATOR_BIT_OR.code(), new BitwiseCalculate((left, right) -> left | right));
        addOperator(OperatorEnum.OPERATOR_BIT_XOR.code(), new BitwiseCalculate((left, right) -> left ^ right));
        // Inversion ignores the right operand; the unary call supplies 0, so ~5 on an Integer
        // gives -6.
        addOperator(OperatorEnum.OPERATOR_BIT_INV.code(), new BitwiseCalculate((left, right) -> ~left));
        // The shift count comes from the right operand's longValue, so 1 << 3 gives 8.
        addOperator(OperatorEnum.OPERATOR_BIT_LEFT.code(), new BitwiseCalculate((left, right) -> left << right));
        addOperator(OperatorEnum.OPERATOR_BIT_RIGHT.code(), new BitwiseCalculate((left, right) -> left >> right));
    }
}
