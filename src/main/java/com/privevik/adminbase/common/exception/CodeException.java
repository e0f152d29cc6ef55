package com.privevik.adminbase.common.exception;

/**
 * A failure with one of the codes of ErrorsConstant and its message text.
 */
public class CodeException extends RuntimeException {
    private final Integer code;

    public CodeException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
