/*
 * Request body that adds an existing user to a tenant, with an optional remark name, owner flag
 * and role list; Lombok generates both getters and setters.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@Getter
@Setter
@ApiModel("SysTenantMemberVO对象")
public class SysTenantMemberCreateVO {

    @ApiModelProperty(value = "会员标识")
    @NotNull(message = "userId is empty")
    private Long userId;

    @ApiModelProperty(value = "租户标识")
    @NotNull(message = "tenantId is empty")
    private Long tenantId;

    @ApiModelProperty(value = "备注名")
    private String remarkName;

    /**
     * Min 0 and Max 1 allow only 0 or 1, so 2 fails; a null value skips both checks.
     */
    @ApiModelProperty(value = "是否拥有者 0-否 1-是")
    @Min(value = 0)
    @Max(value = 1)
    private Integer isOwner;

    @ApiModelProperty(value = "角色标识")
    private List<Long> roleIds;
}
