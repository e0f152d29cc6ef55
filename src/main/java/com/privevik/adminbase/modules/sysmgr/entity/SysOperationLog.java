/*
 * Maps one row of sys_operation_log to a MyBatis-Plus entity with Lombok accessors and chained
 * setters. A row records who acted (userId, userName, tenantCode, loginIp) and what was done
 * (operType, operContent). It has only a creation time, with no modifier fields and no status, so
 * the shape has no place for later edits or logical deletion.
 */
package com.privevik.adminbase.modules.sysmgr.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作日志表
 */
@Data
@Accessors(chain = true)
@TableName("sys_operation_log")
@ApiModel(value = "SysOperationLog对象", description = "操作日志表（sys_operation_log）")
public class SysOperationLog implements Serializable {
    @ApiModelProperty(value = "日志标识")
    @TableId(value = "log_id", type = IdType.AUTO)
    private Long logId;

    @ApiModelProperty(value = "用户标识")
    private Long userId;

    @ApiModelProperty(value = "用户名")
    private String userName;

    @ApiModelProperty(value = "租户编码")
    private String tenantCode;

    @ApiModelProperty(value = "登录IP")
    private String loginIp;

    @ApiModelProperty(value = "操作类型")
    private String operType;

    @ApiModelProperty(value = "操作内容")
    private String operContent;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;
}
