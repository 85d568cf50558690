package com.zenlator.adapter.support.utils;

import com.zenlator.adapter.express.support.ConfigurableActuatorService;
import com.zenlator.adapter.express.support.DefaultActuatorService;

/**
 * <p>
 * 指令执行工具，使用注册了全部内置指令的共享服务
 * </p>
 */
public class ActuatorUtils {
    /**
     * 共享的执行器服务
     */
    private static final ConfigurableActuatorService ACTUATOR_SERVICE = new DefaultActuatorService();

    /**
     * 执行指令
     * @param instruct 指令编码
     * @param source 原始数据
     * @param args 指令参数
     * @return 执行结果
     */
    public static Object execute(String instruct, Object source, Object... args) {
        // The shared service is private, so only the built-in instructions are reachable through
        // this method.
        return ACTUATOR_SERVICE.execute(instruct, source, args);
    }
}
