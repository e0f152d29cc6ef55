/*
 * Transfers a role within a tenant: its code, name, description, status (1 normal, 0 frozen) and
 * the ids of the resources granted to it, so one object can carry a role together with its
 * permissions.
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
 * 角色
 */
@Data
@Accessors(chain = true)
@ApiModel("SysRoleDTO对象")
public class SysRoleDTO {
    @ApiModelProperty("角色标识")
    private Long roleId;

    /**
     * Tenant that the role belongs to.
     */
    @ApiModelProperty("租户标识")
    private Long tenantId;

    @ApiModelProperty("角色编码")
    private String roleCode;

    @ApiModelProperty("角色名称")
    private String roleName;

    @ApiModelProperty("描述")
    private String description;

    @ApiModelProperty("状态 1-正常 0-冻结")
    private Integer status;

    /**
     * Ids of the same kind as SysResourceDTO.resourceId; the field starts as null, not as an empty
     * list.
     */
    @ApiModelProperty("资源标识")
    private List<Long> resourceIds;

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
