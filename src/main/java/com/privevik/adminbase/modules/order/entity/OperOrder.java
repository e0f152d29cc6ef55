/*
 * Maps one row of the oper_order table for MyBatis-Plus. Each row is a work order issued by the
 * platform, with its operation type, its tenant, user and product fields, its processing step,
 * state and result, a retry count, the content received and the reply sent back.
 */
package com.privevik.adminbase.modules.order.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 工单表
 */
@Data
@TableName("oper_order")
@ApiModel(value = "OperOrder对象", description = "工单表（oper_order）")
public class OperOrder implements Serializable {
    /**
     * With IdType.INPUT the database does not generate this key, so the platform's order
     * identifier must be set before insert.
     */
    @ApiModelProperty(value = "工单标识（平台下发）")
    @TableId(value = "oper_order_id", type = IdType.INPUT)
    private Long operOrderId;

    @ApiModelProperty(value = "操作类型")
    private String operType;

    @ApiModelProperty(value = "租户标识")
    private Long tenantId;

    @ApiModelProperty(value = "用户标识")
    private Long userId;

    @ApiModelProperty(value = "产品标识")
    private Long prodId;

    @ApiModelProperty(value = "产品实例标识")
    private String prodInstId;

    @ApiModelProperty(value = "业务标识")
    private String bizId;

    @ApiModelProperty(value = "步骤")
    private Integer stepOrder;

    @ApiModelProperty(value = "状态")
    private Integer state;

    @ApiModelProperty(value = "处理结果")
    private Integer operResult;

    @ApiModelProperty(value = "处理结果描述")
    private String operResultDesc;

    /**
     * Serialized to JSON as yyyy-MM-dd HH:mm:ss text in the GMT+8 zone, like updateTime.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;

    @ApiModelProperty(value = "重试次数")
    private Integer retryNum;

    /**
     * Raw content received with the order, kept next to the reply content and the reply result.
     */
    @ApiModelProperty(value = "接收内容")
    private String receiveContent;

    @ApiModelProperty(value = "回复内容")
    private String replyContent;

    @ApiModelProperty(value = "回复结果")
    private Integer replyResult;
}
