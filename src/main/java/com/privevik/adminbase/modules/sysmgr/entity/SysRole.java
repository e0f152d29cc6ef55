/*
 * Maps one row of sys_role to a MyBatis-Plus entity with Lombok accessors and chained setters.
 * Users get roles through SysUserRole rows that hold roleId, and roles get resources through
 * SysRolePermission rows that hold roleId and resourceId.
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
 * 角色表
 */
@Data
@Accessors(chain = true)
@TableName("sys_role")
@ApiModel(value = "SysRole对象", description = "角色表（sys_role）")
public class SysRole implements Serializable {
    @ApiModelProperty(value = "角色标识")
    @TableId(value = "role_id", type = IdType.AUTO)
    private Long roleId;

    /**
     * tenantId is a boxed Long that may be null as well as -1, so check for null and compare with
     * equals or longValue() rather than with ==.
     */
    @ApiModelProperty(value = "租户标识，-1为全部租户")
    private Long tenantId;

    @ApiModelProperty(value = "角色编码")
    private String roleCode;

    @ApiModelProperty(value = "角色名称")
    private String roleName;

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
