package com.zenlator.adapter.support.utils;

import com.zenlator.adapter.express.support.ConfigurableLogicalService;
import com.zenlator.adapter.express.support.DefaultLogicalService;

/**
 * <p>
 * 逻辑运算工具，使用注册了全部内置逻辑符的共享服务
 * </p>
 */
public class LogicalUtils {
    /**
     * 共享的逻辑服务
     */
    private static final ConfigurableLogicalService LOGICAL_SERVICE = new DefaultLogicalService();

    /**
     * 一元逻辑运算
     * @param logical 逻辑符
     * @param source 操作数
     * @return 运算结果；未知逻辑符为 false
     */
    public static Boolean execute(String logical, Boolean source) {
        // The unary form takes a Boolean, and every comparison answers false here.
        return LOGICAL_SERVICE.execute(logical, source);
    }

    /**
     * 二元逻辑运算
     * @param logical 逻辑符
     * @param left 左操作数
     * @param right 右操作数
     * @return 运算结果；未知逻辑符为 false
     */
    public static Boolean execute(String logical, Object left, Object right) {
        // Operands may be any objects. Numbers compare by value, so 2 and 2.0 are equal.
        return LOGICAL_SERVICE.execute(logical, left, right);
    }
}
