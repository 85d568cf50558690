/*
 * Recognises logical symbols starting with &, |, !, >, < or =, extending them one character at a
 * time while the longer text is still a LogicalEnum code. Each step peeks at the next character:
 * if appending it would not form a code, the candidate ends with what it already has. A candidate
 * in STATE_CONTINUE that meets a non-matching character ends with STATE_END_BACK when its text is
 * a code, and fails otherwise.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.utils.TokenUtils;
import com.zenlator.adapter.support.enums.LogicalEnum;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 逻辑符
 */
final class TokenizerLogical implements Tokenizer {
    private TokenBuffer tokenBuffer;
    private TokenState  state;
    @Override
    public TokenState entry(char ch, int offset, String content) {
        if('&'!=ch && '|'!=ch && '!'!=ch && '>'!=ch && '<'!=ch && '=' != ch){
            state = TokenState.STATE_FAIL;
            return TokenState.STATE_FAIL;
        }
        state = TokenState.STATE_CONTINUE;
        tokenBuffer = new TokenBuffer(offset);
        tokenBuffer.push(ch);
        char next = TokenUtils.getNext(content, offset);
        String buffer = tokenBuffer.buffer();
        // pre is the first character plus the next one; the candidate stays open only when that
        // pair is itself a code.
        String pre = buffer + next;
        CharType charType = TokenUtils.getCharType(ch);
        if(CharType.CHAR_EOF.equals(charType) || !LogicalEnum.contains(pre)){
            state = TokenState.STATE_END;
        }
        return state;
    }

    @Override
    public TokenState getState() {
        return state;
    }

    @Override
    public TokenState analyse(char ch, int offset, String content) {
        if(TokenState.STATE_END.equals(state)){
            return TokenState.STATE_END_BACK;
        } else if(!TokenState.STATE_CONTINUE.equals(state)){
            return state;
        }
        CharType charType = TokenUtils.getCharType(ch);
        String buffer = tokenBuffer.buffer();
        String pre = buffer + ch;
        // For example, if "!=" is a code, entry on '!' followed by '=' continues and '=' is pushed
        // here; the candidate then ends unless "!=" plus the following character is also a code.
        if(CharType.CHAR_CHARACTER.equals(charType) && LogicalEnum.contains(pre)){
            tokenBuffer.push(ch);
            char next = TokenUtils.getNext(content, offset);
            buffer = tokenBuffer.buffer();
            pre = buffer + next;
            charType = TokenUtils.getCharType(ch);
            if(CharType.CHAR_EOF.equals(charType) || !LogicalEnum.contains(pre)){
                state = TokenState.STATE_END;
            }
            return state;
        } else {
            if(!LogicalEnum.contains(buffer)){
                state = TokenState.STATE_FAIL;
                return state;
            }
        }
        // The current character is not part of the symbol, so STATE_END_BACK makes the scanner
        // emit the token and feed that character again.
        state = TokenState.STATE_END_BACK;
        return state;
    }

    @Override
    public Token generateToken() {
        if (!TokenState.STATE_END.equals(state) && !TokenState.STATE_END_BACK.equals(state)) {
            return null;
        }
        String value = ObjectTypeUtils.convertType(tokenBuffer.value(TokenType.TOKEN_OPERATOR), String.class);
        return new Token(tokenBuffer.getStart(), tokenBuffer.getEnd(), TokenType.TOKEN_OPERATOR, value, value, tokenBuffer.buffer());
    }
}
