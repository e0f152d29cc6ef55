/*
 * Read-only view of a single configuration item, tied to its group by groupCode rather than by
 * group id. It holds the stored value, a display name for that value, a description and a sort
 * position. It also holds the input type and range that decide how the value is edited.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysConfigVO对象")
public class SysConfigVO {

    @ApiModelProperty("配置项标识")
    private Long configId;

    @ApiModelProperty("分组编码")
    private String groupCode;

    @ApiModelProperty("配置编码")
    private String configCode;

    @ApiModelProperty("配置值")
    private String configValue;

    @ApiModelProperty("配置值名称")
    private String configValueName;

    @ApiModelProperty("配置描述")
    private String configDesc;

    /**
     * Expected codes come from SYS_INPUT_TYPE, such as number, singleline, multiline, pulldown,
     * checkbox or radiobox; nothing in this class checks that the value is one of them.
     */
    @ApiModelProperty(value = "输入类型，参考 SYS_INPUT_TYPE"
            + ", number 整数、singleline  单行输入、multiline  多行输入、pulldown下拉、checkbox 多选按钮、radiobox  单选按钮 ")
    private String inputType;

    /**
     * inputScope is free text describing the allowed input values; this class does not define or
     * parse its format.
     */
    @ApiModelProperty("输入值范围")
    private String inputScope;

    /**
     * listOrder is the item's sort position within its group.
     */
    @ApiModelProperty("排序")
    private Integer listOrder;

    public Long getConfigId() {
        return configId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getConfigCode() {
        return configCode;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getConfigValueName() {
        return configValueName;
    }

    public String getConfigDesc() {
        return configDesc;
    }

    public String getInputType() {
        return inputType;
    }

    public String getInputScope() {
        return inputScope;
    }

    public Integer getListOrder() {
        return listOrder;
    }
}
