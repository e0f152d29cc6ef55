/*
 * Getter-only record mapped by MyBatis-Plus to the oper_order_reply_fail table, linking an
 * operation order ID to the reply JSON that must be sent again.
 */
package com.privevik.adminbase.modules.order.vo;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 构建OperOrderReplyFailVO对象表实体
 */
@TableName("oper_order_reply_fail")
@ApiModel(value = "OperOrderReplyFailVO对象")
public class OperOrderReplyFailVO {

	private Long failId;
    private Long operOrderId;
    @ApiModelProperty(value = "需要重发的内容json字符串")
    private String replyContent;
	
	public Long getFailId() {
		return failId;
	}
	
	public Long getOperOrderId() {
		return operOrderId;
	}
	
	public String getReplyContent() {
		return replyContent;
	}
}
