package com.zenlator.adapter.adapter;

import com.zenlator.adapter.support.exception.ConvertException;

/**
 * 结果转换器
 */
public interface Converter {

    /**
     * 结果转换
     * @param input 源数据参数对象
     * @param describe 目标结果结构描述
     * @param clazz 参数类型
     * @param <T> 返回参数类型
     * @return 构造结果
     * @throws ConvertException 转换异常
     */
    <T> T conversion(Object input, String describe, Class<T> clazz) throws ConvertException;
}
