/*
 * Reads one named value from a map by key or from any other object by reflective field lookup,
 * returning null for null input, an absent name or an unreadable field.
 */
package com.zenlator.adapter.support.utils;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * <p>
 * 对象取值工具
 * </p>
 */
public class ObjectUtils {

    /**
     * 取出对象的值：映射取其条目，其他对象取其字段
     * @param obj 对象
     * @param name 条目或字段名
     * @return 值；没有该条目或字段时为 null
     */
    public static Object getValue(Object obj, String name) {
        if (null == obj || null == name) {
            return null;
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).get(name);
        }
        // FieldUtils also searches superclasses and interfaces and, with forced access, finds
        // private fields.
        Field field = FieldUtils.getField(obj.getClass(), name, true);
        try {
            // 公开字段所在的类不公开时也需放开访问
            return null == field ? null : FieldUtils.readField(field, obj, true);
        } catch (IllegalAccessException e) {
            // 无法访问的字段视为没有值
            return null;
        }
    }
}
