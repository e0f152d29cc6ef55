/*
 * Request body for recording one login attempt, checked by bean validation and using Jackson date
 * formatting. Lombok supplies getters, setters, toString, and field-wise equals and hashCode over
 * all eight fields.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ApiModel(value = "SysLoginLogCreateVO对象")
@Data
@EqualsAndHashCode
@ToString
public class SysLoginLogCreateVO {
    /**
     * Validation rejects null or an empty string, but a single space passes.
     */
    @ApiModelProperty(value = "会员名")
    @NotEmpty(message = "userName is empty")
    private String userName;
    /**
     * Read and written as second-precision text in the GMT+8 zone, so the text shows wall time
     * eight hours ahead of UTC. Null is not rejected here.
     */
    @ApiModelProperty(value = "登录时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date loginTime;
    @ApiModelProperty(value = "登录IP")
    @NotEmpty(message = "loginIp is empty")
    private String loginIp;
    @ApiModelProperty(value = "登录URL，请求来源")
    @NotEmpty(message = "loginUrl is empty")
    private String loginUrl;
    @ApiModelProperty(value = "web - pc浏览器  wx-微信小程序， 参考SYS_LOGIN_TYPE")
    private String loginType;
    /**
     * Integer flag where 0 means failure and 1 means success; other values are not rejected here.
     */
    @ApiModelProperty(value = "0：否 1：是")
    private Integer isSuccess;
    @ApiModelProperty(value = "10：密码错误 15：账户锁定 99：其他，参考：SYS_LOGIN_FAIL_TYPE")
    private String failType;
    @ApiModelProperty(value = "登录失败详情")
    private String failDetail;

}
