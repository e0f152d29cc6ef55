/*
 * Carries a backend service entry between layers and API callers: a path pattern and HTTP method
 * tied to a resource code, with its permission, status and service type. Lombok generates
 * accessors whose setters return this, so the values can be set in one chained expression.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 后台服务
 */
@Data
@Accessors(chain = true)
@ApiModel("SysBackendServiceDTO对象")
public class SysBackendServiceDTO {
    @ApiModelProperty("服务标识")
    private Long serviceId;

    @ApiModelProperty("资源编码")
    private String resourceCode;

    @ApiModelProperty("匹配路径")
    private String matchPath;

    @ApiModelProperty("请求方法")
    private String method;

    @ApiModelProperty("权限")
    private Integer permission;

    /**
     * 1 means normal and 0 means frozen; serviceType uses 0 for management, 1 for default and 2
     * for common.
     */
    @ApiModelProperty("状态 1-正常 0-冻结")
    private Integer status;

    @ApiModelProperty("服务类型 0-管理类 1-默认类 2-公用类")
    private Integer serviceType;

    @ApiModelProperty("描述")
    private String description;

    @ApiModelProperty("创建人")
    private Long createdBy;

    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @ApiModelProperty("修改人")
    private Long modifiedBy;

    @ApiModelProperty("修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
}
