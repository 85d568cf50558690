/*
 * Maps value type keywords to Java classes, and the class takes the place of the description that
 * BaseEnum's desc() returns. getValueType resolves a keyword to its constant, and list() exports
 * keyword/type-name pairs.
 */
package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.support.BaseEnum;
import com.zenlator.adapter.support.EnumValueObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 值的类型
 * </p>
 */
public enum ValueTypeEnum implements BaseEnum<String, Class<?>> {
    /**
     * 字符串
     */
    VALUE_TYPE_STRING("string", String.class),
    /**
     * 长整数
     */
    VALUE_TYPE_LONG("long", Long.class),
    /**
     * 整数
     */
    VALUE_TYPE_INT("int", Long.class),
    /**
     * 双精度浮点数
     */
    VALUE_TYPE_DOUBLE("double", Double.class),
    /**
     * 列表
     */
    VALUE_TYPE_LIST("list", List.class),
    /**
     * 映射
     */
    VALUE_TYPE_MAP("map", Map.class),
    /**
     * Both "int" and "long" map to Long.class, so desc() cannot tell those two constants apart and
     * only code() can.
     */
    ;

    /**
     * 编码
     */
    private final String code;
    /**
     * 类型
     */
    private final Class<?> type;

    /**
     * 构造方法
     *
     * @param code 编码
     * @param type 类型
     */
    ValueTypeEnum(String code, Class<?> type) {
        this.code = code;
        this.type = type;
    }

    /**
     * 获取编码
     *
     * @return 编码
     */
    @Override
    public String code() {
        return this.code;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    @Override
    public Class<?> desc() {
        // Returns the mapped class, for example Double.class for "double".
        return this.type;
    }

    /**
     * 根据编码获取值类型
     * @param code 编码
     * @return 值类型
     */
    public static ValueTypeEnum getValueType(String code) {
        // Exact, case-sensitive match; null or an unknown keyword such as "float" returns null.
        ValueTypeEnum[] valueTypeEnums = ValueTypeEnum.values();
        for (ValueTypeEnum valueTypeEnum : valueTypeEnums) {
            if (valueTypeEnum.code().equals(code)) {
                return valueTypeEnum;
            }
        }
        return null;
    }

    /**
     * 获取枚举列表
     * @return 枚举列表
     */
    public static List<EnumValueObject<String, String>> list() {
        List<EnumValueObject<String, String>> list = new ArrayList<>();
        for (ValueTypeEnum valueTypeEnum : ValueTypeEnum.values()) {
            // getTypeName gives the fully qualified class name, so the "string" entry pairs with
            // "java.lang.String" and the "int" entry with "java.lang.Long".
            list.add(new EnumValueObject<>(valueTypeEnum.code(), valueTypeEnum.desc().getTypeName()));
        }
        return list;
    }

}
