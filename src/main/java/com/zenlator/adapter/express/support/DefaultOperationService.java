package com.zenlator.adapter.express.support;

import com.zenlator.adapter.support.enums.OperatorEnum;

/**
 * 默认运算服务：按 OperatorEnum 的编码注册内置运算
 */
public class DefaultOperationService extends GenericOperationService {

    public DefaultOperationService() {
        addOperator(OperatorEnum.OPERATOR_SUB.code(), new SubtractCalculate());
        addOperator(OperatorEnum.OPERATOR_MUL.code(), new MultiplyCalculate());
        addOperator(OperatorEnum.OPERATOR_DIV.code(), new DivisionCalculate());
        addOperator(OperatorEnum.OPERATOR_REM.code(), new RemainderCalculate());
    }
}
