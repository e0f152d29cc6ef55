/*
 * Filter for listing backend-service entries by resource code, match path and method; no field
 * carries a validation constraint, so any of them may be null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysBackendServiceQueryVO对象")
public class SysBackendServiceQueryVO {

    @ApiModelProperty("资源编码")
    private String resourceCode;

    @ApiModelProperty("匹配地址")
    private String matchPath;

    /**
     * "*" denotes all methods, as for creation.
     */
    @ApiModelProperty(value = "提交方式 *-代表所有， 参考： SYS_REQUEST_METHOD")
    private String method;

    public String getResourceCode() {
        return resourceCode;
    }

    public String getMatchPath() {
        return matchPath;
    }

    public String getMethod() {
        return method;
    }
}
