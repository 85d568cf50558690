package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;

/**
 * 可配置的执行器服务
 */
public interface ConfigurableActuatorService {
    /**
     * 执行指令并转换结果类型
     * @param valueType 结果类型
     * @param instructName 指令名称
     * @param source 原始数据
     * @param args 指令参数
     * @param <T> 结果类型
     * @return 执行结果
     */
    <T> T execute(Class<T> valueType, String instructName, Object source, Object... args);

    /**
     * 执行指令
     * @param instructName 指令名称
     * @param source 原始数据
     * @param args 指令参数
     * @return 执行结果
     */
    Object execute(String instructName, Object source, Object... args);

    /**
     * 注册执行器
     * @param name 指令名称
     * @param actuator 执行器
     */
    void addActuator(String name, GenericActuator actuator);

    /**
     * 移除执行器
     * @param name 指令名称
     */
    void removeActuator(String name);
}
