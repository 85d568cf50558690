package com.zenlator.adapter.compiler.grammar;

import com.zenlator.adapter.compiler.ast.Node;

/**
 * 规则表达式接口
 */
public interface Expression {
    /**
     * 表达式识别
     * @return 语法树
     */
    Node parser();
}
