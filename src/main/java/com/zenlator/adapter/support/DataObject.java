package com.zenlator.adapter.support;

/**
 * <p>
 * 数据对象
 * </p>
 */
public interface DataObject {
    /**
     * 源对象
     * @return 输入值
     */
    Object getRoot();

    /**
     * 源对象数据
     * @return 输入值
     */
    Object getData();

    /**
     * 获取数据
     * @param path 路径
     * @return 结果值
     */
    Object getValue(String path);

    /**
     * 获取数据
     * @param path 路径
     * @param index 数值下标
     * @return 结果值
     */
    Object getValue(String path, int index);

}
