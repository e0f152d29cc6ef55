/*
 * Maps one row of sys_role_permission, which links a SysRole by roleId to a SysResource by
 * resourceId, to a MyBatis-Plus entity with Lombok accessors and chained setters. It has no status
 * or @TableLogic field, so removing a grant through MyBatis-Plus deletes the row.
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
 * 角色权限表
 */
@Data
@Accessors(chain = true)
@TableName("sys_role_permission")
@ApiModel(value = "SysRolePermission对象", description = "角色权限表（sys_role_permission）")
public class SysRolePermission implements Serializable {
    /**
     * IdType.AUTO: the database generates the key, and MyBatis-Plus copies it into roleResourceId
     * after insert.
     */
    @ApiModelProperty(value = "标识")
    @TableId(value = "role_resource_id", type = IdType.AUTO)
    private Long roleResourceId;

    @ApiModelProperty(value = "角色标识")
    private Long roleId;

    @ApiModelProperty(value = "资源标识")
    private Long resourceId;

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
