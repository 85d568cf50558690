/*
 * Drives AdapterServiceImpl with a configuration tree parsed into AdapterConfigModel, where each
 * child maps a source name, optional source object, expression or converter with its auxiliary
 * value to a target name and class. NormalComposition turns the tree into one expression per
 * target path, which some tests read directly, and NormalCollector resolves paths against the
 * input. Whole results are compared as Jackson trees, so key order in the maps does not matter.
 */
package com.zenlator.adapter.core.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenlator.adapter.model.AdapterConfigModel;
import com.zenlator.adapter.support.utils.JsonUtils;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * 按配置树适配
 */
class AdapterServiceImplTest {

    /**
     * Only parses expected and actual JSON into trees for comparison.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Each field feeds a converter in CONFIG: flags for bit reads, price for rounding, cents for
     * scaling, ts for dates, tags for splitting, profile as a nested source object, orders as a
     * list.
     */
    private static final String INPUT_B = "{\"userName\":\"Tom\",\"sex\":1,\"flags\":5,\"price\":12.345,\"cents\":1234,\"ts\":86400000,\"tags\":\"a,b\",\"birthday\":\"2024-01-02\",\"profile\":{\"city\":\"Paris\"},\"orders\":[{\"id\":1},{\"id\":2}]}";

    /**
     * items maps each element of orders through its own children, so list targets recurse.
     */
    private static final String CONFIG = "{\"targetClass\":\"map\",\"children\":["
            + "{\"targetName\":\"name\",\"sourceName\":\"userName\",\"targetClass\":\"string\"},"
            + "{\"targetName\":\"city\",\"sourceObject\":\"root.profile\",\"sourceName\":\"city\",\"targetClass\":\"string\"},"
            + "{\"targetName\":\"twice\",\"expression\":\"cents * 2\"},"
            + "{\"targetName\":\"age\",\"sourceName\":\"age\",\"targetClass\":\"int\",\"def\":{\"auxiliary\":\"18\"}},"
            + "{\"targetName\":\"gender\",\"sourceName\":\"sex\",\"converter\":\"enum\",\"auxiliary\":\"{\\\"def\\\":\\\"'unknown'\\\",\\\"1\\\":\\\"'male'\\\",\\\"2\\\":\\\"'female'\\\"}\"},"
            + "{\"targetName\":\"bit2\",\"sourceName\":\"flags\",\"converter\":\"binary_digit\",\"auxiliary\":3,\"targetClass\":\"int\"},"
            + "{\"targetName\":\"bit0\",\"sourceName\":\"flags\",\"converter\":\"binary_digit_in\",\"auxiliary\":1,\"targetClass\":\"int\"},"
            + "{\"targetName\":\"centsOut\",\"sourceName\":\"price\",\"converter\":\"right_radix_point\",\"auxiliary\":{\"move\":2,\"fractional\":0},\"targetClass\":\"long\"},"
            + "{\"targetName\":\"euros\",\"sourceName\":\"cents\",\"converter\":\"left_radix_point\",\"auxiliary\":{\"move\":2,\"fractional\":2},\"targetClass\":\"double\"},"
            + "{\"targetName\":\"label\",\"sourceName\":\"userName\",\"converter\":\"fill\",\"auxiliary\":\"'{[sex]}:{[userName]}/{[sex]}'\"},"
            + "{\"targetName\":\"priceText\",\"sourceName\":\"price\",\"converter\":\"replace\",\"auxiliary\":\"'{[value]} EUR'\"},"
            + "{\"targetName\":\"first\",\"sourceName\":\"tags\",\"converter\":\"split\",\"auxiliary\":\"',', 0\"},"
            + "{\"targetName\":\"day\",\"sourceName\":\"birthday\",\"converter\":\"time_millis\",\"auxiliary\":\"'yyyy-MM-dd'\",\"targetClass\":\"long\"},"
            + "{\"targetName\":\"created\",\"sourceName\":\"ts\",\"converter\":\"millis_time\",\"auxiliary\":\"'yyyy-MM-dd'\"},"
            + "{\"targetName\":\"created2\",\"sourceName\":\"ts\",\"converter\":\"binary_millis\",\"auxiliary\":\"'yyyy-MM-dd'\"},"
            + "{\"targetName\":\"items\",\"sourceName\":\"orders\",\"targetClass\":\"list\",\"children\":[{\"targetName\":\"orderId\",\"sourceName\":\"id\",\"targetClass\":\"string\"}]}]}";

    /**
     * 带静态自身实例及 JDK 类型字段的实体；字段公开，供调试输出序列化
     */
    static class Account {
        /**
         * A static field holding an instance of the class itself, so the bean test adapts a type
         * that refers to itself.
         */
        static final Account GUEST = new Account();
        public final String userName = "Tom";
        public final Set<String> tags = Collections.singleton("x");
        public final Date created = new Date(0);
        public final TimeUnit unit = TimeUnit.DAYS;
    }

    /**
     * Input becomes a Map and config an AdapterConfigModel, and a Map is asked for as the result.
     */
    private static Map<?, ?> adapt(String input, String config) throws Exception {
        return new AdapterServiceImpl().adapter(JsonUtils.json2objWithType(input, Map.class),
                JsonUtils.json2objWithType(config, AdapterConfigModel.class), Map.class);
    }

    /**
     * Builds the composition only, without adapting, and returns the expression text for one
     * target path such as root.gender.
     */
    private static String expression(String config, String path) throws Exception {
        return new NormalComposition(JsonUtils.json2objWithType(config, AdapterConfigModel.class)).getNode(path).getExpression();
    }

    @Test
    void configurationTreeMapsTheInput() throws Exception {
        // Traces: twice = 1234 * 2 = 2468; age is absent, so the default 18 applies; both bit
        // reads give 1 from flags 5 (binary 101); centsOut = 12.345 * 100 = 1234.5, rounded to
        // 1235; euros = 1234 moved two places left = 12.34; label fills each {[field]} with that
        // field's value.
        assertEquals(MAPPER.readTree("{\"name\":\"Tom\",\"city\":\"Paris\",\"twice\":2468,\"age\":18,\"gender\":\"male\",\"bit2\":1,\"bit0\":1,\"centsOut\":1235,"
                        + "\"euros\":12.34,\"label\":\"1:Tom/1\",\"priceText\":\"12.345 EUR\",\"first\":\"a\",\"day\":1704153600000,\"created\":\"1970-01-02\","
                        + "\"created2\":\"1970-01-02\",\"items\":[{\"orderId\":\"1\"},{\"orderId\":\"2\"}]}"),
                MAPPER.readTree(JsonUtils.obj2json(adapt(INPUT_B, CONFIG))));
        // sex 3 matches no enum key, so the def entry 'unknown' is used.
        assertEquals("unknown", adapt(INPUT_B.replace("\"sex\":1", "\"sex\":3"), CONFIG).get("gender"));
        // Null input gives null.
        assertNull(new AdapterServiceImpl().adapter(null, JsonUtils.json2objWithType(CONFIG, AdapterConfigModel.class), Map.class));
    }

    @Test
    void converterTypesBuildTheirExpressions() throws Exception {
        // The enum auxiliary becomes a case with one when per key, compared with ==, and its def
        // entry as the else.
        assertEquals("case when root.sex == 1 then 'male' when root.sex == 2 then 'female' else 'unknown' end", expression(CONFIG, "root.gender"));
        // fill turns each {[field]} into a {} placeholder and passes root.field as the matching
        // argument, repeating root.sex for each use.
        assertEquals("replace('{}:{}/{}',root.sex,root.userName,root.sex)", expression(CONFIG, "root.label"));
        assertEquals("time(root.ts,'yyyy-MM-dd')", expression(CONFIG, "root.created2"));
        // def wraps the source inside convert, so the default is applied before the conversion.
        assertEquals("convert(def(root.age, 18), 'int')", expression(CONFIG, "root.age"));
        // right_radix_point with move 2 multiplies by 100.0 and rounds to the fractional count of
        // places, here 0.
        assertEquals("convert(round(root.price*100.0,0), 'long')", expression(CONFIG, "root.centsOut"));
        // Inside a list child, the source path continues from the list field, giving
        // root.orders.id.
        assertEquals("convert(root.orders.id, 'string')", expression(CONFIG, "root.items.orderId"));
    }

    @Test
    void enumWrappedInDefaultAndConversionStillEvaluates() throws Exception {
        String config = "{\"targetClass\":\"map\",\"children\":[{\"targetName\":\"gender\",\"sourceName\":\"sex\",\"converter\":\"enum\","
                + "\"auxiliary\":\"{\\\"1\\\":\\\"'male'\\\"}\",\"targetClass\":\"string\",\"def\":{\"auxiliary\":\"'other'\"}}]}";
        assertEquals("male", adapt("{\"sex\":1}", config).get("gender"));
        // sex 2 has no enum key and the auxiliary has no def entry, so the outer def gives
        // 'other'.
        assertEquals("other", adapt("{\"sex\":2}", config).get("gender"));
    }

    @Test
    void childWithItsOwnSourceObjectLeavesLaterSiblingsOnTheParentSource() throws Exception {
        // Only the first child reads from root.profile; twice and name still resolve against root.
        String config = "{\"targetClass\":\"map\",\"children\":[{\"targetName\":\"city\",\"sourceObject\":\"root.profile\",\"sourceName\":\"city\"},"
                + "{\"targetName\":\"twice\",\"expression\":\"cents * 2\"},{\"targetName\":\"name\",\"sourceName\":\"userName\"}]}";
        assertEquals(MAPPER.readTree("{\"city\":\"Paris\",\"twice\":2468,\"name\":\"Tom\"}"), MAPPER.readTree(JsonUtils.obj2json(adapt(INPUT_B, config))));
    }

    @Test
    void defaultAppliesOnlyWhenTheSourceIsMissing() throws Exception {
        String config = "{\"targetClass\":\"map\",\"children\":[{\"targetName\":\"age\",\"sourceName\":\"age\",\"targetClass\":\"int\",\"def\":{\"auxiliary\":\"18\"}}]}";
        // A present age of 30 is kept and returned as a Long, since 'int' converts to Long.
        assertEquals(30L, adapt("{\"age\":30}", config).get("age"));
        assertEquals(18L, adapt("{\"name\":\"Tom\"}", config).get("age"));
    }

    @Test
    void beanWithStaticSelfAndJdkFieldsIsAdapted() throws Exception {
        String config = "{\"targetClass\":\"map\",\"children\":[{\"targetName\":\"name\",\"sourceName\":\"userName\"}]}";
        // Input may be an object rather than a Map; its fields are read by name.
        assertEquals("Tom", new AdapterServiceImpl().adapter(new Account(), JsonUtils.json2objWithType(config, AdapterConfigModel.class), Map.class).get("name"));
    }

    @Test
    void collectorIndexesListsInListsAndStopsAtBackReferences() {
        // Index brackets chain: grid[0] is [1, 2], and index 1 of that is 2.
        NormalCollector matrix = new NormalCollector(Collections.singletonMap("grid", Arrays.asList(Arrays.asList(1, 2), Collections.singletonList(3))));
        assertEquals(2, matrix.getObject("root.grid[0][1]"));
        // parent and child refer to each other; the path still resolves, and assertSame checks it
        // is the same parent instance.
        Map<String, Object> parent = new HashMap<>();
        Map<String, Object> child = new HashMap<>();
        child.put("parent", parent);
        parent.put("child", child);
        assertSame(parent, new NormalCollector(parent).getObject("root.child.parent"));
    }
}
