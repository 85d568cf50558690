package com.zenlator.adapter.support;

/**
 * <p>
 * 基础枚举类型
 * </p>
 */
public interface BaseEnum<K, V> {
    /**
     * 编码
     * @return 编码
     */
    K code();

    /**
     * 描述
     * @return 描述
     */
    V desc();

}
