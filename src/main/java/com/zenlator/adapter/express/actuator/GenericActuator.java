package com.zenlator.adapter.express.actuator;

/**
 * 指令执行器
 */
public interface GenericActuator {
    /**
     * 执行指令
     * @param source 原始数据
     * @param args 指令参数
     * @return 执行结果
     */
    Object execute(Object source, Object... args);
}
