/*
 * Lists the comparison and boolean operator symbols, each with a Chinese label. Symbol strings
 * resolve back to constants, or are tested for membership, by exact whole-string match, and list()
 * exports symbol/label pairs. The single "=" and the double "==" equality forms are separate
 * constants, so both spellings resolve.
 */
package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.support.BaseEnum;
import com.zenlator.adapter.support.EnumValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 逻辑运算符
 * </p>
 */
public enum LogicalEnum implements BaseEnum<String, String> {
    /**
     * 与
     */
    OPERATOR_LOGICAL_AND("&&", "与"),
    /**
     * 或
     */
    OPERATOR_LOGICAL_OR("||", "或"),
    /**
     * 非
     */
    OPERATOR_LOGICAL_NOT("!", "非"),
    /**
     * 大于
     */
    OPERATOR_LOGICAL_GREATER(">", "大于"),
    /**
     * 大于等于
     */
    OPERATOR_LOGICAL_GREATER_EQUAL(">=", "大于等于"),
    /**
     * 小于
     */
    OPERATOR_LOGICAL_LESS("<", "小于"),
    /**
     * 小于等于
     */
    OPERATOR_LOGICAL_LESS_EQUAL("<=", "小于等于"),
    /**
     * 等于
     */
    OPERATOR_LOGICAL_EQUAL("==", "双等号"),
    /**
     * 等于（单等号）
     */
    OPERATOR_LOGICAL_EQUAL_SINGLE("=", "单等号"),
    /**
     * 不等于
     */
    OPERATOR_LOGICAL_EQUAL_NOT("!=", "不等"),
    /**
     * Several codes are prefixes of others (">" and ">=", "<" and "<=", "!" and "!=", "=" and
     * "=="). This does not matter here because the lookups compare whole strings.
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
    LogicalEnum(String code, String desc) {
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
     * 根据编码获取运算符
     * @param code 编码
     * @return 运算符
     */
    public static LogicalEnum getOperator(String code) {
        // Whole-string match: ">=" returns OPERATOR_LOGICAL_GREATER_EQUAL rather than
        // OPERATOR_LOGICAL_GREATER, and null or an unknown symbol returns null.
        LogicalEnum[] logicalEnums = LogicalEnum.values();
        for (LogicalEnum logicalEnum : logicalEnums) {
            if (logicalEnum.code().equals(code)) {
                return logicalEnum;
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
        // True exactly when getOperator would return a constant; "<>", for example, is not
        // recognized.
        LogicalEnum[] logicalEnums = LogicalEnum.values();
        for (LogicalEnum logicalEnum : logicalEnums) {
            if (logicalEnum.code().equals(code)) {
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
        // Builds a fresh list on each call, in declaration order, from "&&" to "!=".
        List<EnumValueObject<String, String>> list = new ArrayList<>();
        for (LogicalEnum operatorEnum : LogicalEnum.values()) {
            list.add(new EnumValueObject<>(operatorEnum.code(), operatorEnum.desc()));
        }
        return list;
    }

}
