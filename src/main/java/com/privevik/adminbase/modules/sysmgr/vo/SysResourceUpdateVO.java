/*
 * Request body for editing a resource. Every field is optional, and each constraint applies only
 * to a value that is present, since null passes all of them.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Positive;

import lombok.Getter;

@ApiModel(value = "SysResourceUpdateVO对象")
@Getter
public class SysResourceUpdateVO {
    @ApiModelProperty(value = "资源名称")
    private String resourceName;
    /**
     * The whole string must equal one of the four values, so _self passes while self, _SELF or
     * "_self " with a trailing space fails.
     */
    @ApiModelProperty(value = "链接打开方式，参考： SYS_HREF_TARGET")
    @Pattern(regexp = "_blank|_self|_parent|_top", message = "target should be in [_blank,_self,_parent,_top]")
    private String target;
    @ApiModelProperty(value = "图标")
    private String icon;
    @ApiModelProperty(value = "URL")
    private String url;
    /**
     * Min and max together allow only 0 or 1.
     */
    @ApiModelProperty(value = "是否隐藏  0-隐藏 1-显示")
    @Min(value = 0, message = "hidden should be in [0, 1]")
    @Max(value = 1, message = "hidden should be in [0, 1]")
    private Integer hidden;
    /**
     * Zero and negative numbers are rejected, so 1 is the smallest accepted order.
     */
    @ApiModelProperty(value = "排序")
    @Positive(message = "listOrder should >0")
    private Integer listOrder;
    @ApiModelProperty(value = "资源描述")
    private String description;

}
