package com.privevik.adminbase.common.exception;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.common.constants.ErrorsConstant;

import org.springframework.http.HttpStatus;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a CodeException thrown by an API with its code and message, and a body refused by its
 * constraints with PARAM_VALID_FAILED and the constraint's message.
 */
@RestControllerAdvice
public class CodeExceptionHandler {

    @ExceptionHandler(CodeException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Response<String> handle(CodeException e) {
        return Response.fail(e.getCode(), e.getMessage());
    }

    @ExceptionHandler(BindException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Response<String> handle(BindException e) {
        return Response.fail(ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getCode(),
                e.getAllErrors().get(0).getDefaultMessage());
    }
}
