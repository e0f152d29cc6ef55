/*
 * Request body for editing a tenant membership's remark name and owner flag; both fields are
 * optional.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

@Getter
@ApiModel("SysTenantMemberUpdateVO对象")
public class SysTenantMemberUpdateVO {

    @ApiModelProperty(value = "备注名")
    private String remarkName;

    /**
     * Only 0 or 1 pass; null also passes because Min and Max ignore null.
     */
    @ApiModelProperty(value = "是否拥有者 0-否 1-是")
    @Min(value = 0)
    @Max(value = 1)
    private Integer isOwner;
}
