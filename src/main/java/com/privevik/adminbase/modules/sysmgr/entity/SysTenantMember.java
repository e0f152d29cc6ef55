/*
 * Maps one row of sys_tenant_member, the membership of a user (userId) in a tenant (tenantId), to
 * a MyBatis-Plus entity with Lombok accessors and chained setters. Each membership also carries
 * its own remark name and a 0/1 owner flag.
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
 * 租户成员表
 */
@Data
@Accessors(chain = true)
@TableName("sys_tenant_member")
@ApiModel(value = "SysTenantMember对象", description = "租户成员表（sys_tenant_member）")
public class SysTenantMember implements Serializable {
    @ApiModelProperty(value = "成员标识")
    @TableId(value = "member_id", type = IdType.AUTO)
    private Long memberId;

    @ApiModelProperty(value = "租户标识")
    private Long tenantId;

    @ApiModelProperty(value = "用户标识")
    private Long userId;

    @ApiModelProperty(value = "备注名")
    private String remarkName;

    /**
     * Nothing in this class limits how many members of one tenant may have isOwner set to 1.
     */
    @ApiModelProperty(value = "是否租户所有者 0-否 1-是")
    private Integer isOwner;

    @ApiModelProperty(value = "状态 1-正常 0-冻结")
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
