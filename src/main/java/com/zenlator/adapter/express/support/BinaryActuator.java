/*
 * Extracts a bit field from a whole number: the source is converted to long, shifted right by the
 * start index, then masked to the requested width.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 二进制位提取：从参数1所指的位（0 为最低位）起取参数2个位，默认取 1 位
 */
final class BinaryActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        // 原始数据为null的情况，返回null
        if (null == source) {
            return null;
        }
        long value = ObjectTypeUtils.convertType(source, Long.class);
        int index = args.length > 0 ? ObjectTypeUtils.convertType(args[0], Integer.class) : 0;
        int count = args.length > 1 ? ObjectTypeUtils.convertType(args[1], Integer.class) : 1;
        // For example, value 13 (binary 1101) with index 2 and count 2 shifts to 3 (binary 11),
        // and the mask 3 keeps both bits, giving 3.
        return (value >> index) & ((1L << count) - 1);
    }
}
