/*
 * Transfers one grant of a resource to a role, one row for each role and resource pair. Each side
 * is named both by id and by code, so either form can be used.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 角色权限
 */
@Data
@Accessors(chain = true)
@ApiModel("SysRolePermissionDTO对象")
public class SysRolePermissionDTO {
    /**
     * Identifier of the grant row itself, not of the role or the resource.
     */
    @ApiModelProperty("标识")
    private Long roleResourceId;

    @ApiModelProperty("角色标识")
    private Long roleId;

    @ApiModelProperty("角色编码")
    private String roleCode;

    /**
     * Same kind of id as SysResourceDTO.resourceId; SysRoleDTO.resourceIds holds several of these.
     */
    @ApiModelProperty("资源标识")
    private Long resourceId;

    @ApiModelProperty("资源编码")
    private String resourceCode;

    @ApiModelProperty("创建人")
    private Long createdBy;

    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @ApiModelProperty("修改人")
    private Long modifiedBy;

    @ApiModelProperty("修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
}
