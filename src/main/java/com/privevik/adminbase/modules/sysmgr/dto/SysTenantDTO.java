/*
 * Transfers a tenant: its code, name, description, status (1 normal, 0 frozen), the member count,
 * and the creator's user name next to the creator id. Audit times serialize as yyyy-MM-dd HH:mm:ss
 * in GMT+8.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 租户
 */
@Data
@Accessors(chain = true)
@ApiModel("SysTenantDTO对象")
public class SysTenantDTO {
    @ApiModelProperty("租户标识")
    private Long tenantId;

    @ApiModelProperty("租户编码")
    private String tenantCode;

    @ApiModelProperty("租户名称")
    private String tenantName;

    @ApiModelProperty("描述")
    private String description;

    @ApiModelProperty("状态 1-正常 0-冻结")
    private Integer status;

    /**
     * Number of members as a count, not a list; SysTenantMemberDTO describes each member.
     */
    @ApiModelProperty("成员数")
    private Integer tenantMembers;

    /**
     * Display name of the user whose id is in createdBy.
     */
    @ApiModelProperty("创建人名称")
    private String createdUserName;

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
