/*
 * Splits a command call into one child per argument: the first token is the command name and
 * becomes the node token, and the rest are cut at separator tokens that sit at the top level. The
 * stack field counts how deeply DELIMIT_SLP groups are nested while parser() runs, so separators
 * and brackets inside nested calls stay part of their argument. Each argument becomes a constant
 * placeholder when empty, a leaf holding its single token, or an expression that GrammarImpl
 * parses again.
 */
package com.zenlator.adapter.compiler.grammar;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.utils.TokenUtils;
import com.zenlator.adapter.support.enums.DelimitEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 命令表达式
 */
public class CommandExpression implements Expression {
    /** 表达式 */
    private final List<Token> tokenList;
    /** 栈 */
    private final Stack<Token> stack = new Stack<>();

    /**
     * 命令表达式
     * @param tokenList 表达式
     */
    public CommandExpression(List<Token> tokenList) {
        this.tokenList = tokenList;
    }

    @Override
    public Node parser() {
        if(null == this.tokenList) {
            return null;
        }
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
        // 去除函数名称，从参数开始分析
        for(int i = 1; i < this.tokenList.size(); i++) {
            token = this.tokenList.get(i);
            // The outermost opening token (depth 1 after the push) is dropped as the argument-list
            // boundary and deeper ones are kept, so f(a, g(b, c)) yields the arguments [a] and [g
            // ( b , c )].
            if(DelimitEnum.DELIMIT_SLP.code().equals(token.getCode())) {
                this.stack.push(token);
                if(this.stack.size() > 1) {
                    expr.add(token);
                }
                continue;
            }
            if(DelimitEnum.DELIMIT_SRP.code().equals(token.getCode())) {
                // The closing token that brings the depth back to zero is dropped; an unmatched
                // closing token makes Stack.pop throw EmptyStackException.
                this.stack.pop();
                if(!this.stack.isEmpty()) {
                    expr.add(token);
                }
                continue;
            }
            if(DelimitEnum.DELIMIT_COM.code().equals(token.getCode())) {
                // At depth 0 or 1 the separator belongs to this command's own argument list, so it
                // ends the current argument.
                if(this.stack.size() > 1) {
                    expr.add(token);
                } else {
                    Node child = new Node();
                    // Two adjacent separators produce an empty argument, recorded as NODE_CONSTANT
                    // with a null token.
                    if(expr.isEmpty()) {
                        child.setNodeType(NodeType.NODE_CONSTANT);
                        child.setToken(null);
                    } else if(expr.size() == 1) {
                        child.setNodeType(TokenUtils.compareNodeType(expr));
                        child.setToken(expr.get(0));
                    } else {
                        child.setNodeType(TokenUtils.compareNodeType(expr));
                        child.setExpression(expr);
                    }
                    children.add(child);
                    // A fresh list is required because the child just added keeps a reference to
                    // the old one.
                    expr = new ArrayList<>();
                }
                continue;
            }
            expr.add(token);
        }
        // 下面的代码用于处理无连接符的命令表达式
        Node child = new Node();
        // The last argument has no trailing separator, so it is emitted here; a call with no
        // arguments, such as f(), still gets one empty NODE_CONSTANT child.
        if(expr.isEmpty()) {
            child.setNodeType(NodeType.NODE_CONSTANT);
            child.setToken(null);
        } else if(expr.size() == 1) {
            child.setNodeType(TokenUtils.compareNodeType(expr));
            child.setToken(expr.get(0));
        } else {
            child.setNodeType(TokenUtils.compareNodeType(expr));
            child.setExpression(expr);
        }
        children.add(child);
        return node;
    }

    /**
     * 判断节点类型
     * @param expr 表达式
     * @return 节点类型
     */
    private NodeType compareNodeType(List<Token> expr) {
        // A lone token is typed by itself; with more tokens, a leading variable, constant, string,
        // number or null hands the decision to the second token.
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
