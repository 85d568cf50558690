package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;

/**
 * 可配置的运算服务
 */
public interface ConfigurableOperationService {
    /**
     * 注册运算
     * @param character 运算符
     * @param calculate 运算
     */
    <T, S, U extends Number> void addOperator(String character, Calculate<T, S, U> calculate);

    /**
     * 移除运算
     * @param character 运算符
     */
    void removeOperator(String character);

    /**
     * 一元运算
     * @param character 运算符
     * @param num 操作数
     * @return 运算结果
     */
    <T, S, U extends Number> T execute(String character, S num);

    /**
     * 二元运算
     * @param character 运算符
     * @param left 左操作数
     * @param right 右操作数
     * @return 运算结果
     */
    <T, S, U extends Number> T execute(String character, S left, U right);
}
