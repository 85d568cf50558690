/*
 * Declares lookup of collected source data by a dotted path.
 */
package com.zenlator.adapter.core;

public interface Collector {
    // 获取数据，没有数据返回null,path为json格式数据的根目录（以"."分割每级）:root.a.b
    public Object getObject(String path);
}
