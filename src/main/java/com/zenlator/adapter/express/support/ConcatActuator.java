/*
 * Joins the source and every argument into one string, converting each through ObjectTypeUtils so
 * numbers print as text and maps or lists as JSON; nulls add nothing, so all-null input yields an
 * empty string.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 文本拼接：原始数据与全部参数依次连接，跳过 null
 */
final class ConcatActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        StringBuilder buff = new StringBuilder();
        if (null != source) {
            buff.append(ObjectTypeUtils.convertType(source, String.class));
        }
        for (Object arg : args) {
            if (null != arg) {
                buff.append(ObjectTypeUtils.convertType(arg, String.class));
            }
        }
        return buff.toString();
    }
}
