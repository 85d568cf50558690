/*
 * Collects variable names from an expression syntax tree by a recursive pre-order walk, where each
 * node contributes its own token value before its children's lists are appended.
 */
package com.zenlator.adapter.support.utils;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.enums.NodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 语法树工具
 * </p>
 */
public class NodeUtils {

    /**
     * 列出语法树中的全部变量名，按先序遍历的顺序
     * @param node 语法树节点
     * @return 变量名列表
     */
    public static List<String> listVariable(Node node) {
        List<String> variableList = new ArrayList<>();
        if (null == node) {
            return variableList;
        }
        if (NodeType.NODE_VARIABLE.equals(node.getNodeType()) && null != node.getToken()) {
            // Duplicates are kept and a null token value becomes the text "null"; variable nodes
            // without a token add nothing.
            variableList.add(String.valueOf(node.getToken().getVal()));
        }
        if (null != node.getChildren()) {
            for (Node child : node.getChildren()) {
                variableList.addAll(listVariable(child));
            }
        }
        return variableList;
    }
}
