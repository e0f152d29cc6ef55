/*
 * Holds an external application's data for transfer and JSON output: its identity, key and secret,
 * owning tenant with code and name, a description, status and option flags, and audit fields.
 * Lombok generates the accessors, equals/hashCode and toString. Chained setters return the object,
 * so several fields can be set in one expression. Swagger annotations describe the fields in the
 * generated API docs.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

@Data
@Accessors(chain = true)
@ApiModel("SysExternalAppDTO对象")
public class SysExternalAppDTO {
    @ApiModelProperty("appId")
    private Long appId;
    @ApiModelProperty("appName")
    private String appName;
    @ApiModelProperty("appKey")
    private String appKey;
    @ApiModelProperty("appSecret")
    private String appSecret;
    @ApiModelProperty("tenantId")
    private Long tenantId;
    @ApiModelProperty("appDesc")
    private String appDesc;
    @ApiModelProperty("  0- 1-")
    @TableLogic
    private Integer status;
    @ApiModelProperty("createdBy")
    private Long createdBy;
    /**
     * The date is written as text in UTC+8 with no zone suffix, so an instant at 00:00 UTC appears
     * with hour 08.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;
    @ApiModelProperty("租户编码")
    private String tenantCode;
    @ApiModelProperty("租户名称")
    private String tenantName;
    @ApiModelProperty("创建人名称")
    private String createdUserName;
    private Long modifiedBy;
    /**
     * Uses the same pattern and zone as createdTime, so both timestamps read alike.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
    @ApiModelProperty("0 - user_id, 1 - user_iduser")
    private Integer useDefaultUser;
    @ApiModelProperty("0 - app_secret, 1 - app_secret")
    private Integer secretCheck;
}
