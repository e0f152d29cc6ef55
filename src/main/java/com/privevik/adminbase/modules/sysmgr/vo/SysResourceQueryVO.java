/*
 * Optional filters for listing resources by parent, code, name or type, exposed through getters
 * only.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;

@ApiModel(value = "SysResourceQueryVO对象")
@Getter
public class SysResourceQueryVO {
    @ApiModelProperty(value = "父资源编码")
    private String parentCode;
    @ApiModelProperty(value = "资源编码")
    private String resourceCode;
    @ApiModelProperty(value = "资源名称")
    private String resourceName;
    /**
     * There is no range check, so a type outside 1 to 3 still passes.
     */
    @ApiModelProperty(value = "资源类型 1：菜单 2：按钮 3：接口（非显性界面调用），参考SYS_RESOURCE_TYPE")
    private Integer resourceType;

}
