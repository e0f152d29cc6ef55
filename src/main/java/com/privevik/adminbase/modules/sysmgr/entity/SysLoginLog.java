/*
 * Holds one login attempt as a MyBatis-Plus table row and as a JSON body; Lombok generates the
 * accessors, and chained setters return the object so fields can be set in one expression.
 */
package com.privevik.adminbase.modules.sysmgr.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 登录日志，存放到数据库表数据量过大，建议采集到日志中心
 * </p>
 */
@Data
// setter方法返回this
@Accessors(chain = true)
@ApiModel(value="SysLoginLog对象",description="登录日志，存放到数据库表数据量过大，建议采集到日志中心")
public class SysLoginLog implements Serializable{


    /**
     * The database assigns this key by auto-increment, so it stays null until the row is inserted.
     */
    @ApiModelProperty("日志标识")
    @TableId(value = "login_id",type = IdType.AUTO)
    private Long loginId;

    @ApiModelProperty("会员标识")
    private Long userId;

    @ApiModelProperty("租户编码")
    private String tenantCode;

    @ApiModelProperty("会员名")
    private String userName;

    /**
     * Always serialized in GMT+8, whatever the server's time zone.
     */
    @ApiModelProperty("登录时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date loginTime;

    @ApiModelProperty("session标识")
    private String sessionId;

    @ApiModelProperty("登录IP")
    private String loginIp;

    @ApiModelProperty("登录URL，请求来源")
    private String loginUrl;

    @ApiModelProperty("web - pc浏览器  wx-微信小程序， 参考SYS_LOGIN_TYPE")
    private String loginType;

    @ApiModelProperty("登录设备的编码")
    private String device;

    /**
     * Stored as an integer flag rather than a boolean.
     */
    @ApiModelProperty("0：否 1：是")
    private Integer isSuccess;

    @ApiModelProperty("10：密码错误 15：账户锁定 99：其他，参考：SYS_LOGIN_FAIL_TYPE")
    private String failType;

    @ApiModelProperty("登录失败详情")
    private String failDetail;

    @ApiModelProperty("退出时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date logoutTime;

    /**
     * MyBatis-Plus treats this as the logical-delete column, so deletes become updates of it and
     * queries filter on it.
     */
    @ApiModelProperty("状态  1-正常 0-冻结 2-删除")
    @TableLogic
    private Integer status;


}
