/*
 * Carries one order record: its operation type, tenant, user and product instance, construction
 * state and result, retry count, the received and reply content, and the reply status. Lombok
 * generates the accessors, and the setters return this so calls can chain.
 */
package com.privevik.adminbase.modules.order.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 工单信息表
 * </p>
 *
 */
@Data
@ApiModel(value = "OperOrderDTO对象")
@Accessors(chain = true)
public class OperOrderDTO {

    private Long operOrderId;

    /**
     * Holds one of the OrderEnums ORDER_OPERTYPE codes.
     */
    @ApiModelProperty("操作类型，01-组件开通,11-暂停服务 12-恢复服务 13-注销组件 14-更改产品实例属性 15-预扩容 16-扩容恢复")
    private String operType;

    @ApiModelProperty("租户ID")
    private Long tenantId;

    @ApiModelProperty("用户ID")
    private Long userId;

    @ApiModelProperty("产品ID")
    private Long prodId;

    @ApiModelProperty("产品实例ID")
    private String prodInstId;

    @ApiModelProperty("施工状态 0-工单已接收 1-施工中 2-施工失败重试  3-施工已完成")
    private Integer state;

    /**
     * Construction result is tracked apart from replyResult, so a construction that succeeded (0)
     * can still have replyResult 2 when sending the reply failed.
     */
    @ApiModelProperty("施工结果（不包含回单结果） 0 成功  1 失败")
    private Integer operResult;

    @ApiModelProperty("施工结果描述")
    private String operResultDesc;

    /**
     * Both dates are written in GMT+8 whatever the server zone; for example, an instant at 00:30
     * UTC appears as 08:30.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty("更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;

    @ApiModelProperty("重试施工次数")
    private Integer retryNum;

    @ApiModelProperty("接收到的施工协议内容")
    private String receiveContent;

    @ApiModelProperty("施工回单内容")
    private String replyContent;

    @ApiModelProperty("回单状态 0-未回单 1-回单成功 2-回单失败")
    private Integer replyResult;
}
