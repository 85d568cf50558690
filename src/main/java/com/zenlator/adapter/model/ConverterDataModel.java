package com.zenlator.adapter.model;

import lombok.Data;

import java.util.List;

/**
 * <p>
 * 转换信息模型
 * </p>
 */
@Data
public class ConverterDataModel {
    /**
     * 源对象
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
     * 转换处理指令
     */
    private String converter;
    /**
     * 辅助传参
     */
    private String auxiliary;
    /**
     * 内容对照简称
     */
    private String contrastSn;
    /**
     * 内容对照类型
     */
    private Integer contrastType;
    /**
     * 默认值
     */
    private String def;
    /**
     * 指令参数
     */
    private String instructParams;
    /**
     * 备注
     */
    private String remark;
    /**
     * 子字段
     */
    private List<ConverterDataModel> children;

}
