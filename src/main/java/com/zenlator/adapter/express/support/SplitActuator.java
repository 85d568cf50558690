/*
 * Splits the source text by the regex in the first argument, "," by default, and returns the piece
 * at the second argument's index, 0 by default, or null when no such piece exists.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 文本切割
 */
final class SplitActuator implements GenericActuator {
    @Override
    public Object execute(Object source, Object... args) {
        // 原始数据为null的情况，返回null
        if (null == source){
            return null;
        }
        String regex = args.length>0 ? ObjectTypeUtils.convertType(args[0],String.class) : ",";
        int index = args.length > 1 ?
                ObjectTypeUtils.convertType(args[1],Integer.class) : 0;
        String sourceStr = String.valueOf(source);
        // Trailing empty pieces are dropped and the delimiter is a regex, so "a,," yields only
        // "a", and "." matches every character, leaving no pieces.
        String[] split = sourceStr.split(regex);
        if(split.length > index){
            return split[index];
        }else {
            return null;
        }
    }
}
