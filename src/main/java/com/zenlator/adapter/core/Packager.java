package com.zenlator.adapter.core;

/**
 * 打包器
 */
public interface Packager {
    /**
     * 获取组装数据的最终结果，没有数据则返回null
     */
    public Object result();



}
