package com.privevik.adminbase.common.bean;

import lombok.Data;

/**
 * The JSON answer of every API: resultCode and resultMsg as in the 401 answer of
 * JSONAuthenticatingFilter, and the data.
 */
@Data
public class Response<T> {
    public static final int SUCCESS_CODE = 200;

    private int resultCode;

    private String resultMsg;

    private T data;

    public static <T> Response<T> success() {
        return success(null);
    }

    public static <T> Response<T> success(T data) {
        Response<T> response = new Response<>();
        response.setResultCode(SUCCESS_CODE);
        response.setResultMsg("success");
        response.setData(data);
        return response;
    }

    public static <T> Response<T> fail(int resultCode, String resultMsg) {
        Response<T> response = new Response<>();
        response.setResultCode(resultCode);
        response.setResultMsg(resultMsg);
        return response;
    }
}
