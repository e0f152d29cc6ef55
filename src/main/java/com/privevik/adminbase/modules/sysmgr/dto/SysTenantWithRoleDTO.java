/*
 * Transfers a tenant as seen from one user: the tenant's code, name, description and status,
 * together with that user's id and the codes of the roles the user holds there.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;
import java.util.List;

/**
 * 租户及用户在其中的角色
 */
@Data
@Accessors(chain = true)
@ApiModel("SysTenantWithRoleDTO对象")
public class SysTenantWithRoleDTO {
    @ApiModelProperty("租户标识")
    private Long tenantId;

    @ApiModelProperty("租户编码")
    private String tenantCode;

    @ApiModelProperty("租户名称")
    private String tenantName;

    @ApiModelProperty("描述")
    private String description;

    @ApiModelProperty("状态")
    private Integer status;

    /**
     * The user that the roleCodes below belong to.
     */
    @ApiModelProperty("用户标识")
    private Long userId;

    /**
     * Role codes as strings, unlike SysTenantMemberDTO, which lists role ids as numbers.
     */
    @ApiModelProperty("角色编码")
    private List<String> roleCodes;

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
