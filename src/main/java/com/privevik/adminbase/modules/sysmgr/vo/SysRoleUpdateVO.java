/*
 * Request body for updating a role; Bean Validation requires only roleName, and the other fields
 * may be null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import java.util.List;

import javax.validation.constraints.NotEmpty;

@Getter
@ApiModel("SysRoleUpdateVO对象")
public class SysRoleUpdateVO {

    /**
     * NotEmpty rejects null and "" but accepts whitespace such as " ".
     */
    @ApiModelProperty(value = "角色名称")
    @NotEmpty(message = "roleName is empty")
    private String roleName;

    @ApiModelProperty(value = "状态  0-无效 1-有效")
    private Integer status;

    @ApiModelProperty(value = "角色描述")
    private String description;

    @ApiModelProperty(value = "资源ID列表")
    private List<Long> resourceIds;
}
