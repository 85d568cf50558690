/*
 * Splits an expression string into tokens by running competing tokenizers over it one character at
 * a time. run feeds each character to updateTokenizer. At the start of a token, eight tokenizers
 * are created and each is given entry; after that, the survivors get analyse, and failed ones drop
 * out. A finished candidate is emitted only when it is alone or ranks first in tokenizerNameList
 * among those left, and then the map is cleared for the next token.
 */
package com.zenlator.adapter.compiler.lexical;

import com.zenlator.adapter.compiler.Lexical;
import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.TokenState;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.utils.TokenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LexicalDefault implements Lexical {

    @Override
    public List<Token> analysis(String content) {
        Scanner scanner = new Scanner(content);
        scanner.run();
        return scanner.getTokenList();
    }

    private static class Scanner {
        /** 词法输出*/
        private final List<Token>      tokenList     = new ArrayList<>();
        /**
         * Candidates still competing for the current token, keyed by the names in
         * tokenizerNameList; an empty map means no token is in progress.
         */
        private final Map<String, Tokenizer> tokenizerMap = new HashMap<>();
        /**
         * Tie order: when several candidates can finish, the one listed first wins, so a delimiter
         * outranks a keyword and a keyword outranks a variable.
         */
        private final List<String> tokenizerNameList = Arrays
                .asList("tokenizerDelimiters", "tokenizerNull", "tokenizerKeyword", "tokenizerVariable",
                        "tokenizerOperator", "tokenizerLogical", "tokenizerNumber", "tokenizerString");
        private final String content;

        Scanner(String content) {
            this.content = content;
        }

        public void run() {
            if (content.isEmpty()) {
                return;
            }
            int offset = 0;
            int step = 1;
            while (offset < content.length()) {
                char ch = content.charAt(offset);
                CharType charType = TokenUtils.getCharType(ch);
                // Spaces are skipped only between tokens; once candidates exist, a space goes to
                // analyse, where it can end a token.
                if (tokenizerMap.isEmpty() && CharType.CHAR_SPACE.equals(charType)) {
                    offset++;
                    continue;
                }
                // A step of 0 feeds the same offset again, because the token just ended before
                // this character.
                step = updateTokenizer(offset, ch);
                offset += step;
            }
            // 输入结束时仍待定的词元，由优先级最高的已完成分词器输出
            for (String key : tokenizerNameList) {
                Tokenizer tokenizer = tokenizerMap.get(key);
                // generateToken is non-null only for tokenizers in an end state, so candidates
                // still in progress are passed over and the next in priority order is tried.
                if (null != tokenizer && null != tokenizer.generateToken()) {
                    tokenList.add(tokenizer.generateToken());
                    break;
                }
            }
        }

        /**
         * Returns how far to advance: 1 normally, and 0 when a token ended with STATE_END_BACK. If
         * every candidate fails, the map empties and the character is consumed without producing a
         * token.
         */
        private int updateTokenizer(int offset, char ch) {
            int res = 1;
            if (tokenizerMap.isEmpty()) {
                tokenizerMap.put("tokenizerDelimiters", new TokenizerDelimiters());
                tokenizerMap.put("tokenizerKeyword", new TokenizerKeyword());
                tokenizerMap.put("tokenizerLogical", new TokenizerLogical());
                tokenizerMap.put("tokenizerNull", new TokenizerNull());
                tokenizerMap.put("tokenizerNumber", new TokenizerNumber());
                tokenizerMap.put("tokenizerOperator", new TokenizerOperator());
                tokenizerMap.put("tokenizerString", new TokenizerString());
                tokenizerMap.put("tokenizerVariable", new TokenizerVariable());
                // entry runs in priority order and failures are removed at once, so the map keeps
                // only candidates that accepted the first character.
                for (String key : tokenizerNameList) {
                    Tokenizer tokenizer = tokenizerMap.get(key);
                    if (TokenState.STATE_FAIL.equals(tokenizer.entry(ch, offset, content))) {
                        tokenizerMap.remove(key);
                    }
                }
                // Keys are copied because entries are removed inside the loop; HashMap order is
                // not priority order, which is why topTokenizer settles ties.
                List<String> keyList = new ArrayList<>(tokenizerMap.keySet());
                for (String key : keyList) {
                    Tokenizer tokenizer = tokenizerMap.get(key);
                    TokenState tokenState = tokenizer.getState();
                    if (TokenState.STATE_END_BACK.equals(tokenState) || TokenState.STATE_END.equals(tokenState)) {
                        // An outranked finished candidate stays in the map and waits; it is
                        // emitted on a later character once the higher-ranked candidates have
                        // failed.
                        if (tokenizerMap.size() == 1 || topTokenizer(key)) {
                            tokenList.add(tokenizer.generateToken());
                            tokenizerMap.clear();
                            res = TokenState.STATE_END_BACK.equals(tokenState) ? 0 : 1;
                            break;
                        }
                    } else if (TokenState.STATE_FAIL.equals(tokenState)) {
                        tokenizerMap.remove(key);
                    }
                }
            } else {
                List<String> keyList = new ArrayList<>(tokenizerMap.keySet());
                for (String key : keyList) {
                    Tokenizer tokenizer = tokenizerMap.get(key);
                    TokenState tokenState = tokenizer.analyse(ch, offset, content);
                    if (TokenState.STATE_END_BACK.equals(tokenState) || TokenState.STATE_END.equals(tokenState)) {
                        if (tokenizerMap.size() == 1 || topTokenizer(key)) {
                            tokenList.add(tokenizer.generateToken());
                            tokenizerMap.clear();
                            res = TokenState.STATE_END_BACK.equals(tokenState) ? 0 : 1;
                            break;
                        }
                    } else if (TokenState.STATE_FAIL.equals(tokenState)) {
                        tokenizerMap.remove(key);
                    }
                }
            }
            return res;
        }

        /**
         * True when key is the highest-ranked name still in the map; candidates already removed no
         * longer count.
         */
        private boolean topTokenizer(String key) {
            for (String s : tokenizerNameList) {
                if (tokenizerMap.containsKey(s)) {
                    return s.equals(key);
                }
            }
            return true;
        }

        public List<Token> getTokenList() {
            return tokenList;
        }
    }
}
