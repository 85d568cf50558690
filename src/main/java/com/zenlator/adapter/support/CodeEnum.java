package com.zenlator.adapter.support;

/**
 * <p>
 * 代码枚举类型
 * </p>
 */
public interface CodeEnum<T> {
    /**
     * 获取code
     * @return code
     */
    Integer getCode();
}
