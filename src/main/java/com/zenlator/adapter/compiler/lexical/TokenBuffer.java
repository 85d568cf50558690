/*
 * Collects a token's characters together with its position in the expression, and converts the
 * text to a value by token type. Tokenizers create it at the offset of the first character and
 * push one character for each input they accept.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.utils.TokenUtils;

final class TokenBuffer {
    private final StringBuilder buffer = new StringBuilder();
    private       int           start;
    /**
     * Stays -1 until the first push, after which it is start plus the characters pushed, so it is
     * exclusive: start 3 with two pushes gives end 5.
     */
    private       int           end    = -1;

    public TokenBuffer(int start) {
        this.start = start;
    }

    public int length() {
        return buffer.length();
    }

    public void push(char ch) {
        if (end == -1) {
            end = start;
        }
        buffer.append(ch);
        end++;
    }

    public String buffer() {
        return buffer.toString();
    }

    public Object value(TokenType type) {
        Object value;
        String str = buffer.toString();
        // An empty number gives 0; 10 or more digits parse as long, otherwise as int.
        if (TokenType.TOKEN_NUMBER.equals(type)) {
            if (str.isEmpty()) {
                value = 0;
            } else if (str.contains(".")) {
                value = Double.valueOf(str);
            } else if (str.length() >= 10) {
                value = Long.parseLong(str);
            } else {
                value = Integer.parseInt(str);
            }
        } else if (TokenType.TOKEN_STRING.equals(type) && (CharType.CHAR_DQUOTES
                .equals(TokenUtils.getCharType(buffer.charAt(0))) || CharType.CHAR_SQUOTES
                .equals(TokenUtils.getCharType(buffer.charAt(0))))) {
            // The first and last characters are removed, so quoted 'ab' gives ab; backquoted
            // variables are stripped the same way below.
            value = str.substring(1, str.length() - 1);
        } else if (TokenType.TOKEN_VARIABLE.equals(type) && CharType.CHAR_BACKQUOTE
                .equals(TokenUtils.getCharType(buffer.charAt(0)))) {
            value = str.substring(1, str.length() - 1);
        } else {
            value = str;
        }
        return value;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
