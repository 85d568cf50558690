/*
 * Tokenizes an expression string in one pass by growing a single buffer per token according to
 * character classes. start pushes each character through pushBuffer, which picks a buffer kind
 * from the first character and keeps appending while later characters fit that kind. When a
 * character does not fit, moveBuffer turns the buffer into a Token and the character starts a new
 * buffer. Symbol runs consult preScan, which looks ahead in content to decide whether appending
 * still leads to a known delimiter, logical or operator code.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.Lexical;
import com.zenlator.adapter.compiler.enums.BufferType;
import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.support.enums.DelimitEnum;
import com.zenlator.adapter.support.enums.InstructEnum;
import com.zenlator.adapter.support.enums.LogicalEnum;
import com.zenlator.adapter.support.enums.OperatorEnum;

import java.util.ArrayList;
import java.util.List;

public class LexicalImpl implements Lexical {

    @Override
    public List<Token> analysis(String content) {
        Scanner scanner = new Scanner(content);
        scanner.start();
        return scanner.getTokenList();
    }

    private static class Scanner {
        /** 词法输出*/
        private final List<Token>      tokenList     = new ArrayList<>();
        /** 缓存*/
        private final StringBuilder    buffer        = new StringBuilder();
        /**
         * Index of the character being pushed; start increments it only after pushBuffer returns,
         * so preScan reads ahead from this very character.
         */
        private       int              offset        = 0;
        /**
         * Kind of token being collected; null means nothing is pending, while a non-null kind with
         * an empty buffer means an opening quote was just seen.
         */
        private       BufferType bufferType = null;
        /* 表达式内容 */
        private final String           content;

        public Scanner(String content) {
            this.content = content;
        }

        public List<Token> getTokenList() {
            return tokenList;
        }

        private void start() {
            if (content.isEmpty()) {
                return;
            }
            while (offset < content.length()) {
                pushBuffer(content.charAt(offset));
                offset++;
            }
            // Flushes the last token; an unclosed quote still yields a constant holding what
            // followed it.
            moveBuffer();
        }

        /**
         * Classifies by ASCII ranges: '@' < ch < '[' is A-Z and '`' < ch < '{' is a-z. Printable
         * punctuation not matched earlier is CHAR_CHARACTER, and tabs, line breaks and non-ASCII
         * characters fall to CHAR_OTHER.
         */
        private CharType getCharType(char ch) {
            CharType charType = null;
            if (ch == ' ') {
                charType = CharType.CHAR_SPACE;
            } else if (ch == '.') {
                charType = CharType.CHAR_DOT;
            } else if ((ch > '@' && ch < '[') || (ch > '`' && ch < '{')) {
                charType = CharType.CHAR_LETTER;
            } else if (ch >= '0' && ch <= '9') {
                charType = CharType.CHAR_NUMBER;
            } else if (ch == '"') {
                charType = CharType.CHAR_DQUOTES;
            } else if (ch == '\'') {
                charType = CharType.CHAR_SQUOTES;
            } else if (ch == '`') {
                charType = CharType.CHAR_BACKQUOTE;
            } else if (ch == '_') {
                charType = CharType.CHAR_UNDERLINE;
            } else if ((ch >= '!' && ch <= '/') || (ch >= ':' && ch <= '@') || (ch >= '[' && ch < '`')
                    || (ch >= '{' && ch <= '~')) {
                charType = CharType.CHAR_CHARACTER;
            } else {
                charType = CharType.CHAR_OTHER;
            }
            return charType;
        }

        private void pushBuffer(char ch) {
            CharType charType = getCharType(ch);
            if (0 == buffer.length() && null == bufferType) {
                // 新开始
                if (CharType.CHAR_SPACE.equals(charType) || CharType.CHAR_OTHER.equals(charType) || CharType.CHAR_DOT
                        .equals(charType)) {
                    // 无意义
                } else if (CharType.CHAR_DQUOTES.equals(charType)) {
                    // The opening quote is not stored; the buffer stays empty with bufferType set,
                    // which routes the next character to the else branch.
                    bufferType = BufferType.BUFFER_STRING;
                } else if (CharType.CHAR_SQUOTES.equals(charType)) {
                    bufferType = BufferType.BUFFER_CHARS;
                } else if (CharType.CHAR_LETTER.equals(charType) || CharType.CHAR_UNDERLINE.equals(charType)
                        || CharType.CHAR_BACKQUOTE.equals(charType)) {
                    // The first character is kept so that moveBuffer can recognise a backquoted
                    // name by buffer.charAt(0).
                    bufferType = BufferType.BUFFER_COMMAND;
                    buffer.append(ch);
                } else if (CharType.CHAR_NUMBER.equals(charType)) {
                    bufferType = BufferType.BUFFER_NUMBER;
                    // 开头是数字
                    buffer.append(ch);
                } else {
                    bufferType = BufferType.BUFFER_CHARACTER;
                    buffer.append(ch);
                }
            } else {
                // Because && binds tighter than ||, a space extends a name only when the name
                // opened with a backquote; digits and dots can continue a name but never start
                // one.
                if (BufferType.BUFFER_COMMAND.equals(bufferType) && (CharType.CHAR_LETTER.equals(charType)
                        || CharType.CHAR_UNDERLINE.equals(charType) || CharType.CHAR_NUMBER.equals(charType)
                        || CharType.CHAR_DOT.equals(charType) || CharType.CHAR_BACKQUOTE.equals(charType)
                        || CharType.CHAR_SPACE.equals(charType) && CharType.CHAR_BACKQUOTE.equals(getCharType(buffer.charAt(0))))) {
                    buffer.append(ch);
                    // A backquoted name keeps its spaces, as in `a b`, and the next backquote closes
                    // it; moveBuffer later strips both backquotes.
                    if (CharType.CHAR_BACKQUOTE.equals(charType)) {
                        moveBuffer();
                    }
                } else if (BufferType.BUFFER_CHARS.equals(bufferType) && !CharType.CHAR_SQUOTES.equals(charType)) {
                    buffer.append(ch);
                } else if (!BufferType.BUFFER_CHARS.equals(bufferType) && !BufferType.BUFFER_STRING.equals(bufferType)
                        && CharType.CHAR_SQUOTES.equals(charType)) {
                    moveBuffer();
                    bufferType = BufferType.BUFFER_CHARS;
                } else if (BufferType.BUFFER_STRING.equals(bufferType) && !CharType.CHAR_DQUOTES.equals(charType)) {
                    buffer.append(ch);
                } else if (!BufferType.BUFFER_STRING.equals(bufferType) && CharType.CHAR_DQUOTES.equals(charType)) {
                    moveBuffer();
                    bufferType = BufferType.BUFFER_STRING;
                } else if (BufferType.BUFFER_NUMBER.equals(bufferType) && ((
                        CharType.CHAR_DOT.equals(charType))
                        && !buffer.toString().contains(".") || CharType.CHAR_NUMBER.equals(charType))) {
                    buffer.append(ch);
                } else if (BufferType.BUFFER_CHARACTER.equals(bufferType) && CharType.CHAR_CHARACTER.equals(charType)
                        && preScan()) {
                    buffer.append(ch);
                } else {
                    // Flushes the finished token. A space, the code of DelimitEnum.DELIMIT_SEM or
                    // a quote is then dropped; any other character is pushed again as a fresh
                    // start, because moveBuffer has reset bufferType.
                    moveBuffer();
                    if (CharType.CHAR_SPACE.equals(charType) || DelimitEnum.DELIMIT_SEM.code().equals(String.valueOf(ch)) || CharType.CHAR_SQUOTES
                            .equals(charType) || CharType.CHAR_DQUOTES.equals(charType)) {
                        // 忽略空格
                    } else {
                        pushBuffer(ch);
                    }

                }
            }
        }

        /**
         * Turns the buffer into a Token and resets buffer and bufferType. Numbers and quoted text
         * become constants with code "constant", and names become keywords when InstructEnum
         * contains them, otherwise variables. Symbols are typed by DelimitEnum, then LogicalEnum,
         * then OperatorEnum; a symbol matching none of them is discarded without a token.
         */
        private void moveBuffer() {
            if (null == bufferType) {
                //缓存空，不管
                return;
            }
            TokenType tokenType = null;
            String code = null;
            Object value;
            if (BufferType.BUFFER_NUMBER.equals(bufferType) || BufferType.BUFFER_STRING.equals(bufferType) || BufferType.BUFFER_CHARS
                    .equals(bufferType)) {
                tokenType = TokenType.TOKEN_CONSTANT;
                code = "constant";
            } else if (BufferType.BUFFER_COMMAND.equals(bufferType)) {
                // The keyword check sees the name with its backquotes, before they are stripped
                // below.
                tokenType = InstructEnum.contains(buffer.toString()) ? TokenType.TOKEN_KEYWORD : TokenType.TOKEN_VARIABLE;
                if (CharType.CHAR_BACKQUOTE.equals(getCharType(buffer.charAt(0)))) {
                    buffer.deleteCharAt(buffer.length() - 1).deleteCharAt(0);
                }
                code = buffer.toString();
            } else if (DelimitEnum.contains(buffer.toString())) {
                tokenType = TokenType.TOKEN_DELIMITERS;
                code = buffer.toString();
            } else if (LogicalEnum.contains(buffer.toString())) {
                tokenType = TokenType.TOKEN_LOGICAL;
                code = buffer.toString();
            } else if (OperatorEnum.contains(buffer.toString())) {
                tokenType = TokenType.TOKEN_OPERATOR;
                code = buffer.toString();
            }
            // Its value is null, while the raw text stays "null".
            if("null".contentEquals(buffer) && TokenType.TOKEN_VARIABLE.equals(tokenType)){
                // null是一个常量，不是变量
                tokenType = TokenType.TOKEN_CONSTANT;
                code = "constant";
                value = null;
            } else if (BufferType.BUFFER_NUMBER.equals(bufferType)) {
                String bufferStr = buffer.toString();
                if (bufferStr.contains(".")) {
                    value = Double.valueOf(bufferStr);
                } else if (bufferStr.length() >= 10) {
                    value = Long.parseLong(bufferStr);
                } else {
                    value = Integer.parseInt(bufferStr);
                }
            } else {
                value = buffer.toString();
            }
            bufferType = null;
            if (null == tokenType) {
                buffer.setLength(0);
                return;
            }
            // The first argument is the token's index in tokenList; the last is the text after any
            // backquotes were stripped.
            Token token = new Token(tokenList.size(), 0, tokenType, code, value, buffer.toString());
            tokenList.add(token);
            buffer.setLength(0);
        }

        /**
         * Collects the buffer plus the run of symbol characters starting at offset, then trims
         * from the end until the text is a known delimiter, logical or operator code. It returns
         * true when at least one new character survives. With buffer "<" and "=1" remaining, sb is
         * "<=", and the result is true only if "<=" is a code, since trimming back to "<" brings i
         * to 0.
         */
        private boolean preScan() {
            if (0 == buffer.length() && null == bufferType) {
                return true;
            }
            StringBuilder sb = new StringBuilder(buffer);
            int i;
            for (i = 0; i < content.length() - offset; i++) {
                char ch = content.charAt(offset + i);
                CharType charType = getCharType(ch);
                if (BufferType.BUFFER_CHARACTER.equals(bufferType) && !CharType.CHAR_CHARACTER.equals(charType)) {
                    break;
                }
                sb.append(ch);
            }
            if (0 == i) {
                return false;
            }
            while (i > 0 && !DelimitEnum.contains(sb.toString()) && !LogicalEnum.contains(sb
                    .toString()) && !OperatorEnum.contains(sb.toString())) {
                sb.deleteCharAt(sb.length() - 1);
                i--;
            }
            return i > 0;
        }

    }


}
