/*
 * Lombok @Data carries one configuration entry: code, value, display name of the value,
 * description and sort order, with Swagger field labels.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class ConfigItemDTO {

    @ApiModelProperty("配置编码")
    private String configCode;

    @ApiModelProperty("配置值")
    private String configValue;

    @ApiModelProperty("配置值名称")
    private String configValueName;

    @ApiModelProperty("配置描述")
    private String configDesc;

    @ApiModelProperty("排序")
    private Integer listOrder;


}
