/*
 * Maps one row of sys_user_role, the assignment of a role (roleId) to a user (userId) for a
 * tenant, to a MyBatis-Plus entity with Lombok accessors and chained setters. When tenantId is -1,
 * as its description says, one row covers the user in every tenant.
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
 * 用户角色表
 */
@Data
@Accessors(chain = true)
@TableName("sys_user_role")
@ApiModel(value = "SysUserRole对象", description = "用户角色表（sys_user_role）")
public class SysUserRole implements Serializable {
    @ApiModelProperty(value = "标识")
    @TableId(value = "user_role_id", type = IdType.AUTO)
    private Long userRoleId;

    @ApiModelProperty(value = "用户标识")
    private Long userId;

    @ApiModelProperty(value = "角色标识")
    private Long roleId;

    /**
     * tenantId is a boxed Long, so test for -1 with equals or with longValue() after a null check,
     * not with ==.
     */
    @ApiModelProperty(value = "租户标识，-1为全部租户")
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
