/*
 * Recognises a single-character delimiter listed in DelimitEnum. entry either fails or finishes at
 * once with STATE_END, and generateToken builds a delimiter token whose code, value and text are
 * that character.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.support.enums.DelimitEnum;

/**
 * 符号
 */
final class TokenizerDelimiters implements Tokenizer {
    private TokenBuffer tokenBuffer;
    private TokenState  state;

    @Override
    public TokenState entry(char ch, int offset, String content) {
        state = TokenState.STATE_FAIL;
        if(!DelimitEnum.contains(String.valueOf(ch))){
            return state;
        }
        tokenBuffer = new TokenBuffer(offset);
        tokenBuffer.push(ch);
        state = TokenState.STATE_END;
        return TokenState.STATE_END;
    }

    @Override
    public TokenState getState() {
        return state;
    }

    /**
     * If called, it reports STATE_END_BACK without changing state, so the scanner emits the
     * delimiter and feeds the current character again.
     */
    @Override
    public TokenState analyse(char ch, int offset, String content) {
        // 符号不需要再回看了。
        return TokenState.STATE_END_BACK;
    }

    @Override
    public Token generateToken() {
        if (!TokenState.STATE_END.equals(state) && !TokenState.STATE_END_BACK.equals(state)) {
            return null;
        }
        return new Token(tokenBuffer.getStart(), tokenBuffer.getEnd(), TokenType.TOKEN_DELIMITERS, tokenBuffer.buffer(), tokenBuffer.value(TokenType.TOKEN_DELIMITERS), tokenBuffer.buffer());
    }
}
