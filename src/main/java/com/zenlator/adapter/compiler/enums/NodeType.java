package com.zenlator.adapter.compiler.enums;

/**
 * 语法树节点类型
 */
public enum NodeType {
    /** 根节点 */
    NODE_ROOT,
    /** 指令 */
    NODE_COMMAND,
    /** 运算符与逻辑符 */
    NODE_OPERATOR,
    /** 变量 */
    NODE_VARIABLE,
    /** 常量 */
    NODE_CONSTANT,
    /**
     * The trailing semicolon lets fields or methods follow the constants without editing the list.
     */
    ;
}
