/*
 * Request body that removes one API permission from an external application, naming a single appId
 * and apiId pair rather than a list as the create body does.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysExternalAppPermissionDeleteVO对象")
public class SysExternalAppPermissionDeleteVO {

    @ApiModelProperty("appId")
    private Long appId;

    @ApiModelProperty("apiId")
    private Long apiId;

    public Long getAppId() {
        return appId;
    }

    public Long getApiId() {
        return apiId;
    }
}
