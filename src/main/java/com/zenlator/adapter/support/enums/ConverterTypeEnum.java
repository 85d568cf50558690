/*
 * Lists the converter kinds a configuration may name, each pairing a lowercase code with a
 * readable description, and resolves a code back to its constant by scanning all values.
 */
package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.support.BaseEnum;

/**
 * <p>
 * 配置转换器类型
 * </p>
 */
public enum ConverterTypeEnum implements BaseEnum<String, String> {
    /**
     * 枚举对照
     */
    CONVERTER_ENUM("enum", "枚举"),
    /**
     * 二进制位提取
     */
    CONVERTER_BINARY_DIGIT("binary_digit", "二进制位"),
    /**
     * 二进制位提取（单位）
     */
    CONVERTER_BINARY_DIGIT_IN("binary_digit_in", "二进制位_in"),
    /**
     * 文本替换
     */
    CONVERTER_REPLACE("replace", "替换"),
    /**
     * 模板填充
     */
    CONVERTER_FILL("fill", "填充"),
    /**
     * 文本切割
     */
    CONVERTER_SPLIT("split", "分割"),
    /**
     * 小数点右移
     */
    CONVERTER_RIGHT_RADIX_POINT("right_radix_point", "小数点右移"),
    /**
     * 小数点左移
     */
    CONVERTER_LEFT_RADIX_POINT("left_radix_point", "小数点左移"),
    /**
     * 时间转毫秒戳
     */
    CONVERTER_TIME_MILLIS("time_millis", "时间毫秒戳"),
    /**
     * 毫秒戳转时间
     */
    CONVERTER_MILLIS_TIME("millis_time", "毫秒戳时间"),
    /**
     * 二进制毫秒戳转时间
     */
    CONVERTER_BINARY_MILLIS("binary_millis", "二进制毫秒"),
    ;

    /**
     * 编码
     */
    private final String code;
    /**
     * 描述
     */
    private final String desc;

    /**
     * 构造方法
     *
     * @param code 编码
     * @param desc 描述
     */
    ConverterTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 获取编码
     *
     * @return 编码
     */
    @Override
    public String code() {
        // Codes are fixed at declaration, so this is the exact text a configuration must use, for
        // example the converter field set to "enum".
        return this.code;
    }

    /**
     * 获取描述
     *
     * @return 描述
     */
    @Override
    public String desc() {
        return this.desc;
    }

    /**
     * 根据编码获取转换器类型
     * @param code 编码
     * @return 转换器类型，未知编码为null
     */
    public static ConverterTypeEnum getConverterType(String code) {
        // The search is linear over values() and compares codes with equals, so matching is
        // case-sensitive: "Enum" does not find CONVERTER_ENUM.
        for (ConverterTypeEnum converterTypeEnum : ConverterTypeEnum.values()) {
            if (converterTypeEnum.code().equals(code)) {
                return converterTypeEnum;
            }
        }
        // A null or unknown code falls through to here, because equals on a stored code never
        // matches null; callers must handle the null.
        return null;
    }
}
