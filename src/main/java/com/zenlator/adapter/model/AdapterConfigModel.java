package com.zenlator.adapter.model;

import lombok.Data;

import java.util.List;

/**
 * <p>
 * 适配配置模型
 * </p>
 */
@Data
public class AdapterConfigModel {
    /**
     * 源对象路径
     */
    private String sourceObject;
    /**
     * 源参数名
     */
    private String sourceName;
    /**
     * 目标字段名
     */
    private String targetName;
    /**
     * 目标字段类型
     */
    private String targetClass;
    /**
     * 转换器类型
     */
    private String converter;
    /**
     * 辅助传参：文本或JSON对象
     */
    private Object auxiliary;
    /**
     * 自定义表达式
     */
    private String expression;
    /**
     * 默认值：其辅助传参即为默认值
     */
    private AdapterConfigModel def;
    /**
     * 子字段
     */
    private List<AdapterConfigModel> children;
}
