/*
 * Compiles an expression in two passes: a lexer turns the text into tokens, then a grammar
 * analyser turns those tokens into a syntax tree.
 */
package com.zenlator.adapter.compiler;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.grammar.GrammarImpl;
import com.zenlator.adapter.compiler.lexical.LexicalDefault;
import com.zenlator.adapter.compiler.token.Token;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NormalCompiler implements Compiler {
    @Override
    public Node build(String expr) {
        // Null or empty input yields null without tokenizing.
        if(StringUtils.isEmpty(expr))
            return null;

        Lexical lexical = new LexicalDefault();
        Grammar grammar = new GrammarImpl();

        List<Token> tokenList = lexical.analysis(expr);

        return grammar.analysis(tokenList);
    }
}
