/*
 * Transfers a dictionary: a code, name, tip and description, the code of a parent dictionary, and
 * a modifiable flag. Lombok supplies getters, chained setters, equals, hashCode and toString.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 字典
 */
@Data
@Accessors(chain = true)
@ApiModel("SysDictDTO对象")
public class SysDictDTO {
    @ApiModelProperty("字典标识")
    private Long dictId;

    /**
     * Code of the parent dictionary, in the same form as dictCode.
     */
    @ApiModelProperty("父字典编码")
    private String parentCode;

    /**
     * Dictionary code; SysDictItemDTO items carry the same field to name their dictionary.
     */
    @ApiModelProperty("字典编码")
    private String dictCode;

    @ApiModelProperty("字典名称")
    private String dictName;

    @ApiModelProperty("字典提示")
    private String dictTip;

    @ApiModelProperty("字典描述")
    private String dictDesc;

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
