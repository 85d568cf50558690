/*
 * Converts values between simple types, numbers, strings and JSON-mappable objects; convertType
 * tries the direct cases first and falls back to a JSON round trip through JsonUtils, turning
 * parse and format failures into ConvertException.
 */
package com.zenlator.adapter.support.utils;

import com.zenlator.adapter.support.exception.ConvertException;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 对象类型工具
 * </p>
 */
public class ObjectTypeUtils {

    /**
     * 类型转换
     * @param obj 对象
     * @param clazz 目标类型
     * @param <T> 目标类型
     * @return 转换结果；null 转换为 null
     * @throws ConvertException 无法转换为目标类型
     */
    public static <T> T convertType(Object obj, Class<T> clazz) throws ConvertException {
        if (null == obj) {
            return null;
        }
        // 已是目标类型的对象原样返回，调用方可以就地修改列表与映射
        if (clazz.isInstance(obj)) {
            return clazz.cast(obj);
        }
        try {
            if (String.class.equals(clazz)) {
                // Simple values use their toString text, so 2.5 becomes "2.5"; lists, maps and
                // entities become JSON text.
                return clazz.cast(isPrimitive(obj) ? String.valueOf(obj) : JsonUtils.obj2json(obj));
            }
            if (Boolean.class.equals(clazz)) {
                // Numbers are true when non-zero; text goes through parseBoolean, so " TRUE " is
                // true and "yes" is false without an error.
                return clazz.cast(obj instanceof Number ? 0 != ((Number) obj).doubleValue()
                        : Boolean.parseBoolean(String.valueOf(obj).trim()));
            }
            if (Number.class.isAssignableFrom(clazz)) {
                // Text that is not a decimal number makes BigDecimal throw NumberFormatException,
                // an IllegalArgumentException, so it becomes ConvertException; " 12.7 " to Integer
                // truncates to 12.
                return clazz.cast(toNumber(new BigDecimal(String.valueOf(obj).trim()), clazz));
            }
            // JSON 文本直接解析，其他对象（映射、实体）经 JSON 转为目标类型
            String json = obj instanceof String ? (String) obj : JsonUtils.obj2json(obj);
            return JsonUtils.json2objWithType(json, clazz);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            throw new ConvertException("类型转换出错: [" + obj + "]无法转换为" + clazz.getName());
        }
    }

    /**
     * 数值转为指定的数值类型
     * @param decimal 数值
     * @param clazz 数值类型
     * @return 数值；类型为 Number 时，带小数的为 Double，否则为 Long
     */
    private static Number toNumber(BigDecimal decimal, Class<?> clazz) {
        if (Integer.class.equals(clazz)) {
            return decimal.intValue();
        } else if (Long.class.equals(clazz)) {
            return decimal.longValue();
        } else if (Double.class.equals(clazz)) {
            return decimal.doubleValue();
        } else if (Float.class.equals(clazz)) {
            return decimal.floatValue();
        } else if (Number.class.equals(clazz)) {
            // Number keeps a fraction only when the decimal has scale: "3" gives Long 3, "3.0"
            // gives Double 3.0.
            return decimal.scale() > 0 ? (Number) decimal.doubleValue() : (Number) decimal.longValue();
        }
        // Other numeric classes, such as BigDecimal, get the decimal itself.
        return decimal;
    }

    /**
     * 是否基础类型的值：null、文本、数值、布尔、字符
     * @param obj 对象
     * @return 是否基础类型
     */
    public static boolean isPrimitive(Object obj) {
        return null == obj || isPrimitive(obj.getClass());
    }

    /**
     * 是否基础类型：文本、数值、布尔、字符
     * @param clazz 类型
     * @return 是否基础类型
     */
    public static boolean isPrimitive(Class<?> clazz) {
        return clazz.isPrimitive() || String.class.equals(clazz) || Number.class.isAssignableFrom(clazz)
                || Boolean.class.equals(clazz) || Character.class.equals(clazz);
    }

    /**
     * 是否全为数字
     * @param str 文本
     * @return 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Commons StringUtils accepts only Unicode digits, so null, "", "-1" and "1.5" are all
        // false.
        return StringUtils.isNumeric(str);
    }
}
