/*
 * Mutable record of one user operation for logging. Lombok supplies accessors, toString and
 * equals/hashCode over all four fields, and none of the fields is validated.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ApiModel(value = "SysOperationLogCreateVO对象")
@Data
@EqualsAndHashCode
@ToString
public class SysOperationLogCreateVO {
    @ApiModelProperty(value = "会员名")
    private String userName;
    @ApiModelProperty(value = "操作IP")
    private String loginIp;
    @ApiModelProperty(value = "操作类型")
    private String operType;
    /**
     * Plain string; nothing here checks that the content is valid JSON.
     */
    @ApiModelProperty(value = "操作内容，json格式")
    private String operContent;

}
