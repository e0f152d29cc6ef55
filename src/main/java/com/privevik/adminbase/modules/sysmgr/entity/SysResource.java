/*
 * Maps one row of sys_resource, a node in a tree of menus, buttons and interfaces, to a
 * MyBatis-Plus entity with Lombok accessors and chained setters. A node names its parent in three
 * ways at once, parentId, parentCode and parentIds. Nothing in this class keeps them in agreement,
 * so whoever writes a node must set all three.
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
 * 资源表
 */
@Data
@Accessors(chain = true)
@TableName("sys_resource")
@ApiModel(value = "SysResource对象", description = "资源表（sys_resource）")
public class SysResource implements Serializable {
    @ApiModelProperty(value = "资源标识")
    @TableId(value = "resource_id", type = IdType.AUTO)
    private Long resourceId;

    @ApiModelProperty(value = "父资源标识")
    private Long parentId;

    @ApiModelProperty(value = "父资源编码")
    private String parentCode;

    /**
     * Keeping every ancestor's id in one column lets ancestors be found from a single row instead
     * of following parentId one level at a time.
     */
    @ApiModelProperty(value = "全部父资源标识，逗号分隔")
    private String parentIds;

    @ApiModelProperty(value = "资源编码")
    private String resourceCode;

    @ApiModelProperty(value = "资源名称")
    private String resourceName;

    @ApiModelProperty(value = "资源类型 1-菜单 2-按钮 3-接口")
    private Integer resourceType;

    @ApiModelProperty(value = "地址")
    private String url;

    @ApiModelProperty(value = "打开方式")
    private String target;

    @ApiModelProperty(value = "图标")
    private String icon;

    @ApiModelProperty(value = "是否隐藏 0-否 1-是")
    private Integer hidden;

    @ApiModelProperty(value = "排序")
    private Integer listOrder;

    @ApiModelProperty(value = "描述")
    private String description;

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
