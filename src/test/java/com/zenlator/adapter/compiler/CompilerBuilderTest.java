/*
 * Checks how CompilerBuilder turns expression text into a tree of Node objects. The shape helper
 * renders a tree as one string, so each test compares the whole structure at once; the tests cover
 * precedence, unary operators, outer parentheses, case branches, compiling each value of a JSON
 * object, and bad or empty input.
 */
package com.zenlator.adapter.compiler;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.support.exception.LexicalException;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * 表达式编译为语法树
 */
class CompilerBuilderTest {

    /**
     * 语法树的文本形式：类型 词元值[子节点, ...]
     */
    static String shape(Node node) {
        // The node type's enum name is cut after its first five characters, leaving names such as
        // ROOT or OPERATOR as in the expected strings; a node without a token prints only its
        // type.
        String text = node.getNodeType().name().substring(5) + (null == node.getToken() ? "" : " " + node.getToken().getVal());
        // Null and empty child lists both end the recursion.
        if (null == node.getChildren() || node.getChildren().isEmpty()) {
            return text;
        }
        // Children are rendered recursively and joined in order inside brackets, so the left
        // operand comes first.
        return text + node.getChildren().stream().map(CompilerBuilderTest::shape).collect(Collectors.joining(", ", "[", "]"));
    }

    @Test
    void astFollowsOperatorPrecedence() {
        // The * node sits under +, so b * 2 is grouped first.
        assertEquals("ROOT[OPERATOR +[VARIABLE a, OPERATOR *[VARIABLE b, CONSTANT 2]]]", shape(CompilerBuilder.ast("a + b * 2")));
    }

    @Test
    void buildCompilesEachValueOfTheJsonObject() throws Exception {
        // Each JSON value is compiled on its own, and the trees are keyed by property name.
        Map<String, Node> nodes = CompilerBuilder.build("{\"x\":\"a + 1\",\"y\":\"max(a, 2)\"}");
        assertEquals("ROOT[OPERATOR +[VARIABLE a, CONSTANT 1]]", shape(nodes.get("x")));
        assertEquals("ROOT[COMMAND max[VARIABLE a, CONSTANT 2]]", shape(nodes.get("y")));
    }

    @Test
    void unaryOperatorsBindTighterThanBinaryOnes() {
        // ! wraps only ok, and && is the top operator.
        assertEquals("ROOT[OPERATOR &&[OPERATOR ![VARIABLE ok], VARIABLE no]]", shape(CompilerBuilder.ast("!ok && no")));
        assertEquals("ROOT[OPERATOR +[OPERATOR ~[CONSTANT 5], CONSTANT 1]]", shape(CompilerBuilder.ast("~5 + 1")));
    }

    @Test
    void parenthesesAroundTheWholeExpressionAreDropped() {
        // Outer parentheses, even doubled, leave no node; inner ones still group 2 + 3 under *.
        assertEquals("ROOT[OPERATOR +[CONSTANT 2, CONSTANT 3]]", shape(CompilerBuilder.ast("(2 + 3)")));
        assertEquals("ROOT[OPERATOR +[CONSTANT 2, CONSTANT 3]]", shape(CompilerBuilder.ast("((2 + 3))")));
        assertEquals("ROOT[OPERATOR *[OPERATOR +[CONSTANT 2, CONSTANT 3], CONSTANT 4]]", shape(CompilerBuilder.ast("(2 + 3) * 4")));
    }

    @Test
    void caseBranchesBecomeWhenAndElseCommands() {
        // Each when holds its condition and result; else holds only its result; then and end leave
        // no node.
        assertEquals("ROOT[COMMAND case[COMMAND when[OPERATOR >=[VARIABLE age, CONSTANT 18], CONSTANT adult], COMMAND else[CONSTANT minor]]]",
                shape(CompilerBuilder.ast("case when age >= 18 then 'adult' else 'minor' end")));
    }

    @Test
    void errors() {
        // An unclosed quote fails in the lexer, while empty text gives null and no exception.
        assertThrows(LexicalException.class, () -> CompilerBuilder.ast("'abc"));
        assertNull(CompilerBuilder.ast(""));
    }
}
