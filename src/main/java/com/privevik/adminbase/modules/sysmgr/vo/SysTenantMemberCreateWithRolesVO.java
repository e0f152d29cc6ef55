/*
 * Request body that creates a new user inside a tenant in one step, carrying account details, an
 * owner flag, an account type and the roles to grant. Bean Validation requires tenantId, userName,
 * realName and userPwd; only getters are generated.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import java.util.List;

import javax.validation.constraints.Email;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

@Getter
@ApiModel("SysTenantMemberCreateWithRolesVO对象")
public class SysTenantMemberCreateWithRolesVO {

    @ApiModelProperty(value = "租户标识")
    @NotNull(message = "tenantId is empty")
    private Long tenantId;

    @ApiModelProperty(value = "会员名")
    @NotEmpty(message = "userName cannot be empty")
    private String userName;

    @ApiModelProperty(value = "会员真实姓名")
    @NotEmpty(message = "realName cannot be empty")
    private String realName;

    @ApiModelProperty(value = "会员密码")
    @NotEmpty(message = "userPwd cannot be empty")
    private String userPwd;

    /**
     * The pattern must match the whole value: a leading 1, a second and third digit from the
     * listed ranges, then eight digits, so 11 digits in all. 13912345678 passes, and 12012345678
     * fails at the second digit. A null value is not checked.
     */
    @ApiModelProperty(value = "手机号码")
    @Pattern(regexp = "^[1](([3][0-9])|([4][5-9])|([5][0-3,5-9])|([6][5,6])|([7][0-8])|([8][0-9])|([9][1,8,9]))[0-9]{8}", message = "phone format is not correct")
    private String mobilephone;

    @ApiModelProperty(value = "email")
    @Email(message = "email format is not correct")
    private String email;

    @ApiModelProperty(value = "头像，头像对应的地址")
    private String avatar;

    /**
     * No range constraint applies here, so any integer or null passes.
     */
    @ApiModelProperty(value = "是否拥有者 0-否 1-是")
    private Integer isOwner;

    @ApiModelProperty(value = "账号类型 0-普通用户 1-管理用户，参考： SYS_ACCOUNT_TYPE")
    @Min(value = 0, message = "accountType should be in 0-普通用户 1-管理用户")
    @Max(value = 1, message = "accountType should be in 0-普通用户 1-管理用户")
    private Integer accountType;

    @ApiModelProperty(value = "角色标识")
    private List<Long> roleIds;
}
