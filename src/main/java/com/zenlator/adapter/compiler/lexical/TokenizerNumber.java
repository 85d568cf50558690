/*
 * Recognises a run of digits and dots that starts with a digit as a TOKEN_NUMBER token. entry
 * needs a digit, and if the following character is a space, a CHAR_CHARACTER or end of input it
 * finishes at once with STATE_END. Otherwise analyse pushes each further digit or dot and looks
 * ahead the same way. After STATE_END, the next analyse call answers STATE_END_BACK without
 * touching the buffer. generateToken builds a token only in those two end states.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.token.Token;

import static com.zenlator.adapter.compiler.enums.CharType.CHAR_CHARACTER;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_DOT;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_EOF;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_NUMBER;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_SPACE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_CONTINUE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END_BACK;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_FAIL;
import static com.zenlator.adapter.compiler.enums.TokenType.TOKEN_NUMBER;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getCharType;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getNext;

/**
 * 数字分词器
 */
final class TokenizerNumber implements Tokenizer {

    private TokenBuffer tokenBuffer;

    private TokenState  state;

    @Override
    public TokenState entry(char ch, int offset, String content) {
        CharType charType = getCharType(ch);
        if (!CHAR_NUMBER.equals(charType)) {
            state = STATE_FAIL;
            return state;
        }

        tokenBuffer = new TokenBuffer(offset);
        tokenBuffer.push(ch);
        state = STATE_CONTINUE;

        // Single-digit numbers end here: for "7 " the look-ahead sees the space, so no analyse
        // call is needed to finish.
        char next = getNext(content, offset);
        charType = getCharType(next);
        if (CHAR_SPACE.equals(charType) || CHAR_EOF.equals(charType) || CHAR_CHARACTER.equals(charType)) {
            state = STATE_END;
        }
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
        // Dots are accepted at any position after the first digit. For "12 ", the '2' is pushed
        // and the space after it sets STATE_END.
        if (CHAR_DOT.equals(charType) || CHAR_NUMBER.equals(charType)) {
            tokenBuffer.push(ch);
            char next = getNext(content, offset);
            charType = getCharType(next);
            if (CHAR_SPACE.equals(charType) || CHAR_EOF.equals(charType) || CHAR_CHARACTER.equals(charType)) {
                state = STATE_END;
            }
        } else if (CHAR_SPACE.equals(charType) || CHAR_EOF.equals(charType) || CHAR_CHARACTER.equals(charType)) {
            // A delimiter met while still continuing is not pushed, so the token ends at the
            // previous character.
            state = STATE_END_BACK;
        } else {
            // Any other character, such as the letter in "12a", fails the whole number.
            state = STATE_FAIL;
        }
        return state;
    }

    @Override
    public Token generateToken() {
        if (STATE_END.equals(state) || STATE_END_BACK.equals(state)) {
            // The token carries the value converted by the buffer, while its text is the type
            // code.
            Object value = tokenBuffer.value(TOKEN_NUMBER);
            return new Token(
                tokenBuffer.getStart(),
                tokenBuffer.getEnd(),
                TOKEN_NUMBER,
                TOKEN_NUMBER.code(),
                value,
                tokenBuffer.buffer()
            );
        }
        return null;
    }
}
