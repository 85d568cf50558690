/*
 * Converts the source to the class held by the ValueTypeEnum found from the first argument's code;
 * with no argument or an unrecognised code the source is returned unchanged.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.enums.ValueTypeEnum;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 类型转换：参数1为 ValueTypeEnum 的编码
 */
final class ConvertActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        ValueTypeEnum valueType = args.length > 0 ? ValueTypeEnum.getValueType(ObjectTypeUtils.convertType(args[0], String.class)) : null;
        // 未知的类型编码，原样返回
        if (null == valueType) {
            return source;
        }
        return ObjectTypeUtils.convertType(source, valueType.desc());
    }
}
