/*
 * Transfers one item of a dictionary: the dictCode of its dictionary, its own itemCode and value,
 * a tip and a description, a default flag and a sort order, plus creator and modifier ids with
 * their times.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 字典项
 */
@Data
@Accessors(chain = true)
@ApiModel("SysDictItemDTO对象")
public class SysDictItemDTO {
    @ApiModelProperty("字典项标识")
    private Long itemId;

    @ApiModelProperty("字典编码")
    private String dictCode;

    @ApiModelProperty("字典项编码")
    private String itemCode;

    @ApiModelProperty("字典项值")
    private String itemValue;

    @ApiModelProperty("字典项提示")
    private String itemTip;

    @ApiModelProperty("字典项描述")
    private String itemDesc;

    /**
     * Marks the default item; like the other yes/no fields, it is an Integer flag.
     */
    @ApiModelProperty("是否默认")
    private Integer isDefault;

    /**
     * Sort position of the item within its dictionary.
     */
    @ApiModelProperty("排序")
    private Integer listOrder;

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
