package com.zenlator.adapter.support;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * <p>
 * 枚举值对象
 * </p>
 */
@Data
@AllArgsConstructor
public class EnumValueObject<K, V> {
    /**
     * 编码
     */
    private K code;
    /**
     * 描述
     */
    private V desc;
}
