/*
 * Builds a command node for a when clause, with the when keyword as the node token and the
 * following tokens split at each THEN keyword into child expressions. THEN tokens themselves are
 * dropped, each part is typed with TokenUtils.compareNodeType, and GrammarImpl later parses each
 * part again.
 */
package com.zenlator.adapter.compiler.grammar;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.utils.TokenUtils;
import com.zenlator.adapter.support.enums.InstructEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * when 表达式
 */
public class WhenExpression implements Expression {
    /** 表达式 */
    private final List<Token> tokenList;

    /**
     * when 表达式
     * @param tokenList 表达式
     */
    public WhenExpression(List<Token> tokenList) {
        this.tokenList = tokenList;
    }

    @Override
    public Node parser() {
        if(null == this.tokenList) {
            return null;
        }
        // An empty list yields null; otherwise the first token is the when keyword, which the loop
        // skips by starting at 1.
        Token token = this.tokenList.stream().findFirst().orElse(null);
        if(null == token) {
            return null;
        }
        Node node = new Node();
        node.setToken(token);
        node.setExpression(null);
        node.setNodeType(NodeType.NODE_COMMAND);

        List<Node> children = new ArrayList<>();
        node.setChildren(children);
        // 判断表达式的位置类型
        List<Token> expr = new ArrayList<>();
        Node child = new Node();
        child.setExpression(expr);
        // when 命令后面接的是判断的表达式，以 then 关键字分隔
        for(int i = 1; i < this.tokenList.size(); i++) {
            token = this.tokenList.get(i);
            // Tokens other than THEN extend the current part; the child already references expr,
            // so it needs no re-attaching.
            if(!InstructEnum.INSTRUCT_THEN.code().equals(token.getCode())) {
                expr.add(token);
                continue;
            }
            // THEN closes the current part and opens a fresh child with a new list.
            child.setNodeType(TokenUtils.compareNodeType(expr));
            children.add(child);
            child = new Node();
            expr = new ArrayList<>();
            child.setExpression(expr);
        }
        // The last part is appended after the loop, so "when c then r" gives the children [c] and
        // [r], and a clause with no THEN gives a single child.
        child.setNodeType(TokenUtils.compareNodeType(expr));
        children.add(child);
        return node;
    }

    /**
     * 判断节点类型
     * @param expr 表达式
     * @return 节点类型
     */
    private NodeType compareNodeType(List<Token> expr) {
        // With more than one token, a leading variable, constant, string, number or null hands the
        // decision to the second token.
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
