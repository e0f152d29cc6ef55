/*
 * Maps the oper_order_reply_fail table for MyBatis-Plus: each row records a reply to a work order
 * that failed, with the reply content, a failure description and the reply count.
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
 * 工单回复失败表
 */
@Data
@TableName("oper_order_reply_fail")
@ApiModel(value = "OperOrderReplyFail对象", description = "工单回复失败表（oper_order_reply_fail）")
public class OperOrderReplyFail implements Serializable {
    /**
     * IdType.AUTO leaves this key to the database's auto-increment on insert.
     */
    @ApiModelProperty(value = "标识")
    @TableId(value = "fail_id", type = IdType.AUTO)
    private Long failId;

    /**
     * Identifier of the work order; it holds the same kind of value as OperOrder.operOrderId.
     */
    @ApiModelProperty(value = "工单标识")
    private Long operOrderId;

    @ApiModelProperty(value = "回复内容")
    private String replyContent;

    @ApiModelProperty(value = "失败描述")
    private String failDesc;

    @ApiModelProperty(value = "回复次数")
    private Integer replyNum;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;
}
