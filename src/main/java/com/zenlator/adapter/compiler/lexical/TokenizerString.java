/*
 * Reads a quoted string literal into a TOKEN_STRING token. entry records in startType which quote
 * kind opened it. analyse pushes every following character, including the closing quote, and sets
 * STATE_END when the same quote kind appears. generateToken builds the token only after that.
 * Reaching the last character of the content without a closing quote throws a LexicalException.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.support.exception.LexicalException;

import static com.zenlator.adapter.compiler.enums.CharType.CHAR_DQUOTES;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_SQUOTES;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_CONTINUE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END_BACK;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_ERROR;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_FAIL;
import static com.zenlator.adapter.compiler.enums.TokenType.TOKEN_STRING;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getCharType;

/**
 * 字符串分词器
 */
final class TokenizerString implements Tokenizer {
    /**缓冲区*/
    private TokenBuffer tokenBuffer;
    /**解析状态*/
    private TokenState  state;
    /**开始字符串的符号*/
    private CharType    startType;

    @Override
    public TokenState entry(char ch, int offset, String content) {
        CharType charType = getCharType(ch);
        if (!(CHAR_SQUOTES.equals(charType) || CHAR_DQUOTES.equals(charType))) {
            state = STATE_FAIL;
            return state;
        }

        startType = charType;
        tokenBuffer = new TokenBuffer(offset);
        tokenBuffer.push(ch);
        state = STATE_CONTINUE;
        return state;
    }

    @Override
    public TokenState getState() {
        return state;
    }

    @Override
    public TokenState analyse(char ch, int offset, String content) {
        if (STATE_END.equals(state)) {
            return STATE_END_BACK;
        }

        if (!STATE_CONTINUE.equals(state)) {
            return state;
        }

        CharType charType = getCharType(ch);
        // The other quote kind is ordinary content, so an apostrophe inside double quotes is kept
        // in the string; no character acts as an escape.
        if ((CHAR_SQUOTES.equals(charType) || CHAR_DQUOTES.equals(charType)) && startType.equals(charType)) {
            state = STATE_END;
        }

        tokenBuffer.push(ch);
        // For 'ab' of length 4, the closing quote at offset 3 sets STATE_END first, so nothing is
        // thrown. For 'ab of length 3, offset 2 is the last index while the string is still open,
        // so it throws.
        if (offset >= content.length() - 1 && !STATE_END.equals(state)) {
            state = STATE_ERROR;
            throw new LexicalException("分词出错,未找到字符串结束符." + "["
                    + offset + "]");
        }
        return state;
    }

    @Override
    public Token generateToken() {
        if (STATE_END.equals(state) || STATE_END_BACK.equals(state)) {
            return new Token(
                tokenBuffer.getStart(),
                tokenBuffer.getEnd(),
                TOKEN_STRING,
                TOKEN_STRING.code(),
                tokenBuffer.value(TOKEN_STRING),
                tokenBuffer.buffer()
            );
        }
        return null;
    }
}
