/*
 * Carries a numeric status code and a message as a response body. The static factories fill in
 * either the success code 800, with the default text "success" or a given message, or the failure
 * code 900 with a given message. The no-arg constructor leaves both fields null until the setters
 * fill them.
 */
package com.privevik.adminbase.modules.order.pojo;

public class PaasOrderResponse {

    private final static String MSG_SUCCESS = "success";
    private final static Integer CODE_SUCCESS = 800;
    private final static Integer CODE_FAIL = 900;

    private Integer statusCode;

    private String message;



    public PaasOrderResponse() {

    }

    public PaasOrderResponse(Integer statusCode, String message)
    {
        this.statusCode = statusCode;
        this.message = message;
    }

    public static PaasOrderResponse success()
    {
        return new PaasOrderResponse(CODE_SUCCESS,MSG_SUCCESS);
    }

    /**
     * Keeps the success code but replaces the default message text.
     */
    public static PaasOrderResponse success(String message)
    {
        return new PaasOrderResponse(CODE_SUCCESS,message);
    }

    public static PaasOrderResponse fail(String message)
    {
        return new PaasOrderResponse(CODE_FAIL, message);
    }


    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
