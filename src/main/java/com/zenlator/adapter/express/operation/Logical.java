package com.zenlator.adapter.express.operation;

/**
 * 逻辑运算
 */
public interface Logical {
    /**
     * 二元逻辑运算
     * @param left 左操作数
     * @param right 右操作数
     * @return 运算结果
     */
    Boolean calc(Object left, Object right);

    /**
     * 一元逻辑运算
     * @param source 操作数
     * @return 运算结果
     */
    Boolean calc(Boolean source);
}
