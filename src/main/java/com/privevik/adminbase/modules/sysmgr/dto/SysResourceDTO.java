/*
 * Transfers a resource of the permission model: a menu, button or interface (resourceType 1, 2 or
 * 3). It is placed in a tree by its parent's id and code and by the chain of all ancestor ids, and
 * it carries display data such as url, target, icon, hidden flag and sort order.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 资源
 */
@Data
@Accessors(chain = true)
@ApiModel("SysResourceDTO对象")
public class SysResourceDTO {
    @ApiModelProperty("资源标识")
    private Long resourceId;

    /**
     * Numeric id of the parent; parentCode names the same parent by its code.
     */
    @ApiModelProperty("父资源标识")
    private Long parentId;

    @ApiModelProperty("父资源编码")
    private String parentCode;

    /**
     * All ancestor identifiers held together in a single String rather than a list.
     */
    @ApiModelProperty("全部父资源标识")
    private String parentIds;

    @ApiModelProperty("资源编码")
    private String resourceCode;

    @ApiModelProperty("资源名称")
    private String resourceName;

    @ApiModelProperty("资源类型 1-菜单 2-按钮 3-接口")
    private Integer resourceType;

    @ApiModelProperty("地址")
    private String url;

    @ApiModelProperty("打开方式")
    private String target;

    @ApiModelProperty("图标")
    private String icon;

    @ApiModelProperty("是否隐藏")
    private Integer hidden;

    @ApiModelProperty("排序")
    private Integer listOrder;

    @ApiModelProperty("描述")
    private String description;

    @ApiModelProperty("状态")
    private Integer status;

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
