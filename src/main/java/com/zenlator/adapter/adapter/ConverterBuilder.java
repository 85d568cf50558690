package com.zenlator.adapter.adapter;

import com.zenlator.adapter.adapter.impl.DefaultConverter;
import com.zenlator.adapter.support.exception.ConvertException;

/**
 * 转换器构造器
 */
public class ConverterBuilder {

    /**
     * 结果转换器
     */
    private static volatile Converter sharedInstance;

    /**
     * 获取共享转换器单实例
     * @return 转换器
     */
    public static Converter getSharedInstance(){
        // The volatile field is read once into a local. The second check under the lock stops two
        // racing threads from each creating and publishing a separate DefaultConverter.
        Converter converter = sharedInstance;
        if (null == converter) {
            // 加锁
            synchronized(ConverterBuilder.class) {
                converter = sharedInstance;
                if (converter == null) {
                    converter = new DefaultConverter();
                    sharedInstance = converter;
                }
            }
        }
        return converter;
    }

    /**
     * 结果转换
     * @param input 源数据参数对象
     * @param describe 目标结果结构描述
     * @param clazz 参数类型
     * @param <T> 返回参数类型
     * @return 构造结果
     * @throws ConvertException 转换异常
     */
    public static <T> T conversion(Object input, String describe, Class<T> clazz) throws ConvertException{
        // Every call shares the one lazily built converter instance.
        return getSharedInstance().conversion(input, describe, clazz);
    }
}
