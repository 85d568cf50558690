/*
 * Fills each {} in the source text, left to right, with the next argument converted to String; a
 * null source gives null, and text without {} comes back as the original object.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 文本替换
 */
final class ReplaceActuator implements GenericActuator {

    static final String DELIM_STR = "{}";

    @Override
    public Object execute(Object source, Object... args) {
        // 原始数据为null的情况，返回null
        if (null == source){
            return null;
        }
        String messagePattern = String.valueOf(source);
        // 模板不包含{} 则返回原样
        if(!messagePattern.contains(DELIM_STR)){
            return source;
        }
        StringBuilder buff = new StringBuilder();
        // i marks where the next copy starts: for "a{}b{}c" with the single argument 1, the loop
        // writes "a1" and stops with i at 3, so the tail adds "b{}c".
        int i = 0;
        for (Object arg : args) {
            int j = messagePattern.indexOf(DELIM_STR, i);
            // Arguments left over once the placeholders run out end the loop here.
            if (j < 0) {
                break;
            }
            buff.append(messagePattern, i, j);
            buff.append(ObjectTypeUtils.convertType(arg,String.class));
            i = j + DELIM_STR.length();
        }
        // Appends any text after the last filled placeholder, also when the arguments outnumber
        // the placeholders.
        if (i < messagePattern.length()) {
            buff.append(messagePattern, i, messagePattern.length());
        }
        return buff.toString();
    }
}
