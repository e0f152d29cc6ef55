/*
 * Maps one row of sys_external_app, an outside application registered under a tenant, to a
 * MyBatis-Plus entity with Lombok accessors and chained setters. The APIs an app may call are
 * separate SysExternalAppPermission rows that carry this appId.
 */
package com.privevik.adminbase.modules.sysmgr.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 外部应用表
 */
@Data
@Accessors(chain = true)
@TableName("sys_external_app")
@ApiModel(value = "SysExternalApp对象", description = "外部应用表（sys_external_app）")
public class SysExternalApp implements Serializable {
    @ApiModelProperty(value = "应用标识")
    @TableId(value = "app_id", type = IdType.AUTO)
    private Long appId;

    @ApiModelProperty(value = "应用名称")
    private String appName;

    @ApiModelProperty(value = "应用Key")
    private String appKey;

    @ApiModelProperty(value = "应用密钥")
    private String appSecret;

    @ApiModelProperty(value = "租户标识")
    private Long tenantId;

    @ApiModelProperty(value = "应用描述")
    private String appDesc;

    @ApiModelProperty(value = "是否使用默认用户 0-否 1-是")
    private Integer useDefaultUser;

    /**
     * These flags are boxed Integers holding 0 or 1, so null is also possible, and code that reads
     * them has to decide what null means.
     */
    @ApiModelProperty(value = "是否校验签名 0-否 1-是")
    private Integer secretCheck;

    @ApiModelProperty(value = "状态  0-无效 1-有效 2-删除")
    @TableLogic
    private Integer status;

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
