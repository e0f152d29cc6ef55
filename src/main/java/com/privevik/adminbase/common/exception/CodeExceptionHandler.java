package com.privevik.adminbase.common.exception;

import com.privevik.adminbase.common.bean.Response;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a CodeException thrown by an API with its code and message.
 */
@RestControllerAdvice
public class CodeExceptionHandler {

    @ExceptionHandler(CodeException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Response<String> handle(CodeException e) {
        return Response.fail(e.getCode(), e.getMessage());
    }
}
