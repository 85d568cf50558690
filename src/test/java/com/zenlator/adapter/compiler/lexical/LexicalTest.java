/*
 * Compares the two lexical analysers by rendering each token list as type code and value pairs.
 * Both split the same input into the same pieces but label them differently: LexicalDefault calls
 * literals number or string and all symbols operator, while LexicalImpl calls literals constant
 * and comparison and boolean symbols logical.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.Lexical;
import com.zenlator.adapter.compiler.token.Token;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 两种词法分析器
 */
class LexicalTest {

    /**
     * 词元的文本形式：类型:值
     */
    private static String tokens(Lexical lexical, String expr) {
        // Tokens come back in source order, and whitespace makes no token.
        List<Token> tokenList = lexical.analysis(expr);
        // Joining type:value pairs with spaces lets a whole sequence be compared as one string.
        return tokenList.stream().map(t -> t.getType().code() + ":" + t.getVal()).collect(Collectors.joining(" "));
    }

    @Test
    void lexicalDefaultKeepsTheLastTokenAndDoubleSymbols() {
        assertEquals("keyword:max delimiters:( variable:price delimiters:, number:10 delimiters:) operator:+ variable:name",
                tokens(new LexicalDefault(), "max(price, 10) + name"));
        assertEquals("variable:a operator:>= number:1 operator:&& variable:name operator:== string:x",
                tokens(new LexicalDefault(), "a >= 1 && name == 'x'"));
        // A lone name checks that the final token is still emitted at the end of input.
        assertEquals("variable:name", tokens(new LexicalDefault(), "name"));
        // Two-character symbols such as ||, << and >= come out as one token, while a single &
        // stays on its own.
        assertEquals("variable:a operator:|| variable:b", tokens(new LexicalDefault(), "a || b"));
        assertEquals("number:6 operator:& number:3 operator:<< number:1", tokens(new LexicalDefault(), "6 & 3 << 1"));
    }

    @Test
    void lexicalImplTokenizesInOnePass() {
        assertEquals("variable:a logical:>= constant:1 logical:&& variable:name logical:== constant:x",
                tokens(new LexicalImpl(), "a >= 1 && name == 'x'"));
        assertEquals("keyword:max delimiters:( variable:price delimiters:, constant:10 delimiters:) operator:+ variable:name",
                tokens(new LexicalImpl(), "max(price, 10) + name"));
    }

    @Test
    void lexicalImplKeepsUnderscoresQuotedTextAndLongNumbers() {
        // Underscores stay inside an identifier, a number past the int range stays whole, a
        // double-quoted string may hold a single quote, and back-quoted text becomes one variable
        // that may contain a space; the quotes themselves are dropped from the values.
        assertEquals("variable:user_name operator:+ constant:3000000000 delimiters:, constant:it's delimiters:, variable:a b",
                tokens(new LexicalImpl(), "user_name + 3000000000, \"it's\", `a b`"));
    }
}
