/*
 * Read-only view of a link between two dictionary items. A primary dictionary code plus item code
 * is paired with a sub dictionary code plus item code, so an item in one dictionary can be
 * associated with items in another. relaId identifies the link and listOrder gives its position.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysDictItemRelaVO对象")
public class SysDictItemRelaVO {

    @ApiModelProperty("关联标识")
    private Long relaId;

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

    public Long getRelaId() {
        return relaId;
    }

    public String getPrimaryDictCode() {
        return primaryDictCode;
    }

    public String getPrimaryItemCode() {
        return primaryItemCode;
    }

    public String getSubDictCode() {
        return subDictCode;
    }

    public String getSubItemCode() {
        return subItemCode;
    }

    public Integer getListOrder() {
        return listOrder;
    }
}
