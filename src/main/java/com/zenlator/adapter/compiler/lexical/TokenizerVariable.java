/*
 * Recognises variable names as TOKEN_VARIABLE tokens in two forms. One is a bare name that starts
 * with a letter or underscore and continues with letters, underscores, digits or dots. The other
 * is a name wrapped in backquotes, and startType remembers which form entry saw. Bare names end
 * when the following character is a space, a CHAR_CHARACTER or end of input; backquoted names end
 * on the closing backquote, which is kept in the buffer. Each analyse call pushes the character,
 * then looks ahead one character to decide whether the name is complete. generateToken uses the
 * buffer text as both token text and value.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.support.exception.LexicalException;

import static com.zenlator.adapter.compiler.enums.CharType.CHAR_BACKQUOTE;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_CHARACTER;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_DOT;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_EOF;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_LETTER;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_NUMBER;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_SPACE;
import static com.zenlator.adapter.compiler.enums.CharType.CHAR_UNDERLINE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_CONTINUE;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_END_BACK;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_ERROR;
import static com.zenlator.adapter.compiler.enums.TokenState.STATE_FAIL;
import static com.zenlator.adapter.compiler.enums.TokenType.TOKEN_VARIABLE;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getCharType;
import static com.zenlator.adapter.compiler.utils.TokenUtils.getNext;
import static com.zenlator.adapter.support.utils.ObjectTypeUtils.convertType;

/**
 * 变量分词器
 */
final class TokenizerVariable implements Tokenizer {

    private TokenBuffer tokenBuffer;

    private TokenState  state;

    /**
     * Opening character class; CHAR_BACKQUOTE switches analyse to quoted mode, where the bare-name
     * delimiters do not end the name.
     */
    private CharType    startType;

    @Override
    public TokenState entry(char ch, int offset, String content) {
        CharType charType = getCharType(ch);
        if (!CHAR_LETTER.equals(charType) && !CHAR_UNDERLINE.equals(charType) && !CHAR_BACKQUOTE.equals(charType)) {
            state = STATE_FAIL;
            return state;
        }

        startType = charType;
        tokenBuffer = new TokenBuffer(offset);
        tokenBuffer.push(ch);
        state = STATE_CONTINUE;

        char next = getNext(content, offset);
        charType = getCharType(next);
        // A one-character bare name such as "x " is complete as soon as entry sees the space after
        // it.
        if (!CHAR_BACKQUOTE.equals(startType) &&
                (CHAR_EOF.equals(charType) || CHAR_SPACE.equals(charType) || CHAR_CHARACTER.equals(charType))) {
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
        if (CHAR_BACKQUOTE.equals(startType) && CHAR_BACKQUOTE.equals(charType)) {
            state = STATE_END;
        } else if (!CHAR_BACKQUOTE.equals(startType) &&
                (CHAR_EOF.equals(charType) || CHAR_SPACE.equals(charType) || CHAR_CHARACTER.equals(charType))) {
            state = STATE_END_BACK;
            return state;
        } else if (CHAR_BACKQUOTE.equals(startType) && tokenBuffer.length() == 1 &&
                (CHAR_LETTER.equals(charType) || CHAR_UNDERLINE.equals(charType))) {
            state = STATE_CONTINUE;
        } else if (CHAR_LETTER.equals(charType) || CHAR_UNDERLINE.equals(charType)
                || CHAR_NUMBER.equals(charType) || CHAR_DOT.equals(charType)) {
            state = STATE_CONTINUE;
        } else {
            state = STATE_FAIL;
        }

        tokenBuffer.push(ch);
        char next = getNext(content, offset);
        charType = getCharType(next);
        if (!CHAR_BACKQUOTE.equals(startType) &&
                (CHAR_EOF.equals(charType) || CHAR_SPACE.equals(charType) || CHAR_CHARACTER.equals(charType))) {
            state = STATE_END;
        }
        // 判断是否下一位字符是否结束
        if (CHAR_BACKQUOTE.equals(startType) &&
                (CHAR_EOF.equals(charType) || CHAR_SPACE.equals(charType)) && !STATE_END.equals(state)) {
            state = STATE_ERROR;
            throw new LexicalException("分词出错,未找到字符串结束符." + "["
                    + offset + "]");
        }
        return state;
    }

    @Override
    public Token generateToken() {
        if (STATE_END.equals(state) || STATE_END_BACK.equals(state)) {
            String value = convertType(tokenBuffer.value(TOKEN_VARIABLE), String.class);
            return new Token(
                tokenBuffer.getStart(),
                tokenBuffer.getEnd(),
                TOKEN_VARIABLE,
                value,
                value,
                tokenBuffer.buffer()
            );
        }
        return null;
    }
}
