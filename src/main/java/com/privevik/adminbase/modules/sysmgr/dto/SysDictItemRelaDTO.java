/*
 * Transfers a link between two dictionary items. A primary pair of dictionary and item codes
 * points to a sub pair of dictionary and item codes, ordered by listOrder. Each side is named by
 * codes, not by ids.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 字典项关联
 */
@Data
@Accessors(chain = true)
@ApiModel("SysDictItemRelaDTO对象")
public class SysDictItemRelaDTO {
    @ApiModelProperty("关联标识")
    private Long relaId;

    /**
     * The dictionary code and the item code together name the primary item; the sub side follows
     * the same pattern.
     */
    @ApiModelProperty("主字典编码")
    private String primaryDictCode;

    @ApiModelProperty("主字典项编码")
    private String primaryItemCode;

    @ApiModelProperty("子字典编码")
    private String subDictCode;

    @ApiModelProperty("子字典项编码")
    private String subItemCode;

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
