/*
 * Request body for registering an external application. Under validation the app name must be
 * non-empty and the tenant id non-null. The description and the two switches are optional.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@ApiModel(value = "SysExternalAppVO对象")
public class SysExternalAppCreateVO {

    @ApiModelProperty("appName")
    @NotEmpty(message = "appName is empty")
    private String appName;

    @ApiModelProperty("tenantId")
    @NotNull(message = "tenantId is null")
    private Long tenantId;

    @ApiModelProperty("appDesc")
    private String appDesc;

    /**
     * Both switches are Integers documented only by their 0 and 1 values; nothing here restricts
     * them to those values or rejects null.
     */
    @ApiModelProperty("0 - user_id, 1 - user_iduser")
    private Integer useDefaultUser;

    @ApiModelProperty("0 - app_secret, 1 - app_secret")
    private Integer secretCheck;

    public String getAppName() {
        return appName;
    }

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
