/*
 * Filter for listing external-application permissions by keyword, tenant and application; none of
 * the three fields is validated, so each may be null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysExternalAppPermissionVO对象")
public class SysExternalAppPermissionQueryVO {

    @ApiModelProperty("关键字")
    private String keyword;

    @ApiModelProperty("tenantId")
    private Long tenantId;

    @ApiModelProperty("appId")
    private Long appId;

    public String getKeyword() {
        return keyword;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Long getAppId() {
        return appId;
    }
}
