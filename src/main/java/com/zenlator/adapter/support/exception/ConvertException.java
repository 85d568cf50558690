package com.zenlator.adapter.support.exception;

/**
 * <p>
 * 转换异常
 * </p>
 */
public class ConvertException extends RuntimeException {
    /**
     * 构造方法
     *
     * @param message 异常信息
     */
    public ConvertException(String message) {
        // Unchecked, so conversion failures propagate without throws clauses.
        super(message);
    }
}
