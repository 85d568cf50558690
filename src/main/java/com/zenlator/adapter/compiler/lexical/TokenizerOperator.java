/*
 * Recognises operator symbols as TOKEN_OPERATOR tokens. A character listed in OperatorEnum
 * completes the token in entry with STATE_END. A '<' or '>' not listed there opens STATE_CONTINUE
 * and is kept in startCh. analyse completes it only when the same character follows, giving "<<"
 * or ">>". generateToken uses the buffered text as both the token text and its value.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.support.enums.OperatorEnum;

import static com.zenlator.adapter.compiler.enums.TokenState.STATE_CONTINUE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END_BACK;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_FAIL;
import static com.zenlator.adapter.compiler.enums.TokenType.TOKEN_OPERATOR;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getNext;
import static com.zenlator.adapter.support.utils.ObjectTypeUtils.convertType;

/**
 * 运算符分词器
 */
final class TokenizerOperator implements Tokenizer {

    private TokenBuffer tokenBuffer;

    private TokenState  state;

    /**
     * First character of the token, compared in analyse so that only a doubled '<' or '>' is
     * accepted.
     */
    private char       startCh;

    @Override
    public TokenState entry(char ch, int offset, String content) {
        if (!OperatorEnum.contains(String.valueOf(ch)) && '<' != ch && '>' != ch) {
            state = STATE_FAIL;
            return state;
        }
        // "&&" and "||" are logical symbols, so their first character is left to TokenizerLogical.
        if (('&' == ch || '|' == ch) && getNext(content, offset) == ch) {
            state = STATE_FAIL;
            return state;
        }
        // Checked again because '<' and '>' pass the first test even when OperatorEnum does not
        // list them.
        if (OperatorEnum.contains(String.valueOf(ch))) {
            state = STATE_END;
        } else {
            state = STATE_CONTINUE;
        }
        tokenBuffer = new TokenBuffer(offset);
        tokenBuffer.push(ch);
        startCh = ch;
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

        if (('<' == ch || '>' == ch) && startCh == ch) {
            tokenBuffer.push(ch);
            state = STATE_END;
        } else {
            // Only reached after entry set STATE_CONTINUE, so a mismatch such as "<=" fails rather
            // than falling back to a one-character token.
            state = STATE_FAIL;
        }
        return state;
    }

    @Override
    public Token generateToken() {
        if (STATE_END.equals(state) || STATE_END_BACK.equals(state)) {
            String value = convertType(tokenBuffer.value(TOKEN_OPERATOR), String.class);
            return new Token(
                tokenBuffer.getStart(),
                tokenBuffer.getEnd(),
                TOKEN_OPERATOR,
                value,
                value,
                tokenBuffer.buffer()
            );
        }
        return null;
    }
}
