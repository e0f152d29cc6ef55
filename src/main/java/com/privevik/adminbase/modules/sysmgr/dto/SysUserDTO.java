/*
 * Transfers a user account: profile and contact data with verification flags, the account type (0
 * ordinary user, 1 administrator), a status, and login bookkeeping (consecutive failures, lock end
 * time, last login and a token cut-off time). Date fields serialize as yyyy-MM-dd HH:mm:ss in
 * GMT+8.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 用户
 */
@Data
@Accessors(chain = true)
@ApiModel("SysUserDTO对象")
public class SysUserDTO {
    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("真实姓名")
    private String realName;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("账户类型 0-普通用户 1-管理员")
    private Integer accountType;

    @ApiModelProperty("手机号")
    private String mobilephone;

    @ApiModelProperty("手机号是否验证")
    private Integer mobilephoneVerify;

    @ApiModelProperty("邮箱")
    private String email;

    @ApiModelProperty("邮箱是否验证")
    private Integer emailVerify;

    @ApiModelProperty("用户状态")
    private Integer userStatus;

    /**
     * Number of consecutive failed logins.
     */
    @ApiModelProperty("连续登录失败次数")
    private Integer loginFailNo;

    /**
     * Time until which the account stays locked.
     */
    @ApiModelProperty("锁定截止时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lockDate;

    @ApiModelProperty("最后登录时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastLoginTime;

    /**
     * Any token issued before this time is no longer valid, so moving this time forward
     * invalidates every token issued up to then.
     */
    @ApiModelProperty("此时间前签发的token失效")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date loginExpireTime;

    /**
     * Owner flag, in the same form as SysTenantMemberDTO.isOwner.
     */
    @ApiModelProperty("是否租户所有者")
    private Integer isOwner;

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
