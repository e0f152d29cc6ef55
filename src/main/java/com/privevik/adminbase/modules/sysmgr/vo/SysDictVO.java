/*
 * Read-only view of a dictionary header, carrying its id, its own code, the code of a parent
 * dictionary, its name, a tip shown in the UI, its description and a canModify flag.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysDictVO对象")
public class SysDictVO {

    @ApiModelProperty("字典标识")
    private Long dictId;

    /**
     * parentCode refers to another dictionary by its code rather than by dictId, so nesting
     * between dictionaries is expressed through codes.
     */
    @ApiModelProperty("父字典编码")
    private String parentCode;

    @ApiModelProperty("字典编码")
    private String dictCode;

    @ApiModelProperty("字典名称")
    private String dictName;

    @ApiModelProperty("字典提示，用于界面显示")
    private String dictTip;

    @ApiModelProperty("字典描述")
    private String dictDesc;

    @ApiModelProperty("是否允许在界面上修改配置项的值")
    private Integer canModify;

    public Long getDictId() {
        return dictId;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getDictCode() {
        return dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictTip() {
        return dictTip;
    }

    public String getDictDesc() {
        return dictDesc;
    }

    public Integer getCanModify() {
        return canModify;
    }
}
