/*
 * Lists the arithmetic and bitwise operator symbols with Chinese labels: add, subtract, multiply,
 * divide, remainder, bitwise and, or, xor and invert, and left and right shift. Helpers map a
 * symbol back to its constant, test membership and export symbol/label pairs, all by a linear scan
 * over values().
 */
package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.support.BaseEnum;
import com.zenlator.adapter.support.EnumValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 算术运算符
 * </p>
 */
public enum OperatorEnum implements BaseEnum<String, String> {
    /**
     * 加
     */
    OPERATOR_ADD("+", "加"),
    /**
     * 减
     */
    OPERATOR_SUB("-", "减"),
    /**
     * 乘
     */
    OPERATOR_MUL("*", "乘"),
    /**
     * 除
     */
    OPERATOR_DIV("/", "除"),
    /**
     * 取余
     */
    OPERATOR_REM("%", "余"),
    /**
     * 按位与
     */
    OPERATOR_BIT_AND("&", "与"),
    /**
     * 按位或
     */
    OPERATOR_BIT_OR("|", "或"),
    /**
     * 按位异或
     */
    OPERATOR_BIT_XOR("^", "异或"),
    /**
     * 按位取反
     */
    OPERATOR_BIT_INV("~", "取反"),
    /**
     * 左移
     */
    OPERATOR_BIT_LEFT("<<", "左移"),
    /**
     * 右移
     */
    OPERATOR_BIT_RIGHT(">>", "右移"),
    /**
     * All eleven codes are distinct. "<<" and ">>" are two-character codes matched as whole
     * strings, so a lone "<" or ">" finds nothing here, and "&" here is a different code from "&&"
     * in LogicalEnum.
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
    OperatorEnum(String code, String desc) {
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
    public static OperatorEnum getOperator(String code) {
        // Exact match: "%" returns OPERATOR_REM, while null, "**" or ">>>" return null.
        OperatorEnum[] operatorEnums = OperatorEnum.values();
        for (OperatorEnum operatorEnum : operatorEnums) {
            if (operatorEnum.code().equals(code)) {
                return operatorEnum;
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
        // Performs the same test as getOperator, so contains and a non-null getOperator result
        // always agree.
        OperatorEnum[] operatorEnums = OperatorEnum.values();
        for (OperatorEnum operatorEnum : operatorEnums) {
            if (operatorEnum.code().equals(code)) {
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
        // Builds a new list on each call, in declaration order from "+" to ">>".
        List<EnumValueObject<String, String>> list = new ArrayList<>();
        for (OperatorEnum operatorEnum : OperatorEnum.values()) {
            list.add(new EnumValueObject<>(operatorEnum.code(), operatorEnum.desc()));
        }
        return list;
    }

}
