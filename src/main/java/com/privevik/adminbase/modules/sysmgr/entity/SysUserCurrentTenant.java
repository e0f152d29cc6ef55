/*
 * Maps one row of sys_user_current_tenant, which records the tenant a user is working in, to a
 * MyBatis-Plus entity with Lombok accessors and chained setters. The class does not make userId
 * unique; whether a user has one row or several depends on the table and on the code that writes
 * it.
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
 * 用户当前租户表
 */
@Data
@Accessors(chain = true)
@TableName("sys_user_current_tenant")
@ApiModel(value = "SysUserCurrentTenant对象", description = "用户当前租户表（sys_user_current_tenant）")
public class SysUserCurrentTenant implements Serializable {
    @ApiModelProperty(value = "标识")
    @TableId(value = "current_id", type = IdType.AUTO)
    private Long currentId;

    @ApiModelProperty(value = "用户标识")
    private Long userId;

    /**
     * This is the numeric id of a SysTenant, not its tenantCode.
     */
    @ApiModelProperty(value = "当前租户标识")
    private Long tenantId;

    @ApiModelProperty(value = "创建人")
    private Long createdBy;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @ApiModelProperty(value = "修改人")
    private Long modifiedBy;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
}
