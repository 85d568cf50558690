package com.zenlator.adapter.support.exception;

/**
 * <p>
 * 词法分析异常
 * </p>
 */
public class LexicalException extends RuntimeException {
    /**
     * 构造方法
     *
     * @param message 异常信息
     */
    public LexicalException(String message) {
        // Unchecked, so lexing failures propagate without throws clauses.
        super(message);
    }
}
