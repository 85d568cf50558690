/*
 * Returns the larger of the source and the first argument, converting both to the widest boxed
 * type present, checked in the order Double, Float, Long, then Integer.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 参数1、参数2 中 大的那个
 */
final class MaxActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        // 原始数据为null的情况，返回null
        if (null == source){
            return null;
        }
        // With no arguments there is nothing to compare, so the source comes back as given, even
        // when it is not a number.
        if (args.length == 0) {
            return source;
        }
        Object arg = args[0];
        if(!(source instanceof Number) || !(arg instanceof Number)){
            return null;
        }
        // Example: Integer 3 and Double 2.5 take this branch and yield Double 3.0; arguments after
        // the first are never read.
        if (source instanceof Double || arg instanceof Double) {
            return Math.max(ObjectTypeUtils.convertType(source,Double.class),ObjectTypeUtils.convertType(arg,Double.class));
        }
        if (source instanceof Float || arg instanceof Float) {
            return Math.max(ObjectTypeUtils.convertType(source,Float.class),ObjectTypeUtils.convertType(arg,Float.class));
        }
        if (source instanceof Long || arg instanceof Long) {
            return Math.max(ObjectTypeUtils.convertType(source,Long.class),ObjectTypeUtils.convertType(arg,Long.class));
        }
        // 默认Integer
        return Math.max(ObjectTypeUtils.convertType(source,Integer.class),ObjectTypeUtils.convertType(arg,Integer.class));
    }
}
