/*
 * Lists the transformation instruction keywords, each with a Chinese label. They run from convert
 * and concat, through the case/when/then/else/end branch words and the time, timestamp and
 * datetime keywords, to round, binary, max, min and def. Static helpers resolve a keyword to its
 * constant, test membership and export keyword/label pairs, and InstructModel stores the resolved
 * constant.
 */
package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.support.BaseEnum;
import com.zenlator.adapter.support.EnumValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 转换指令
 * </p>
 */
public enum InstructEnum implements BaseEnum<String, String> {
    /**
     * 基本转换
     */
    INSTRUCT_CONVERT("convert", "转换"),
    /**
     * 字符串拼接
     */
    INSTRUCT_CONCAT("concat", "连接"),
    /**
     * 替换
     */
    INSTRUCT_REPLACE("replace", "替换"),
    /**
     * 截取
     */
    INSTRUCT_SUBSTRING("substring", "截取"),
    /**
     * 拆分
     */
    INSTRUCT_SPLIT("split", "拆分"),
    /**
     * 条件判断
     */
    INSTRUCT_CASE("case", "分支"),
    /**
     * 条件判断
     */
    INSTRUCT_WHEN("when", "条件"),
    /**
     * 条件判断
     */
    INSTRUCT_THEN("then", "选择"),
    /**
     * 条件判断
     */
    INSTRUCT_ELSE("else", "否则"),
    /**
     * 条件判断
     */
    INSTRUCT_END("end", "结束"),
    /**
     * 时间
     */
    INSTRUCT_TIME("time", "时间"),
    /**
     * 时间戳
     */
    INSTRUCT_TIMESTAMP("timestamp", "时间戳"),
    /**
     * 日期时间
     */
    INSTRUCT_DATETIME("datetime", "日期时间"),
    /**
     * 小数位处理
     */
    INSTRUCT_ROUND("round", "保留小数位"),
    /**
     * 二进制处理
     */
    INSTRUCT_BINARY("binary", "二进制处理"),
    /**
     * 取大值
     */
    INSTRUCT_MAX("max", "取大值"),
    /**
     * 取小值
     */
    INSTRUCT_MIN("min", "取小值"),
    /**
     * 默认值
     */
    INSTRUCT_DEF("def", "默认值"),
    /**
     * All eighteen codes are distinct lowercase words, so matching is unambiguous, and any new
     * constant needs a code that is not already used.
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
    InstructEnum(String code, String desc) {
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
     * 根据编码获取指令
     * @param code 编码
     * @return 指令
     */
    public static InstructEnum getInstruct(String code) {
        // Case-sensitive exact match: "when" returns INSTRUCT_WHEN, while "When" or null returns
        // null, so callers must handle a null result.
        InstructEnum[] instructEnums = InstructEnum.values();
        for (InstructEnum instructEnum : instructEnums) {
            if (instructEnum.code().equals(code)) {
                return instructEnum;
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
        // Mirrors getInstruct and returns true exactly where it would return a constant; "time"
        // matches but "times" does not, because there is no prefix matching.
        InstructEnum[] instructEnums = InstructEnum.values();
        for (InstructEnum instructEnum : instructEnums) {
            if (instructEnum.code().equals(code)) {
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
        // Builds a new list on each call in declaration order, so the first entry holds "convert"
        // with its label and the last holds "def".
        List<EnumValueObject<String, String>> list = new ArrayList<>();
        for (InstructEnum instructEnum : InstructEnum.values()) {
            list.add(new EnumValueObject<>(instructEnum.code(), instructEnum.desc()));
        }
        return list;
    }

}
