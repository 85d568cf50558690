/*
 * Returns the smaller of the source and the first argument, converting both to the widest boxed
 * type among them, checked as Double, Float, Long, then Integer.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 参数1、参数2 中 小的那个
 */
final class MinActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        // 原始数据为null的情况，返回null
        if (null == source){
            return null;
        }
        // No arguments means the source comes back unchanged, numeric or not; a null source has
        // already been answered with null.
        if (args.length == 0) {
            return source;
        }
        Object arg = args[0];
        if(!(source instanceof Number) || !(arg instanceof Number)){
            return null;
        }
        if (source instanceof Double || arg instanceof Double) {
            return Math.min(ObjectTypeUtils.convertType(source,Double.class),ObjectTypeUtils.convertType(arg,Double.class));
        }
        if (source instanceof Float || arg instanceof Float) {
            return Math.min(ObjectTypeUtils.convertType(source,Float.class),ObjectTypeUtils.convertType(arg,Float.class));
        }
        // Example: Integer 7 and Long 4 skip both floating branches and give Long 4; any argument
        // beyond the first is ignored.
        if (source instanceof Long || arg instanceof Long) {
            return Math.min(ObjectTypeUtils.convertType(source,Long.class),ObjectTypeUtils.convertType(arg,Long.class));
        }
        // 默认Integer
        return Math.min(ObjectTypeUtils.convertType(source,Integer.class),ObjectTypeUtils.convertType(arg,Integer.class));
    }
}
