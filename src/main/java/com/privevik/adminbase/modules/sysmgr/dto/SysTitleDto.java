/*
 * Carries the display settings of the system title: a component title, the home page address and
 * the favicon name, with chained setters.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 系统标题
 */
@Data
@Accessors(chain = true)
@ApiModel("SysTitleDto对象")
public class SysTitleDto {
    @ApiModelProperty("组件标题")
    private String componentTitle;

    @ApiModelProperty("首页地址")
    private String homeUrl;

    @ApiModelProperty("图标名称")
    private String faviconName;
}
