/*
 * Transfers a configuration group with its code, name, description and a flag for whether it may
 * be modified. Dates serialize as yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 配置分组
 */
@Data
@Accessors(chain = true)
@ApiModel("SysConfigGroupDTO对象")
public class SysConfigGroupDTO {
    @ApiModelProperty("分组标识")
    private Long groupId;

    /**
     * Code that identifies the group; SysConfigDTO carries a field of the same name.
     */
    @ApiModelProperty("分组编码")
    private String groupCode;

    @ApiModelProperty("分组名称")
    private String groupName;

    @ApiModelProperty("分组描述")
    private String groupDesc;

    @ApiModelProperty("是否可修改")
    private Integer canModify;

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
