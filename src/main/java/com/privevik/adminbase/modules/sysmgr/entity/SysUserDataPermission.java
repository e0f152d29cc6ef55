/*
 * Maps one row of sys_user_data_permission, a grant to a user of access to one data object inside
 * a tenant, to a MyBatis-Plus entity with Lombok accessors and chained setters. The object is
 * named by the string pair objType and objId, so one table covers objects of any kind without a
 * typed foreign key.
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
 * 用户数据权限表
 */
@Data
@Accessors(chain = true)
@TableName("sys_user_data_permission")
@ApiModel(value = "SysUserDataPermission对象", description = "用户数据权限表（sys_user_data_permission）")
public class SysUserDataPermission implements Serializable {
    @ApiModelProperty(value = "标识")
    @TableId(value = "rela_id", type = IdType.AUTO)
    private Long relaId;

    @ApiModelProperty(value = "用户标识")
    private Long userId;

    /**
     * The tenant is named here by tenantCode, not by the numeric tenantId that SysTenantMember and
     * SysUserRole use.
     */
    @ApiModelProperty(value = "租户编码")
    private String tenantCode;

    @ApiModelProperty(value = "对象类型")
    private String objType;

    @ApiModelProperty(value = "对象标识")
    private String objId;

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
