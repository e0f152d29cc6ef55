/*
 * Maps one row of sys_user, an account with its credentials and its lock and expiry state, to a
 * MyBatis-Plus entity with Lombok accessors and chained setters. The password is kept only as the
 * salted hash that the userPwd description gives. loginFailNo, lockDate and loginExpireTime hold
 * the counter and cut-off times for failed logins and issued tokens.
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
 * 用户表
 */
@Data
@Accessors(chain = true)
@TableName("sys_user")
@ApiModel(value = "SysUser对象", description = "用户表（sys_user）")
public class SysUser implements Serializable {
    @ApiModelProperty(value = "用户标识")
    @TableId(value = "user_id", type = IdType.AUTO)
    private Long userId;

    @ApiModelProperty(value = "用户名")
    private String userName;

    @ApiModelProperty(value = "真实姓名")
    private String realName;

    @ApiModelProperty(value = "头像")
    private String avatar;

    @ApiModelProperty(value = "账户类型 0-普通用户 1-管理员")
    private Integer accountType;

    /**
     * Only the hash is stored, so a password change must write the new userPwd together with the
     * salt it was hashed with; changing only one of them leaves no password that matches.
     */
    @ApiModelProperty(value = "密码（MD5(密码+盐)）")
    private String userPwd;

    @ApiModelProperty(value = "密码盐")
    private String salt;

    @ApiModelProperty(value = "手机号")
    private String mobilephone;

    @ApiModelProperty(value = "手机号是否验证 0-否 1-是")
    private Integer mobilephoneVerify;

    @ApiModelProperty(value = "邮箱")
    private String email;

    @ApiModelProperty(value = "邮箱是否验证 0-否 1-是")
    private Integer emailVerify;

    @ApiModelProperty(value = "用户状态 1-正常 2-锁定 3-密码过期 4-帐号过期 5-注销")
    private Integer userStatus;

    @ApiModelProperty(value = "连续登录失败次数")
    private Integer loginFailNo;

    @ApiModelProperty(value = "锁定截止时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lockDate;

    @ApiModelProperty(value = "最后登录时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastLoginTime;

    /**
     * Moving this time forward makes every token issued before it invalid at once, without
     * touching the tokens themselves.
     */
    @ApiModelProperty(value = "此时间前签发的token失效")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date loginExpireTime;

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
