/*
 * Transfers one data permission of a user: within the tenant given by its code, it names an object
 * by an object type and an object id.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 用户数据权限
 */
@Data
@Accessors(chain = true)
@ApiModel("SysUserDataPermissionDTO对象")
public class SysUserDataPermissionDTO {
    @ApiModelProperty("标识")
    private Long relaId;

    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("租户编码")
    private String tenantCode;

    /**
     * The type and the id together name the object; objId is a String, so ids of any form fit.
     */
    @ApiModelProperty("对象类型")
    private String objType;

    @ApiModelProperty("对象标识")
    private String objId;

    @ApiModelProperty("创建人")
    private Long createdBy;

    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @ApiModelProperty("修改人")
    private Long modifiedBy;

    @ApiModelProperty("修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
}
