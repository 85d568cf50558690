package com.zenlator.adapter.model;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.support.enums.ValueTypeEnum;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 输出结构树节点
 * </p>
 */
@Data
public class StructureNode {
    /**
     * 节点编号
     */
    private String number;
    /**
     * 层级
     */
    private int level;
    /**
     * 目标路径
     */
    private String path;
    /**
     * 目标父对象路径
     */
    private String targetObjectName;
    /**
     * 目标字段名
     */
    private String targetName;
    /**
     * 源数据路径
     */
    private String sourcePath;
    /**
     * 源对象路径
     */
    private String sourceObjectName;
    /**
     * 源参数名
     */
    private String sourceName;
    /**
     * 值类型
     */
    private ValueTypeEnum valueType;
    /**
     * 表达式
     */
    private String expression;
    /**
     * 表达式语法树
     */
    private Node ast;
    /**
     * 子节点
     */
    private List<StructureNode> children;
}
