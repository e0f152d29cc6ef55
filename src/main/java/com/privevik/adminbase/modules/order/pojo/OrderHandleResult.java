/*
 * Holds the outcome of handling an order: success flag, failure message, returned product instance
 * attributes and per-template pod attributes. Because the constructor is private, instances come
 * only from the static factories, and podAttrs starts null until it is set through the Lombok
 * setter.
 */
package com.privevik.adminbase.modules.order.pojo;

import lombok.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 执行订单后结果
 */
@Data
public class OrderHandleResult {
    // 结果
    private boolean success;
    // 结果消息，成功时为空，失败时为错误信息
    private String resultMsg;
    // 返回的属性
    private Map<String, String> retProdInstAttrs = new HashMap<>(0);

    // pod属性参数
    private List<OrderReplyPodAttr> podAttrs;

    private OrderHandleResult(boolean success, String resultMsg, Map<String, String> retProdInstAttrs) {
        this.success = success;
        this.resultMsg = resultMsg;
        // A null argument keeps the empty default map, so every result built by a factory starts
        // with a non-null attribute map.
        if (retProdInstAttrs != null) {
            this.retProdInstAttrs = retProdInstAttrs;
        }
    }

    public static OrderHandleResult success() {
        return new OrderHandleResult(true, null, null);
    }

    public static OrderHandleResult success(Map<String, String> retProdInstAttrs) {
        return new OrderHandleResult(true, null, retProdInstAttrs);
    }

    public static OrderHandleResult fail(String msg) {
        return new OrderHandleResult(false, msg, null);
    }
}
