/*
 * Carries one permission record that links an external app to an API within a tenant. It holds
 * both ids plus the app and API display text, for JSON output and Swagger docs. Lombok supplies
 * accessors and chainable setters.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

@Data
@Accessors(chain = true)
@ApiModel("SysExternalAppPermissionDTO对象")
public class SysExternalAppPermissionDTO {
    @ApiModelProperty("permissionId")
    private Long permissionId;
    @ApiModelProperty("tenantId")
    private Long tenantId;
    @ApiModelProperty("appId")
    private Long appId;
    @ApiModelProperty("appName")
    private String appName;
    @ApiModelProperty("apiId")
    private Long apiId;
    @ApiModelProperty("apiName")
    private String apiName;
    @ApiModelProperty("apiName")
    private String apiDesc;

    @ApiModelProperty("createdBy")
    private Long createdBy;

    /**
     * Both timestamps are serialized as "yyyy-MM-dd HH:mm:ss" in GMT+8. The output has no offset,
     * so clients must assume +8.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
}
