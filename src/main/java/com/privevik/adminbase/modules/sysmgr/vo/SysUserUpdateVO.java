/*
 * Request body for editing a user's profile and account type; every field is optional, and the
 * user name and password cannot be set through it.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.Email;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

@Getter
@ApiModel("SysUserUpdateVO对象")
public class SysUserUpdateVO {

    @ApiModelProperty(value = "头像，头像对应的地址")
    private String avatar;

    @ApiModelProperty(value = "会员真实姓名")
    private String realName;

    /**
     * Unlike creation, mobilephone has no pattern check here, so any string passes.
     */
    @ApiModelProperty(value = "手机号码")
    private String mobilephone;

    @ApiModelProperty(value = "email")
    @Email(message = "email format is not correct")
    private String email;

    /**
     * Only 0 or 1 pass when a value is present.
     */
    @ApiModelProperty(value = "账号类型 0-普通用户 1-管理用户，参考： SYS_ACCOUNT_TYPE")
    @Min(value = 0, message = "accountType should be in 0-普通用户 1-管理用户")
    @Max(value = 1, message = "accountType should be in 0-普通用户 1-管理用户")
    private Integer accountType;
}
