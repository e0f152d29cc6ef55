/*
 * Request body for registering an API entry. When validated, path, method and name must each be
 * non-null and non-empty, while the description is optional.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;

import lombok.Getter;

@ApiModel(value = "SysOpenApiCreateVO对象")
@Getter
public class SysOpenApiCreateVO {
    @ApiModelProperty(value = "api")
    @NotEmpty(message = "matchPath is empty")
    private String matchPath;
    /**
     * The method text is only checked for emptiness, not against the listed set of request
     * methods.
     */
    @ApiModelProperty(value = " *- SYS_REQUEST_METHOD")
    @NotEmpty(message = "method is empty")
    private String method;
    @ApiModelProperty(value = "api")
    @NotEmpty(message = "apiName is empty")
    private String apiName;
    @ApiModelProperty(value = "api")
    private String apiDesc;

}
