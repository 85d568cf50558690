package com.zenlator.adapter.support.utils;

import com.zenlator.adapter.express.support.ConfigurableOperationService;
import com.zenlator.adapter.express.support.DefaultOperationService;

/**
 * <p>
 * 运算工具，使用注册了全部内置运算符的共享服务
 * </p>
 */
public class CalculateUtils {
    /**
     * 共享的运算服务
     */
    private static final ConfigurableOperationService OPERATION_SERVICE = new DefaultOperationService();

    /**
     * 一元运算
     * @param operator 运算符
     * @param num 操作数
     * @return 运算结果；未知运算符为 null
     */
    public static Object execute(String operator, Number num) {
        // For the add operator code, the operand comes back unchanged. For bit inversion, 5 gives
        // -6.
        return OPERATION_SERVICE.execute(operator, num);
    }

    /**
     * 二元运算
     * @param operator 运算符
     * @param left 左操作数
     * @param right 右操作数
     * @return 运算结果；未知运算符为 null
     */
    public static Object execute(String operator, Number left, Number right) {
        // For the add operator code, 1 and 2.5 give Double 3.5, and Integer inputs give an Integer
        // result.
        return OPERATION_SERVICE.execute(operator, left, right);
    }
}
