/*
 * Tests ConverterBuilder.conversion, which builds a result from an input map or entity and a JSON
 * description whose strings are expressions over source paths; results are compared as JSON trees,
 * and the cases cover nesting, aggregation by target class, entity input, empty lists and rejected
 * descriptions.
 */
package com.zenlator.adapter.adapter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenlator.adapter.support.exception.ConvertException;
import com.zenlator.adapter.support.utils.JsonUtils;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * 按描述构建结构
 */
class ConverterBuilderTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Parses JSON text into a Map to serve as conversion input.
     */
    private static Map<?, ?> input(String json) throws Exception {
        return JsonUtils.json2objWithType(json, Map.class);
    }

    private static void assertJson(String expected, Object actual) throws Exception {
        // Comparing JsonNode trees ignores key order but not number kinds, so 5.0 and 5 differ and
        // the expected totals pin down double versus integer results.
        assertEquals(MAPPER.readTree(expected), MAPPER.readTree(JsonUtils.obj2json(actual)));
    }

    /**
     * 实体输入
     */
    static class User {
        /**
         * With no getters, these private fields exercise reading values straight from fields.
         */
        private final String name = "Tom";
        private final int age = 20;
        private final List<Map<String, Integer>> orders = Collections.singletonList(Collections.singletonMap("id", 7));
    }

    /**
     * 带回指、静态自身实例及 JDK 类型字段的实体
     */
    static class Member {
        /**
         * NOBODY is a static Member inside Member, and each child points back to its parent, so
         * the object graph contains cycles.
         */
        static final Member NOBODY = new Member("nobody", null);
        private final String name;
        private final Member parent;
        private final List<Member> children = new ArrayList<>();
        private final Set<String> tags = Collections.singleton("x");
        private final Date joined = new Date(0);
        private final TimeUnit unit = TimeUnit.DAYS;

        Member(String name, Member parent) {
            this.name = name;
            this.parent = parent;
            if (null != parent) {
                parent.children.add(this);
            }
        }
    }

    @Test
    void describedStructureIsBuiltFromTheInput() throws Exception {
        Map<?, ?> result = ConverterBuilder.conversion(input(ExpressionTest.INPUT_A),
                "{\"userName\":\"name\",\"nextAge\":\"age + 1\",\"orders\":[{\"orderId\":\"orders.id\",\"total\":\"orders.price * orders.qty\",\"skus\":[\"orders.items.sku\"]}]}",
                Map.class);
        // Each output order pairs with one source order, and skus lists only that order's items.
        assertJson("{\"userName\":\"Tom\",\"nextAge\":21,\"orders\":[{\"orderId\":1,\"total\":5.0,\"skus\":[\"A\",\"B\"]},{\"orderId\":2,\"total\":4,\"skus\":[\"C\"]}]}", result);
    }

    @Test
    void singleExpressionIsConvertedToTheTargetClass() throws Exception {
        // A bare expression returns its value converted to the target class, here age times 2 as
        // 40.
        assertEquals(40, ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), "age * 2", Integer.class));
        assertEquals("Tom", ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), "name", String.class));
    }

    @Test
    void listIsAggregatedByTargetClass() throws Exception {
        String describe = "[\"orders.price * orders.qty\"]";
        // A single-expression list collapses by target class: Double sums 5.0 and 4 to 9.0, String
        // joins them with commas, and List keeps the elements.
        assertEquals(9.0, ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), describe, Double.class));
        assertEquals("5.0,4", ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), describe, String.class));
        assertEquals(Arrays.asList(5.0, 4), ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), describe, List.class));
        // Integer sums the qty values, here to 3.
        assertEquals(3, ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), "[\"orders.qty\"]", Integer.class));
    }

    @Test
    void beanInputIsReadLikeAMap() throws Exception {
        assertJson("{\"userName\":\"Tom\",\"nextAge\":21,\"ids\":[7]}",
                ConverterBuilder.conversion(new User(), "{\"userName\":\"name\",\"nextAge\":\"age + 1\",\"ids\":[\"orders.id\"]}", Map.class));
    }

    @Test
    void beanWithBackReferencesStaticsAndJdkFieldsIsRead() throws Exception {
        // Bob's constructor adds him to Ann's children, closing the cycle from Ann to Bob and
        // back.
        Member ann = new Member("Ann", null);
        new Member("Bob", ann);
        assertJson("{\"name\":\"Ann\",\"kids\":[\"Bob\"]}",
                ConverterBuilder.conversion(ann, "{\"name\":\"name\",\"kids\":[\"children.name\"]}", Map.class));
    }

    @Test
    void nestedListsFollowTheIndexOfTheEnclosingElement() throws Exception {
        Map<?, ?> result = ConverterBuilder.conversion(input("{\"orders\":[{\"id\":1,\"items\":[]},{\"id\":2,\"items\":[{\"sku\":\"C\"},{\"sku\":\"D\"}]}]}"),
                "{\"orders\":[{\"orderId\":\"orders.id\",\"skus\":[\"orders.items.sku\"]}]}", Map.class);
        // The first order has no items, so its object gets no skus key rather than an empty list.
        assertJson("{\"orders\":[{\"orderId\":1},{\"orderId\":2,\"skus\":[\"C\",\"D\"]}]}", result);
    }

    @Test
    void emptySourceListWritesNoList() throws Exception {
        Map<?, ?> empty = input("{\"name\":\"Tom\",\"orders\":[]}");
        assertJson("{\"n\":\"Tom\"}", ConverterBuilder.conversion(empty, "{\"n\":\"name\",\"orders\":[{\"id\":\"orders.id\"}]}", Map.class));
        // Aggregating an empty source list gives null, not zero.
        assertNull(ConverterBuilder.conversion(empty, "[\"orders.id\"]", Integer.class));
    }

    @Test
    void invalidDescriptionsThrow() {
        // An empty object, malformed JSON and an empty array all raise ConvertException.
        assertThrows(ConvertException.class, () -> ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), "{}", Map.class));
        assertThrows(ConvertException.class, () -> ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), "{bad", Map.class));
        assertThrows(ConvertException.class, () -> ConverterBuilder.conversion(input(ExpressionTest.INPUT_A), "[]", List.class));
    }
}
