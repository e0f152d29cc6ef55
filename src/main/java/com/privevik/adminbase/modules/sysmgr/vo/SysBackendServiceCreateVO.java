/*
 * Request body for creating a backend-service entry. Resource code, match path and method must be
 * non-empty under bean validation, while permission and description are optional. The class
 * declares only getters.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;

@ApiModel(value = "SysBackendServiceCreateVO对象")
public class SysBackendServiceCreateVO {

    @ApiModelProperty("资源编码")
    @NotEmpty(message = "resourceCode is empty")
    private String resourceCode;

    @ApiModelProperty("匹配地址")
    @NotEmpty(message = "matchPath is empty")
    private String matchPath;

    /**
     * Per its description, "*" stands for every request method, and the allowed codes are listed
     * under SYS_REQUEST_METHOD.
     */
    @ApiModelProperty(value = "提交方式 *-代表所有， 参考： SYS_REQUEST_METHOD")
    @NotEmpty(message = "method is empty")
    private String method;

    @ApiModelProperty("权限字符串")
    private Integer permission;

    @ApiModelProperty("描述")
    private String description;


    public String getResourceCode() {
        return resourceCode;
    }

    public String getMatchPath() {
        return matchPath;
    }

    public String getMethod() {
        return method;
    }

    public Integer getPermission() {
        return permission;
    }

    public String getDescription() {
        return description;
    }
}
