package com.zenlator.adapter.support.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * <p>
 * JSON 工具
 * </p>
 */
public class JsonUtils {
    /**
     * 共享的对象映射器，配置后只读，可并发使用
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * JSON 文本转为指定类型的对象
     * @param json JSON 文本
     * @param clazz 目标类型
     * @param <T> 目标类型
     * @return 对象
     * @throws JsonProcessingException JSON 不合法或与类型不符
     */
    public static <T> T json2objWithType(String json, Class<T> clazz) throws JsonProcessingException {
        // Malformed JSON or a mismatch with clazz throws. JSON objects read as Map come back as
        // LinkedHashMap, keeping key order.
        return MAPPER.readValue(json, clazz);
    }

    /**
     * 对象转为 JSON 文本
     * @param obj 对象
     * @return JSON 文本
     * @throws JsonProcessingException 对象无法序列化
     */
    public static String obj2json(Object obj) throws JsonProcessingException {
        // Boxed numbers keep their form, so Double 5.0 is written as 5.0 and Integer 4 as 4.
        return MAPPER.writeValueAsString(obj);
    }
}
