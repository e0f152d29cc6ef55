/*
 * Request body for creating a role together with the resources it is granted. Name and code must
 * be non-empty, and Lombok supplies both getters and setters.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Getter;
import lombok.Setter;

@ApiModel(value = "SysRoleCreateVO对象")
@Getter
@Setter
public class SysRoleCreateVO {
    @ApiModelProperty(value = "角色名称")
    @NotEmpty(message = "roleName is empty")
    private String roleName;
    @ApiModelProperty(value = "角色编码")
    @NotEmpty(message = "roleCode is empty")
    private String roleCode;
    @ApiModelProperty(value = "角色描述")
    private String description;
    /**
     * May be null or empty; duplicate entries and element values are not checked here.
     */
    @ApiModelProperty(value = "资源ID列表")
    private List<Long> resourceIds;

}
