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
    }
}
