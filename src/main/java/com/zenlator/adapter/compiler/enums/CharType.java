/*
 * Categories of input characters, each with a code and a Chinese description. They include a
 * catch-all CHAR_OTHER and CHAR_EOF for the end of input.
 */
package com.zenlator.adapter.compiler.enums;

import com.zenlator.adapter.support.BaseEnum;

public enum CharType implements BaseEnum<String, String> {
    CHAR_SPACE("space", "空格"),
    CHAR_LETTER("letter", "字母"),
    CHAR_NUMBER("number", "数字"),
    CHAR_DOT("dot", "点"),
    /**
     * Single, double and back quotes each get their own category.
     */
    CHAR_SQUOTES("squotes", "单引号"),
    CHAR_DQUOTES("dquotes", "双引号"),
    CHAR_BACKQUOTE("backquote", "反引号"),
    CHAR_UNDERLINE("underline", "下划线"),
    CHAR_CHARACTER("character", "符号"),
    CHAR_OTHER("other", "其他"),
    CHAR_EOF("eof", "结束符"),
    ;

    private final String code;
    private final String desc;

    CharType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String code() {
        return this.code;
    }

    @Override
    public String desc() {
        return this.desc;
    }
}
