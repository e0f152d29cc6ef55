/*
 * Request body for changing an external application's tenant, description and two switches. It has
 * no app name field, so the name cannot be changed through this body.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysExternalAppUpdateVO对象")
public class SysExternalAppUpdateVO {

    @ApiModelProperty("tenantId")
    private Long tenantId;

    @ApiModelProperty("appDesc")
    private String appDesc;

    @ApiModelProperty("0 - user_id, 1 - user_iduser")
    private Integer useDefaultUser;

    @ApiModelProperty("0 - app_secret, 1 - app_secret")
    private Integer secretCheck;

    public Long getTenantId() {
        return tenantId;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public Integer getUseDefaultUser() {
        return useDefaultUser;
    }

    public Integer getSecretCheck() {
        return secretCheck;
    }
}
