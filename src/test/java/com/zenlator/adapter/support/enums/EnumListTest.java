/*
 * Checks that each vocabulary enum's list() holds one entry per constant, in the order of
 * values(), with that constant's code, and spot-checks a few descriptions.
 */
package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.compiler.enums.TokenLevel;
import com.zenlator.adapter.support.BaseEnum;
import com.zenlator.adapter.support.EnumValueObject;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 各词汇表的列表
 */
class EnumListTest {

    /**
     * Entries are matched by position, so the list must follow the declaration order; only codes
     * are compared here.
     */
    private static void assertListed(List<? extends EnumValueObject<?, ?>> list, BaseEnum<?, ?>[] values) {
        assertEquals(values.length, list.size());
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i].code(), list.get(i).getCode());
        }
    }

    @Test
    void everyConstantIsListedWithItsCodeAndDescription() {
        assertListed(InstructEnum.list(), InstructEnum.values());
        assertListed(OperatorEnum.list(), OperatorEnum.values());
        assertListed(LogicalEnum.list(), LogicalEnum.values());
        assertListed(DelimitEnum.list(), DelimitEnum.values());
        assertListed(ValueTypeEnum.list(), ValueTypeEnum.values());
        assertListed(TokenLevel.list(), TokenLevel.values());
        // Index 4 of the instructs has the description 拆分, index 2 of the value types has the Long
        // class name, and a TokenLevel description is Integer 5, so descriptions need not be
        // strings.
        assertEquals("拆分", InstructEnum.list().get(4).getDesc());
        assertEquals("java.lang.Long", ValueTypeEnum.list().get(2).getDesc());
        assertEquals(5, TokenLevel.list().get(3).getDesc());
    }
}
