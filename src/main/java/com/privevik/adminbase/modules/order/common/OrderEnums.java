/*
 * Shared order-handling codes: the operation types are two-digit strings, while construction
 * state, construction result and reply status are Integer codes. They match the values listed on
 * the OperOrderDTO fields, so a new code should be added in both places.
 */
package com.privevik.adminbase.modules.order.common;

public class OrderEnums {

    // 工单类型
    // 组件开通
    public static final String ORDER_OPERTYPE_OPEN = "01";
    // 暂停服务
    public static final String ORDER_OPERTYPE_PAUSE = "11";
    // 恢复服务
    public static final String ORDER_OPERTYPE_RESUME = "12";
    // 注销组件
    public static final String ORDER_OPERTYPE_CANCEL = "13";
    // 更改产品实例属性
    public static final String ORDER_OPERTYPE_CHANGE = "14";
    // 预扩容
    public static final String ORDER_OPERTYPE_EXPANSION_PRE = "15";
    // 扩容恢复
    public static final String ORDER_OPERTYPE_EXPANSION = "16";

    // 施工状态
    public static final Integer ORDER_STATE_RECEIVED = 0;
    public static final Integer ORDER_STATE_PROCESSING = 1;
    public static final Integer ORDER_STATE_REPROCESSING = 2;
    public static final Integer ORDER_STATE_DONE = 3;

    // 施工结果
    public static final Integer ORDER_RESULT_SUCCEED = 0;
    /**
     * Construction result counts success as 0.
     */
    public static final Integer ORDER_RESULT_FAILED = 1;

    // 回单状态
    public static final Integer ORDER_REPLY_RESULT_TODO = 0;
    /**
     * Reply status puts "not replied yet" at 0, so a successful reply is 1 here; it is not the
     * same as ORDER_RESULT_SUCCEED, which is 0.
     */
    public static final Integer ORDER_REPLY_RESULT_SUCCEED = 1;
    public static final Integer ORDER_REPLY_RESULT_FAILED = 2;
}
