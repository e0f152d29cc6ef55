/*
 * Holds one operation-log record: the user and tenant, the IP the action came from, the action
 * type and its content. Lombok generates the accessors, and the setters chain.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * @Description: 操作日志SysOperationLogDTO对象
 */
@Data
@Accessors(chain=true)
@ApiModel("SysOperationLogDTO对象")
public class SysOperationLogDTO {
    @ApiModelProperty("日志标识")
    private Long logId;

    @ApiModelProperty("会员标识")
    private Long userId;

    @ApiModelProperty("会员名")
    private String userName;

    @ApiModelProperty("租户编码")
    private String tenantCode;

    @ApiModelProperty("操作IP")
    private String loginIp;

    @ApiModelProperty("操作类型")
    private String operType;

    /**
     * Kept as a plain String, so Jackson does not parse this JSON into an object; it outputs it as
     * an escaped string.
     */
    @ApiModelProperty("操作内容，json格式")
    private String operContent;

    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

}
