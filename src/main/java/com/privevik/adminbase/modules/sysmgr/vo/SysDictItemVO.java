/*
 * Read-only view of one dictionary entry. The entry belongs to the dictionary named by dictCode
 * and is identified within it by itemCode. It also carries the entry's value, description, default
 * flag and sort position.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysDictItemVO对象")
public class SysDictItemVO {

    @ApiModelProperty("配置项标识")
    private Long itemId;

    @ApiModelProperty("配置编码")
    private String dictCode;

    @ApiModelProperty("配置项编码")
    private String itemCode;

    @ApiModelProperty("配置项值")
    private String itemValue;

    @ApiModelProperty("配置项描述")
    private String itemDesc;

    /**
     * isDefault is 1 when this item is the default choice and 0 otherwise, per its description.
     * The Integer type still allows null or other numbers, and nothing here prevents several items
     * being marked default.
     */
    @ApiModelProperty("是否默认值，0-否 1-是")
    private Integer isDefault;

    @ApiModelProperty("排序")
    private Integer listOrder;

    public Long getItemId() {
        return itemId;
    }

    public String getDictCode() {
        return dictCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getListOrder() {
        return listOrder;
    }
}
