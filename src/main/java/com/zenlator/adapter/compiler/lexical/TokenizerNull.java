/*
 * Recognises the literal null, written all lower-case or all upper-case, as a TOKEN_NULL token.
 * entry accepts the first character and opens a TokenBuffer at that offset. analyse then pushes
 * each following letter until four are held, and checks the character after them. generateToken
 * builds the token only in STATE_END or STATE_END_BACK and returns null otherwise. The buffer and
 * state are fields, so each entry call starts a fresh attempt.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.token.Token;

import static com.zenlator.adapter.compiler.enums.CharType.CHAR_CHARACTER;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_EOF;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_LETTER;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_SPACE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_CONTINUE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END_BACK;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_FAIL;
import static com.zenlator.adapter.compiler.enums.TokenType.TOKEN_NULL;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getCharType;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getNext;
import static com.zenlator.adapter.support.utils.ObjectTypeUtils.convertType;

/**
 * null分词器
 */
final class TokenizerNull implements Tokenizer {

    private TokenBuffer tokenBuffer;

    private TokenState  state;

    @Override
    public TokenState entry(char ch, int offset, String content) {
        state = STATE_FAIL;
        if (ch != 'n' && ch != 'N') {
            return state;
        }
        // At least four characters must remain from offset; for "nul" of length 3 at offset 0, the
        // test 0 > -1 fails the attempt before any buffer is made.
        if (offset > content.length() - 4) {
            return state;
        }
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
        // Any non-letter arriving before four characters are held fails the attempt, so "nul " is
        // rejected here rather than matched short.
        if (!CHAR_LETTER.equals(charType)) {
            state = STATE_FAIL;
            return state;
        }

        tokenBuffer.push(ch);
        if (tokenBuffer.length() < 4) {
            state = STATE_CONTINUE;
        } else {
            // With four letters held, the next character must be a space, a CHAR_CHARACTER or end
            // of input, so "nulls" fails instead of being split after "null".
            char next = getNext(content, offset);
            charType = getCharType(next);
            if (!CHAR_SPACE.equals(charType) && !CHAR_CHARACTER.equals(charType) && !CHAR_EOF.equals(charType)) {
                state = STATE_FAIL;
            } else {
                String value = convertType(tokenBuffer.value(TOKEN_NULL), String.class);
                // Mixed case such as "Null" passes the letter checks but fails here.
                if ("null".equals(value) || "NULL".equals(value)) {
                    state = STATE_END;
                } else {
                    state = STATE_FAIL;
                }
            }
        }
        return state;
    }

    @Override
    public Token generateToken() {
        if (STATE_END.equals(state) || STATE_END_BACK.equals(state)) {
            return new Token(
                tokenBuffer.getStart(),
                tokenBuffer.getEnd(),
                TOKEN_NULL,
                "null",
                null,
                tokenBuffer.buffer()
            );
        }
        return null;
    }
}
