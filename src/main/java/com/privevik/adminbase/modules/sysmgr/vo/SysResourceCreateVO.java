/*
 * Request body for creating a resource, placed under its parent by parentCode; Lombok adds getters
 * and setters that return the object, so calls chain.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 新增资源
 */
@Data
@Accessors(chain = true)
@ApiModel("SysResourceCreateVO对象")
public class SysResourceCreateVO {
    @ApiModelProperty("父资源编码")
    private String parentCode;

    @ApiModelProperty("资源编码")
    private String resourceCode;

    @ApiModelProperty("资源名称")
    private String resourceName;

    /**
     * Per its description, 1 is a menu, 2 a button and 3 an interface; the class itself checks no
     * range.
     */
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
}
