package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Logical;

/**
 * 可配置的逻辑服务
 */
public interface ConfigurableLogicalService {
    /**
     * 注册逻辑运算
     * @param character 逻辑符
     * @param logical 逻辑运算
     */
    void addLogical(String character, Logical logical);

    /**
     * 移除逻辑运算
     * @param character 逻辑符
     */
    void removeLogical(String character);

    /**
     * 二元逻辑运算
     * @param character 逻辑符
     * @param left 左操作数
     * @param right 右操作数
     * @return 运算结果
     */
    Boolean execute(String character, Object left, Object right);

    /**
     * 一元逻辑运算
     * @param character 逻辑符
     * @param source 操作数
     * @return 运算结果
     */
    Boolean execute(String character, Boolean source);
}
