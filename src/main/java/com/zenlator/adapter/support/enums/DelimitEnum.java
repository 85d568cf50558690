/*
 * Lists the four delimiter characters (both parentheses, comma and semicolon), each paired with a
 * Chinese description through BaseEnum. Static helpers map a code string back to its constant,
 * test membership and export code/description pairs as EnumValueObject entries, and all three scan
 * values() linearly.
 */
package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.support.BaseEnum;
import com.zenlator.adapter.support.EnumValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 分割类型枚举
 * </p>
 */
public enum DelimitEnum implements BaseEnum<String, String> {
    /**
     * 左括号
     */
    DELIMIT_SLP("(", "左括号"),
    /**
     * 右括号
     */
    DELIMIT_SRP(")", "右括号"),
    /**
     * 逗号
     */
    DELIMIT_COM(",", "逗号"),
    /**
     * 分号
     */
    DELIMIT_SEM(";", "分号"),
    /**
     * Every code is a distinct single character, so each lookup below matches at most one
     * constant.
     */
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
    DelimitEnum(String code, String desc) {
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
     * 根据编码获取分割
     * @param code 编码
     * @return 分割
     */
    public static DelimitEnum getDelimit(String code) {
        // Exact, case-sensitive match against each code; a null or unknown code falls through to
        // null, because String.equals never matches null.
        DelimitEnum[] delimitEnums = DelimitEnum.values();
        for (DelimitEnum delimitEnum : delimitEnums) {
            if (delimitEnum.code().equals(code)) {
                return delimitEnum;
            }
        }
        return null;
    }

    /**
     * 判断是否包含
     * @param code 编码
     * @return 是否包含
     */
    public static boolean contains(String code) {
        // Uses the same scan as getDelimit, so contains(c) is true exactly when getDelimit(c) is
        // non-null, for example for "," but not for " ,".
        DelimitEnum[] delimitEnums = DelimitEnum.values();
        for (DelimitEnum delimitEnum : delimitEnums) {
            if (delimitEnum.code().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取枚举列表
     * @return 枚举列表
     */
    public static List<EnumValueObject<String, String>> list() {
        // Builds a fresh mutable list on each call, in declaration order: "(", ")", ",", ";".
        List<EnumValueObject<String, String>> list = new ArrayList<>();
        for (DelimitEnum delimitEnum : DelimitEnum.values()) {
            list.add(new EnumValueObject<>(delimitEnum.code(), delimitEnum.desc()));
        }
        return list;
    }

}
