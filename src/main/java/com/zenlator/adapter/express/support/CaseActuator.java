/*
 * Picks the first non-null value among the source and then the arguments in order, returning null
 * when every one is null.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;

/**
 * 分支：原始数据与参数是各 when/else 分支的结果，取第一个非 null 的
 */
final class CaseActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        if (null != source) {
            return source;
        }
        for (Object arg : args) {
            if (null != arg) {
                return arg;
            }
        }
        // 没有成立的分支
        return null;
    }
}
