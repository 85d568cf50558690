/*
 * Splits an operator expression around its lowest-level group: TokenUtils groups the tokens and
 * picks a group index, the first token of that group becomes the node, and the groups before and
 * after it become a left and a right child. A side with one token becomes a leaf, while a longer
 * side keeps its tokens as an expression for GrammarImpl to parse again.
 */
package com.zenlator.adapter.compiler.grammar;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.token.TokenGroup;
import com.zenlator.adapter.compiler.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运算符表达式
 */
public class OperatorExpression implements Expression {
    /** 表达式 */
    private final List<Token> tokenList;

    /**
     * 运算符表达式
     * @param tokenList 表达式
     */
    public OperatorExpression(List<Token> tokenList) {
        this.tokenList = tokenList;
    }

    @Override
    public Node parser() {
        // Only a null list returns null here; an empty list still goes on to grouping.
        if(null == this.tokenList) {
            return null;
        }
        // 1.分析表达式，计算优先级，从运算符拆分，或从左括号拆分
        List<TokenGroup> tokenGroupList = TokenUtils.groupToken(this.tokenList);
        // For groups G0, G1 and G2 with index 1, the tokens of G0 form the left side, those of G2
        // the right side, and the first token of G1 becomes the node.
        int index = TokenUtils.getLowestLevelIndex(tokenGroupList);
        List<Token> current = tokenGroupList.get(index).getTokenList();
        // An empty chosen group yields null, which GrammarImpl treats as a failed split of this
        // child.
        if(current.isEmpty()) {
            return null;
        }
        List<Token> left = new ArrayList<>();
        List<Token> right = new ArrayList<>();
        // 2.拆分优先级左右表达式
        int i;
        for(i = 0; i < index; i++) {
            left.addAll(tokenGroupList.get(i).getTokenList());
        }
        for(i = index + 1; i < tokenGroupList.size(); i++) {
            right.addAll(tokenGroupList.get(i).getTokenList());
        }
        // Only the first token of the chosen group is kept on the node; any further tokens in that
        // group go to neither side.
        Token token = current.get(0);
        Node node = new Node();
        node.setToken(token);
        node.setExpression(null);
        node.setNodeType(TokenUtils.compareNodeType(token));
        List<Node> children = new ArrayList<>();
        node.setChildren(children);
        // An empty side adds no child, so the node can end up with one child or none; when both
        // sides exist the left child comes first.
        if(!left.isEmpty()) {
            Node child = new Node();
            if(left.size() == 1) {
                child.setToken(left.get(0));
                child.setExpression(null);
            } else {
                child.setToken(null);
                child.setExpression(left);
            }
            // The list overload types the side, and with a leading operand it looks at the second
            // token.
            child.setNodeType(TokenUtils.compareNodeType(left));
            children.add(child);
        }
        if(!right.isEmpty()) {
            Node child = new Node();
            if(right.size() == 1) {
                child.setToken(right.get(0));
                child.setExpression(null);
            } else {
                child.setToken(null);
                child.setExpression(right);
            }
            child.setNodeType(TokenUtils.compareNodeType(right));
            children.add(child);
        }
        return node;
    }

    /**
     * 判断节点类型
     * @param expr 表达式
     * @return 节点类型
     */
    private NodeType compareNodeType(List<Token> expr) {
        Token token = expr.get(0);
        if(expr.size() > 1) {
            if(TokenType.TOKEN_VARIABLE.equals(token.getType())
                    || TokenType.TOKEN_CONSTANT.equals(token.getType())
                    || TokenType.TOKEN_STRING.equals(token.getType())
                    || TokenType.TOKEN_NUMBER.equals(token.getType())
                    || TokenType.TOKEN_NULL.equals(token.getType())) {
                // 表达式以 变量/常量/字符串/数字/null 开头，则取第二个进行判断
                token = expr.get(1);
            }
        }
        // Token types not listed below leave the result null.
        NodeType nodeType = null;
        if(TokenType.TOKEN_KEYWORD.equals(token.getType())) {
            nodeType = NodeType.NODE_COMMAND;
        } else if(TokenType.TOKEN_VARIABLE.equals(token.getType())) {
            nodeType = NodeType.NODE_VARIABLE;
        } else if(TokenType.TOKEN_CONSTANT.equals(token.getType())
                || TokenType.TOKEN_STRING.equals(token.getType())
                || TokenType.TOKEN_NUMBER.equals(token.getType())
                || TokenType.TOKEN_NULL.equals(token.getType())) {
            nodeType = NodeType.NODE_CONSTANT;
        } else if(TokenType.TOKEN_LOGICAL.equals(token.getType())
                || TokenType.TOKEN_OPERATOR.equals(token.getType())) {
            nodeType = NodeType.NODE_OPERATOR;
        }
        return nodeType;
    }
}
