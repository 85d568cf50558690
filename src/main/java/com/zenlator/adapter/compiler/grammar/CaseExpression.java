/*
 * Turns a case token list into a command node whose token is the leading case keyword and whose
 * children are the segments found before the END token. A new segment starts at each WHEN (once
 * some tokens have been gathered) and at each ELSE, and that WHEN or ELSE token stays at the head
 * of its segment so the later parse still sees it. Segments keep their tokens as an expression
 * that GrammarImpl parses again, so this class only splits.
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
 * case表达式
 */
public class CaseExpression implements Expression {
    /** 表达式 */
    private final List<Token> tokenList;

    /**
     * case表达式
     * @param tokenList 表达式
     */
    public CaseExpression(List<Token> tokenList) {
        this.tokenList = tokenList;
    }

    @Override
    public Node parser() {
        if(null == this.tokenList) {
            return null;
        }
        // The first token is taken as the case keyword and the loop starts at index 1 to skip it;
        // an empty list yields null.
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
        // The pending child shares this expr list, so tokens added later show up in it. Its type
        // stays null until the segment is closed, and the closing branch then derives one from the
        // tokens.
        Node child = new Node();
        child.setExpression(expr);

        for(int i = 1; i < this.tokenList.size(); i++) {
            token = this.tokenList.get(i);
            // END closes the pending segment and stops the scan, so tokens after it are ignored; a
            // segment is appended only on END, ELSE or a later WHEN.
            if(InstructEnum.INSTRUCT_END.code().equals(token.getCode())) {
                if(null == child.getNodeType()) {
                    child.setNodeType(TokenUtils.compareNodeType(expr));
                }
                children.add(child);
                break;
            }
            if(InstructEnum.INSTRUCT_ELSE.code().equals(token.getCode())) {
                if(null == child.getNodeType()) {
                    child.setNodeType(TokenUtils.compareNodeType(expr));
                }
                children.add(child);
                child = new Node();
                child.setNodeType(NodeType.NODE_COMMAND);
                expr = new ArrayList<>();
                child.setExpression(expr);
                expr.add(token);
                continue;
            }
            if(InstructEnum.INSTRUCT_WHEN.code().equals(token.getCode())) {
                // For "case when a then b end" the first WHEN sees an empty expr and reuses the
                // current child, giving one child [when a then b]; "case x when a then b else c
                // end" gives [x], [when a then b] and [else c].
                if(!expr.isEmpty()) {
                    if(null == child.getNodeType()) {
                        child.setNodeType(TokenUtils.compareNodeType(expr));
                    }
                    children.add(child);
                    child = new Node();
                    expr = new ArrayList<>();
                }
                child.setNodeType(NodeType.NODE_COMMAND);
                child.setExpression(expr);
                expr.add(token);
                continue;
            }
            expr.add(token);
        }
        return node;
    }

    /**
     * 判断节点类型
     * @param expr 表达式
     * @return 节点类型
     */
    private NodeType compareNodeType(List<Token> expr) {
        // With two or more tokens and a leading operand, the second token decides the type, so a
        // variable followed by an operator token gives NODE_OPERATOR; an empty list makes get(0)
        // throw IndexOutOfBoundsException.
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
