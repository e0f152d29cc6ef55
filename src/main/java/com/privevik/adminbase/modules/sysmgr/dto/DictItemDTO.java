/*
 * Serializable Lombok @Data bean for one dictionary entry: code, value, default flag, description
 * and sort order, each labelled for Swagger documentation.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * (SysDictItem)表实体类
 *
*/
@Data
public class DictItemDTO implements Serializable {

    @ApiModelProperty("字典编码")
    private String itemCode;

    @ApiModelProperty("字典值")
    private String itemValue;

    @ApiModelProperty("是否默认值，0-否 1-是")
    private Integer isDefault;

    @ApiModelProperty("字典值描述")
    private String itemDesc;

    @ApiModelProperty("排序")
    private Integer listOrder;


}
