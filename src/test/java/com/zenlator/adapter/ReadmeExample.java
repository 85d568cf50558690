/*
 * Runs one small input through two mapping paths and prints each result as JSON: a description
 * string via ConverterBuilder, then a configuration tree via AdapterServiceImpl.
 */
package com.zenlator.adapter;

import com.zenlator.adapter.adapter.ConverterBuilder;
import com.zenlator.adapter.core.impl.AdapterServiceImpl;
import com.zenlator.adapter.model.AdapterConfigModel;
import com.zenlator.adapter.support.utils.JsonUtils;

import java.util.Map;

/**
 * README 的示例：按描述、再按配置树映射一个小输入，并打印两个结果
 */
public class ReadmeExample {

    public static void main(String[] args) throws Exception {
        Map<?, ?> input = JsonUtils.json2objWithType(
                "{\"name\":\"Tom\",\"sex\":1,\"orders\":[{\"price\":2.5,\"qty\":2},{\"price\":4,\"qty\":1}]}", Map.class);

        // Dotted paths reach into each order, so totals holds one price times qty per order.
        String describe = "{\"user\":\"name\",\"totals\":[\"orders.price * orders.qty\"]}";
        System.out.println("conversion: " + JsonUtils.obj2json(ConverterBuilder.conversion(input, describe, Map.class)));

        AdapterConfigModel config = JsonUtils.json2objWithType("{\"targetClass\":\"map\",\"children\":["
                + "{\"targetName\":\"user\",\"sourceName\":\"name\",\"targetClass\":\"string\"},"
                + "{\"targetName\":\"gender\",\"sourceName\":\"sex\",\"converter\":\"enum\",\"auxiliary\":\"{\\\"1\\\":\\\"'male'\\\",\\\"def\\\":\\\"'other'\\\"}\"},"
                + "{\"targetName\":\"items\",\"sourceName\":\"orders\",\"targetClass\":\"list\","
                + "\"children\":[{\"targetName\":\"total\",\"expression\":\"price * qty\"}]}]}", AdapterConfigModel.class);
        System.out.println("adapter: " + JsonUtils.obj2json(new AdapterServiceImpl().adapter(input, config, Map.class)));
    }
}
