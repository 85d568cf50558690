/*
 * Maps token codes to integer levels; the codes are operator symbols plus "tag", "(" and
 * "keyword". Here desc() returns the level, not text. The lookup helpers scan values() in
 * declaration order.
 */
package com.zenlator.adapter.compiler.enums;

import com.zenlator.adapter.support.BaseEnum;
import com.zenlator.adapter.support.EnumValueObject;

import java.util.ArrayList;
import java.util.List;

public enum TokenLevel implements BaseEnum<String, Integer> {
    TOKEN_LEVEL_01("tag", 1),
    TOKEN_LEVEL_02("(", 2),
    TOKEN_LEVEL_03("keyword", 3),
    /**
     * Operator levels rise from the multiplicative group (5) through the additive, shift,
     * relational, equality and bitwise groups to && (13) and || (14), following C's precedence
     * order.
     */
    TOKEN_LEVEL_04("*", 5),
    TOKEN_LEVEL_05("/", 5),
    TOKEN_LEVEL_06("%", 5),
    TOKEN_LEVEL_07("+", 6),
    TOKEN_LEVEL_08("-", 6),
    TOKEN_LEVEL_09("<<", 7),
    TOKEN_LEVEL_10(">>", 7),
    TOKEN_LEVEL_11(">", 8),
    TOKEN_LEVEL_12(">=", 8),
    TOKEN_LEVEL_13("<", 8),
    TOKEN_LEVEL_14("<=", 8),
    TOKEN_LEVEL_15("==", 9),
    TOKEN_LEVEL_16("!=", 9),
    TOKEN_LEVEL_17("&", 10),
    TOKEN_LEVEL_18("^", 11),
    TOKEN_LEVEL_19("|", 12),
    TOKEN_LEVEL_20("&&", 13),
    TOKEN_LEVEL_21("||", 14),
    /**
     * Unary ! and ~ have level 4, lower than any binary operator's, and = shares 9 with == and !=.
     * These are listed last, so declaration order is not level order.
     */
    TOKEN_LEVEL_22("!", 4),
    TOKEN_LEVEL_23("~", 4),
    TOKEN_LEVEL_24("=", 9),
    ;

    private final String code;
    private final Integer level;

    TokenLevel(String code, Integer level) {
        this.code = code;
        this.level = level;
    }

    @Override
    public String code() {
        return this.code;
    }

    @Override
    public Integer desc() {
        return this.level;
    }

    /**
     * Returns the constant whose code equals code, or null for an unknown or null code. Codes are
     * unique, so at most one matches.
     */
    public static TokenLevel getLevel(String code){
        for(TokenLevel tokenLevel: TokenLevel.values()){
            if(tokenLevel.code().equals(code)){
                return tokenLevel;
            }
        }

        return null;
    }

    public static boolean contains(String code){
        for(TokenLevel tokenLevel: TokenLevel.values()){
            if(tokenLevel.code().equals(code)){
                return true;
            }
        }

        return false;
    }

    /**
     * Builds one code-to-level pair per constant, in declaration order.
     */
    public static List<EnumValueObject<String,Integer>> list(){
        List<EnumValueObject<String,Integer>> list = new ArrayList<>();
        for(TokenLevel tokenLevel: TokenLevel.values()){
            list.add(new EnumValueObject<>(tokenLevel.code(), tokenLevel.desc()));
        }

        return list;
    }
}
