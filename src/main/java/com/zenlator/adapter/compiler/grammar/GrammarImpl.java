/*
 * Builds the syntax tree for a token list: a Parser finds the lowest-level token and picks the
 * Expression class that splits the list by that token's kind and keyword code. Each child that
 * still carries a token expression is parsed again by the same method, and the result is copied
 * into the child in place. The tree grows top-down until every child is a single token or has no
 * expression, and the whole result hangs under a NODE_ROOT node.
 */
package com.zenlator.adapter.compiler.grammar;

import com.zenlator.adapter.compiler.Grammar;
import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.utils.TokenUtils;
import com.zenlator.adapter.support.enums.DelimitEnum;
import com.zenlator.adapter.support.enums.InstructEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 语法分析实现
 */
public class GrammarImpl implements Grammar {
    @Override
    public Node analysis(List<Token> tokenList) {
        // A new Parser per call gives each analysis its own root and child list.
        Parser parser = new Parser(tokenList);
        parser.start();
        return parser.root;
    }

    /**
     * 语法解析
     */
    private static class Parser {
        /** 语法树根节点 */
        private final Node root = new Node(NodeType.NODE_ROOT, null, new ArrayList<>(), null);
        /** token列表 */
        private final List<Token> tokenList;

        /**
         * 语法解析
         * @param tokenList token列表
         */
        public Parser(List<Token> tokenList) {
            this.tokenList = tokenList;
        }

        /**
         * 语法解析
         */
        public void start() {
            // A null or empty list leaves the root with no children rather than returning null.
            if(null == this.tokenList || this.tokenList.isEmpty()) {
                return;
            }
            Node node = this.analysis(this.tokenList);
            if(null != node) {
                this.root.getChildren().add(node);
            }
        }

        /**
         * 语法解析
         * @param tokenList token列表
         * @return 节点
         */
        private Node analysis(List<Token> tokenList) {
            if(null == tokenList || tokenList.isEmpty()) {
                return null;
            }
            // 1.分析表达式，计算优先级，从运算符拆分，或从左括号拆分
            Token token = TokenUtils.getLowestLevelToken(tokenList);
            // 整个表达式在一对括号内时，去掉外层括号再分析
            if(DelimitEnum.DELIMIT_SLP.code().equals(token.getCode())) {
                // The list is taken to open and close with the bracket pair, and subList drops
                // both ends, so (a + b) is analysed as a + b; subList is a view over the same
                // backing list.
                return this.analysis(tokenList.subList(1, tokenList.size() - 1));
            }
            TokenType tokenType = token.getType();
            Expression expression;
            // CASE, ELSE and WHEN get their own splitters, any other keyword is treated as a
            // command call, and every non-keyword token goes to OperatorExpression.
            if(TokenType.TOKEN_KEYWORD.equals(tokenType)) {
                if(InstructEnum.INSTRUCT_CASE.code().equals(token.getCode())) {
                    expression = new CaseExpression(tokenList);
                } else if(InstructEnum.INSTRUCT_ELSE.code().equals(token.getCode())) {
                    expression = new ElseExpression(tokenList);
                } else if(InstructEnum.INSTRUCT_WHEN.code().equals(token.getCode())) {
                    expression = new WhenExpression(tokenList);
                } else {
                    expression = new CommandExpression(tokenList);
                }
            } else {
                expression = new OperatorExpression(tokenList);
            }
            Node node = expression.parser();
            if(null == node) {
                return null;
            }
            // 递归处理表达式
            List<Node> children = node.getChildren();
            if(children.isEmpty()) {
                return node;
            }
            // Children holding a single token have a null expression and are skipped, which is
            // where the recursion stops.
            for (Node child : children) {
                List<Token> expr = child.getExpression();
                if (null == expr || expr.isEmpty()) {
                    continue;
                }
                Node subtree = this.analysis(expr);
                if (null != subtree) {
                    // Fields are copied instead of replacing the child, so the parent's children
                    // list keeps the same Node objects.
                    child.setNodeType(subtree.getNodeType());
                    child.setToken(subtree.getToken());
                    child.setExpression(subtree.getExpression());
                    child.setChildren(subtree.getChildren());
                } else {
                    // 拆分失败
                    child.setToken(null);
                    // When the sub-parse returns null the child keeps its node type but loses its
                    // token, expression and children.
                    child.setExpression(null);
                    child.setChildren(null);
                }
            }
            return node;
        }

        private Node statements(Token token) {
            return null;
        }

        private Node expression(Token token) {
            return null;
        }

        private Node factor(Token token) {
            return null;
        }
    }
}
