/*
 * Contract for splitting an expression string into its ordered token list.
 */
package com.zenlator.adapter.compiler;

import com.zenlator.adapter.compiler.token.Token;

import java.util.List;

public interface Lexical {
    List<Token> analysis(String expr);
}
