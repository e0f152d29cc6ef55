/*
 * Holds one optional keyword for searching API entries, read through a getter and null when
 * absent.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;

@ApiModel(value = "SysOpenApiQueryVO对象")
@Getter
public class SysOpenApiQueryVO {
    @ApiModelProperty(value = "关键字")
    private String keyword;

}
