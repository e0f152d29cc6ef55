/*
 * Transfers a user's role assignment, joined with the user's name, the role's code and name, and
 * the tenant's id and code, so that one row shows who holds which role in which tenant.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 用户角色
 */
@Data
@Accessors(chain = true)
@ApiModel("SysUserRoleDTO对象")
public class SysUserRoleDTO {
    /**
     * Id of the assignment itself, not of the user or the role.
     */
    @ApiModelProperty("标识")
    private Long userRoleId;

    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("角色标识")
    private Long roleId;

    @ApiModelProperty("角色编码")
    private String roleCode;

    @ApiModelProperty("角色名称")
    private String roleName;

    /**
     * Tenant in which the role is held; tenantCode names the same tenant.
     */
    @ApiModelProperty("租户标识")
    private Long tenantId;

    @ApiModelProperty("租户编码")
    private String tenantCode;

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
