/*
 * Getter-only view of one operation order: its type, tenant, user and product, the construction
 * state and result, the retry count, and the received protocol and reply together with the reply
 * status.
 */
package com.privevik.adminbase.modules.order.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * 构建OperOrderVO对象表实体
 */
@ApiModel(value = "OperOrderVO对象")
public class OperOrderVO {

	private Long operOrderId;
    /**
     * Codes are strings, so a value such as 01 keeps its leading zero and must be compared as
     * text.
     */
    @ApiModelProperty(value = "操作类型，01-组件开通,11-暂停服务 12-恢复服务 13-注销组件 14-更改产品实例属性 15-预扩容 16-扩容恢复")
    private String operType;
    @ApiModelProperty(value = "租户ID")
    private Long tenantId;
    @ApiModelProperty(value = "用户ID")
    private Long userId;
    @ApiModelProperty(value = "产品ID")
    private Long prodId;
    @ApiModelProperty(value = "产品实例ID")
    private String prodInstId;
    @ApiModelProperty(value = "施工状态 0-工单已接收 1-施工中 2-施工失败重试  3-施工已完成")
    private Integer state;
    @ApiModelProperty(value = "施工结果（不包含回单结果） 0 成功  1 失败")
    private Integer operResult;
    @ApiModelProperty(value = "施工结果描述")
    private String operResultDesc;
    private Date createTime;
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;
    @ApiModelProperty(value = "重试施工次数")
    private Integer retryNum;
    /**
     * receiveContent and replyContent are held as plain strings; no parsing of them happens in
     * this class.
     */
    @ApiModelProperty(value = "接收到的施工协议内容")
    private String receiveContent;
    @ApiModelProperty(value = "施工回单内容")
    private String replyContent;
    @ApiModelProperty(value = "回单状态 0-未回单 1-回单成功 2-回单失败")
    private Integer replyResult;
	
	public Long getOperOrderId() {
		return operOrderId;
	}
	
	public String getOperType() {
		return operType;
	}
	
	public Long getTenantId() {
		return tenantId;
	}
	
	public Long getUserId() {
		return userId;
	}
	
	public Long getProdId() {
		return prodId;
	}
	
	public String getProdInstId() {
		return prodInstId;
	}
	
	public Integer getState() {
		return state;
	}
	
	public Integer getOperResult() {
		return operResult;
	}
	
	public String getOperResultDesc() {
		return operResultDesc;
	}
	
	public Date getCreateTime() {
		return createTime;
	}
	
	public Date getUpdateTime() {
		return updateTime;
	}
	
	public Integer getRetryNum() {
		return retryNum;
	}
	
	public String getReceiveContent() {
		return receiveContent;
	}
	
	public String getReplyContent() {
		return replyContent;
	}
	
	public Integer getReplyResult() {
		return replyResult;
	}
}
