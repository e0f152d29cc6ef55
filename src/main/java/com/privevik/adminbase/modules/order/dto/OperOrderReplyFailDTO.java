/*
 * Describes a row of the oper_order_reply_fail table, which holds order replies that failed so
 * they can be sent again.
 */
package com.privevik.adminbase.modules.order.dto;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 工单回单失败自动重发表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@TableName("oper_order_reply_fail")
@ApiModel(value = "OperOrderReplyFailDTO对象")
public class OperOrderReplyFailDTO {

    private Long failId;

    /**
     * Links the row to OperOrderDTO.operOrderId, so one order can have its failed reply recorded
     * here.
     */
    private Long operOrderId;

    @ApiModelProperty("需要重发的内容json字符串")
    private String replyContent;

    @ApiModelProperty("回单失败原因")
    private String failDesc;

    /**
     * Counts the reply attempts already made for this row.
     */
    @ApiModelProperty("已经回单次数")
    private Integer replyNum;

    /**
     * Both time fields use the same pattern and GMT+8 zone as OperOrderDTO.
     */
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty("更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;
}
