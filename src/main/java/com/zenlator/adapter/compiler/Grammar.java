/*
 * Contract for turning a token list into a syntax tree rooted at one Node.
 */
package com.zenlator.adapter.compiler;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.token.Token;

import java.util.List;

public interface Grammar{
    Node analysis(List<Token> tokens);
}
