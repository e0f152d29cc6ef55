/*
 * Transfers a tenant membership joined with the tenant's code and name and the user's profile
 * fields, so that one object describes a member for display. It adds the member's remark name, an
 * owner flag, a status, and the ids of the roles the member holds in that tenant.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;
import java.util.List;

/**
 * 租户成员
 */
@Data
@Accessors(chain = true)
@ApiModel("SysTenantMemberDTO对象")
public class SysTenantMemberDTO {
    @ApiModelProperty("成员标识")
    private Long memberId;

    @ApiModelProperty("租户标识")
    private Long tenantId;

    @ApiModelProperty("租户编码")
    private String tenantCode;

    @ApiModelProperty("租户名称")
    private String tenantName;

    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("用户名")
    private String userName;

    @ApiModelProperty("真实姓名")
    private String realName;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("账户类型")
    private Integer accountType;

    @ApiModelProperty("邮箱")
    private String email;

    @ApiModelProperty("手机号")
    private String mobilephone;

    /**
     * Name given to the member within this tenant, shown next to the user's realName.
     */
    @ApiModelProperty("备注名")
    private String remarkName;

    /**
     * Integer flag that marks the tenant's owner.
     */
    @ApiModelProperty("是否租户所有者")
    private Integer isOwner;

    @ApiModelProperty("状态")
    private Integer status;

    /**
     * Ids of the same kind as SysRoleDTO.roleId; the field starts as null until it is set.
     */
    @ApiModelProperty("角色标识")
    private List<Long> roleIds;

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
