package com.zenlator.adapter.compiler;

import com.zenlator.adapter.compiler.ast.Node;

/**
 * Turns expression text into the root of an abstract syntax tree.
 */
public interface Compiler{
    /**
     * 构建抽象语法树
     *
     * @param expr 表达式
     * @return 抽象语法树
     */
    Node build(String expr);
}
