/*
 * Holds one open-API entry: a path pattern, request method, name, description and status, plus who
 * created it and when it was created and changed. Lombok generates the accessors, and the setters
 * chain.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * @Description: 开放API信息SysOpenApiDTO对象
 */
@Data
@Accessors(chain = true)
@ApiModel("SysOpenApiDTO对象")
public class SysOpenApiDTO {

    @ApiModelProperty("api")
    private Long apiId;

    @ApiModelProperty("api")
    private String matchPath;

    @ApiModelProperty(" *- SYS_REQUEST_METHOD")
    private String method;

    @ApiModelProperty("apiName")
    private String apiName;

    @ApiModelProperty("api")
    private String apiDesc;

    /**
     * As an Integer, status can be null when unset instead of defaulting to 0.
     */
    @ApiModelProperty("  0- 1-")
    private Integer status;

    private Long createdBy;

    /**
     * Both audit times use the same pattern and the fixed GMT+8 zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;


}
