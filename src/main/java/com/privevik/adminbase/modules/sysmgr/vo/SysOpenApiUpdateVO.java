/*
 * Request body for changing an API entry. Only matchPath is required, and method, description and
 * status may be left null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;

import lombok.Getter;

@ApiModel(value = "SysOpenApiUpdateVO对象")
@Getter
public class SysOpenApiUpdateVO {
    @ApiModelProperty(value = "api")
    @NotEmpty(message = "matchPath is empty")
    private String matchPath;
    @ApiModelProperty(value = " *- SYS_REQUEST_METHOD")
    private String method;
    @ApiModelProperty(value = "api")
    private String apiDesc;
    /**
     * Status has no range check, so values other than 0 and 1 pass validation.
     */
    @ApiModelProperty(value = "状态  0-无效 1-有效")
    private Integer status;

}
