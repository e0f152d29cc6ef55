package com.privevik.adminbase.modules.order.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * 操作工单业务消息：平台下发的工单，操作类型及业务标识决定AbstractMessageHandler的处理方法
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderMessage {
    // 工单标识
    private Long operOrderId;

    // 步骤
    private Integer stepOrder;

    // 操作类型
    private String operType;

    // 业务标识，为空时按操作类型处理
    private String bizId;

    // 租户标识
    private Long tenantId;

    // 用户标识
    private Long userId;

    // 产品标识
    private Long prodId;

    // 产品实例标识
    private String prodInstId;

    // 工单参数
    private OrderParams params;
}
