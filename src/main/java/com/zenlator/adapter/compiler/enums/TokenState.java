/*
 * Each state pairs an int code with a description. The codes are sparse (-1, 0, 1, 5, 6, 9), so
 * they cannot stand in for ordinal().
 */
package com.zenlator.adapter.compiler.enums;

/**
 * 词法分析自动机解析状态
 */
public enum TokenState {
    STATE_ERROR(-1, "错误"),
    STATE_INIT(0, "开始"),
    STATE_CONTINUE(1, "继续"),
    STATE_END(5, "完成"),
    /**
     * Going by its description, this marks completion with the current input left unused.
     */
    STATE_END_BACK(6, "完成且未使用"),
    STATE_FAIL(9, "失败"),
    ;

    private final int code;
    private final String desc;

    TokenState(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
