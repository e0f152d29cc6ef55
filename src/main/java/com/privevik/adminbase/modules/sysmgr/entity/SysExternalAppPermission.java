/*
 * Maps one row of sys_external_app_permission, a grant of one open API (apiId) to one external app
 * (appId) within one tenant, to a MyBatis-Plus entity with Lombok accessors and chained setters.
 * There is no status or @TableLogic field, so a delete through MyBatis-Plus removes the grant row
 * itself.
 */
package com.privevik.adminbase.modules.sysmgr.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 外部应用权限表
 */
@Data
@Accessors(chain = true)
@TableName("sys_external_app_permission")
@ApiModel(value = "SysExternalAppPermission对象", description = "外部应用权限表（sys_external_app_permission）")
public class SysExternalAppPermission implements Serializable {
    /**
     * The database assigns permissionId on insert (IdType.AUTO), and MyBatis-Plus sets it back on
     * the object.
     */
    @ApiModelProperty(value = "权限标识")
    @TableId(value = "permission_id", type = IdType.AUTO)
    private Long permissionId;

    @ApiModelProperty(value = "租户标识")
    private Long tenantId;

    @ApiModelProperty(value = "应用标识")
    private Long appId;

    @ApiModelProperty(value = "开放API标识")
    private Long apiId;

    @ApiModelProperty(value = "创建人")
    private Long createdBy;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @ApiModelProperty(value = "修改人")
    private Long modifiedBy;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
}
