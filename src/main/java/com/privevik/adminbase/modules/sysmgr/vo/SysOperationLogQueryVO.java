/*
 * Filter criteria for searching operation logs, read through getters only. Every field is optional
 * and no validation applies.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Getter;

@ApiModel(value = "SysOperationLogQueryVO对象")
@Getter
public class SysOperationLogQueryVO {
    @ApiModelProperty(value = "会员标识")
    private Long userId;
    @ApiModelProperty(value = "会员名")
    private String userName;
    @ApiModelProperty(value = "租户编码")
    private String tenantCode;
    @ApiModelProperty(value = "操作IP")
    private String loginIp;
    @ApiModelProperty(value = "操作类型")
    private String operType;
    @ApiModelProperty(value = "操作内容，json格式")
    private String operContent;
    /**
     * Date text must match the yyyy-MM-dd HH:mm:ss pattern and is read in GMT+8, so a value
     * missing the seconds part fails to parse.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

}
