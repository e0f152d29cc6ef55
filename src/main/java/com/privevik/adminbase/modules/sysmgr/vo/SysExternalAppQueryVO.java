/*
 * Filter for listing external applications by keyword and tenant, optionally narrowed by the same
 * two 0/1 switches that the create and update bodies carry.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysExternalAppQueryVO对象")
public class SysExternalAppQueryVO {

    @ApiModelProperty("关键字")
    private String keyword;

    @ApiModelProperty("tenantId")
    private Long tenantId;

    /**
     * These are Integer rather than int, so a filter can leave a switch null instead of forcing 0.
     */
    @ApiModelProperty("0 - user_id, 1 - user_iduser")
    private Integer useDefaultUser;

    @ApiModelProperty("0 - app_secret, 1 - app_secret")
    private Integer secretCheck;

    public String getKeyword() {
        return keyword;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Integer getUseDefaultUser() {
        return useDefaultUser;
    }

    public Integer getSecretCheck() {
        return secretCheck;
    }
}
