/*
 * Request body that grants an external application, named by appId, access to a list of APIs in
 * one call; neither field is validated, so either may be null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "SysExternalAppPermissionVO对象")
public class SysExternalAppPermissionCreateVO {

    @ApiModelProperty("appId")
    private Long appId;

    @ApiModelProperty("apiIds")
    private List<Long> apiIds;

    public Long getAppId() {
        return appId;
    }

    public List<Long> getApiIds() {
        return apiIds;
    }
}
