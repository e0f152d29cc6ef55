/*
 * Maps one row of sys_tenant to a MyBatis-Plus entity with Lombok accessors and chained setters. A
 * tenant has both a numeric tenantId and a string tenantCode, and other entities use one or the
 * other: SysTenantMember and SysUserRole use tenantId, while SysOperationLog and
 * SysUserDataPermission use tenantCode.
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
 * 租户表
 */
@Data
@Accessors(chain = true)
@TableName("sys_tenant")
@ApiModel(value = "SysTenant对象", description = "租户表（sys_tenant）")
public class SysTenant implements Serializable {
    @ApiModelProperty(value = "租户标识")
    @TableId(value = "tenant_id", type = IdType.AUTO)
    private Long tenantId;

    @ApiModelProperty(value = "租户编码")
    private String tenantCode;

    @ApiModelProperty(value = "租户名称")
    private String tenantName;

    @ApiModelProperty(value = "描述")
    private String description;

    @ApiModelProperty(value = "状态 1-正常 0-冻结")
    private Integer status;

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
