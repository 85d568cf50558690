/*
 * Recognises a keyword made only of letters, deciding at each letter by peeking at the character
 * after it. When that next character is end of input, a space or a CHAR_CHARACTER symbol, the
 * letters so far must be an InstructEnum code, or the candidate fails. Any other next character
 * keeps it in STATE_CONTINUE. After STATE_END, the following analyse call reports STATE_END_BACK,
 * so the scanner emits the keyword and re-feeds that character.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.utils.TokenUtils;
import com.zenlator.adapter.support.enums.InstructEnum;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 关键字
 */
final class TokenizerKeyword implements Tokenizer {
    private TokenBuffer tokenBuffer;
    private TokenState  state;

    @Override
    public TokenState entry(char ch, int offset, String content) {
        CharType charType = TokenUtils.getCharType(ch);
        if(!CharType.CHAR_LETTER.equals(charType)){
            state = TokenState.STATE_FAIL;
            return TokenState.STATE_FAIL;
        }
        tokenBuffer = new TokenBuffer(offset);
        tokenBuffer.push(ch);
        state = TokenState.STATE_CONTINUE;
        char next = TokenUtils.getNext(content, offset);
        charType = TokenUtils.getCharType(next);
        if(CharType.CHAR_EOF.equals(charType) || CharType.CHAR_SPACE.equals(charType) || CharType.CHAR_CHARACTER
                .equals(charType)) {
            // For a two-letter word, entry pushes the first letter and stays in STATE_CONTINUE;
            // analyse then pushes the second, sees a space after it and ends.
            state = InstructEnum.contains(tokenBuffer.buffer()) ? TokenState.STATE_END : TokenState.STATE_FAIL;
        }
        return state;
    }

    @Override
    public TokenState getState() {
        return state;
    }

    @Override
    public TokenState analyse(char ch, int offset, String content) {
        // state itself stays STATE_END; only the returned value changes, and generateToken accepts
        // either.
        if(TokenState.STATE_END.equals(state)){
            return TokenState.STATE_END_BACK;
        } else if(!TokenState.STATE_CONTINUE.equals(state)){
            return state;
        }
        CharType charType = TokenUtils.getCharType(ch);
        // A digit, underscore or other non-letter inside the word ends keyword candidacy, leaving
        // such words to the other tokenizers.
        if(!CharType.CHAR_LETTER.equals(charType)){
            state = TokenState.STATE_FAIL;
            return state;
        }
        tokenBuffer.push(ch);
        char next = TokenUtils.getNext(content, offset);
        charType = TokenUtils.getCharType(next);
        if(CharType.CHAR_EOF.equals(charType) || CharType.CHAR_SPACE.equals(charType) || CharType.CHAR_CHARACTER
                .equals(charType)) {
            state = InstructEnum.contains(tokenBuffer.buffer()) ? TokenState.STATE_END : TokenState.STATE_FAIL;
        }
        return state;
    }

    @Override
    public Token generateToken() {
        if (!TokenState.STATE_END.equals(state) && !TokenState.STATE_END_BACK.equals(state)) {
            return null;
        }
        // The keyword text serves as both code and value.
        String value = ObjectTypeUtils.convertType(tokenBuffer.value(TokenType.TOKEN_KEYWORD), String.class);
        return new Token(tokenBuffer.getStart(), tokenBuffer.getEnd(), TokenType.TOKEN_KEYWORD, value, value, tokenBuffer.buffer());
    }
}
