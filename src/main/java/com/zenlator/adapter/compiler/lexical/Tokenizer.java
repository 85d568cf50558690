package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.token.Token;

/**
 * Each tokenizer tries to recognise one kind of token. entry is called on a token's first
 * character, and analyse on each later one.
 */
public interface Tokenizer {
    /**
     * 词法分析
     * @param ch 当前字符
     * @param offset 偏移量
     * @param content 表达式内容
     * @return 词语状态
     */
    TokenState entry(char ch, int offset, String content);

    /**
     * 状态
     *
     * @return 词语状态
     */
    TokenState getState();

    /**
     * 词法分析
     * @param ch 当前字符
     * @param offset 偏移量
     * @param content 表达式内容
     * @return 词语状态
     */
    TokenState analyse(char ch, int offset, String content);

    /**
     * 生成词
     * @return Token
     */
    Token generateToken();
}
