package com.zenlator.adapter.express.operation;

/**
 * 运算
 * @param <T> 结果类型
 * @param <S> 左操作数类型
 * @param <U> 右操作数类型
 */
public interface Calculate<T, S, U extends Number> {
    /**
     * 二元运算
     * @param left 左操作数
     * @param right 右操作数
     * @return 运算结果
     */
    T calc(S left, U right);

    /**
     * 一元运算
     * @param num 操作数
     * @return 运算结果
     */
    T calc(S num);
}
