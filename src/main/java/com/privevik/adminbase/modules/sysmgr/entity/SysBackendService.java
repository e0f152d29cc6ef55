/*
 * Maps one backend-service matching rule (resource code, request path, HTTP method, permission and
 * type) as a MyBatis-Plus entity for the sys_backend_service table. Lombok generates getters,
 * setters that return this so calls can be chained, equals, hashCode and toString. Swagger
 * annotations describe each field in the API docs, and Jackson formats the two timestamps when
 * writing JSON.
 */
package com.privevik.adminbase.modules.sysmgr.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 后端服务匹配
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@ApiModel(value = "SysBackendService对象", description = "后端服务匹配（sys_backend_service）")
public class SysBackendService implements Serializable {
    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so leave it null on insert.
     */
    @ApiModelProperty(value = "匹配规则标识")
    @TableId(value = "service_id", type = IdType.AUTO)
    private Long serviceId;

    @ApiModelProperty(value = "资源编码")
    private String resourceCode;

    @ApiModelProperty(value = "匹配地址")
    private String matchPath;

    /**
     * A value of * means the rule applies to every request method.
     */
    @ApiModelProperty(value = "提交方式 *-代表所有， 参考： SYS_REQUEST_METHOD")
    private String method;

    @ApiModelProperty(value = "权限字符串")
    private Integer permission;

    @ApiModelProperty(value = "状态  1-正常 0-冻结 2-删除")
    @TableLogic
    private Integer status;

    /**
     * Separate from status: this freezes or enables the service without the logical-delete
     * handling.
     */
    @ApiModelProperty(value = "0-冻结，1 - 正常")
    private Integer serviceStatus;

    @ApiModelProperty(value = "0 - 系统预置API，1 - 用户缺省赋予API，2 - 用户创建API")
    private Integer serviceType;

    @ApiModelProperty(value = "描述")
    private String description;

    @ApiModelProperty(value = "创建人")
    private Long createdBy;

    /**
     * The pattern and GMT+8 zone apply only to JSON output, not to how the column is stored.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间")
    private Date createdTime;

    @ApiModelProperty(value = "修改人")
    private Long modifiedBy;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "修改时间")
    private Date modifiedTime;
}
