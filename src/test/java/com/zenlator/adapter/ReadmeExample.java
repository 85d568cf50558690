package com.zenlator.adapter;

import com.zenlator.adapter.adapter.ConverterBuilder;
import com.zenlator.adapter.support.utils.JsonUtils;

import java.util.Map;

/**
 * README 的示例：按描述映射一个小输入并打印结果
 */
public class ReadmeExample {

    public static void main(String[] args) throws Exception {
        Map<?, ?> input = JsonUtils.json2objWithType(
                "{\"name\":\"Tom\",\"orders\":[{\"price\":2.5,\"qty\":2},{\"price\":4,\"qty\":1}]}", Map.class);
        String describe = "{\"user\":\"name\",\"totals\":[\"orders.price * orders.qty\"]}";
        System.out.println(JsonUtils.obj2json(ConverterBuilder.conversion(input, describe, Map.class)));
    }
}
