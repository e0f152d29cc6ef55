/*
 * Request body for updating a backend-service entry. Unlike the create body, it carries no
 * resource code but adds a status. Match path and method must be non-empty when validated, and
 * permission, status and description are optional.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;

@ApiModel(value = "SysBackendServiceUpdateVO对象")
public class SysBackendServiceUpdateVO {

    @ApiModelProperty("匹配地址")
    @NotEmpty(message = "matchPath is empty")
    private String matchPath;

    /**
     * Status is 0 for invalid and 1 for valid, per its description; no constraint here enforces
     * that range or rejects null.
     */
    @ApiModelProperty("状态  0-无效 1-有效")
    private Integer status;

    @ApiModelProperty(value = "提交方式 *-代表所有， 参考： SYS_REQUEST_METHOD")
    @NotEmpty(message = "method is empty")
    private String method;

    @ApiModelProperty("权限字符串")
    private Integer permission;

    @ApiModelProperty("描述")
    private String description;


    public String getMatchPath() {
        return matchPath;
    }

    public Integer getStatus() {
        return status;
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
