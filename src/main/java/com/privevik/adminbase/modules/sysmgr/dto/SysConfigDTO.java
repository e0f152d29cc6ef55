/*
 * Transfers one configuration item: a value stored under a group code and a configuration code,
 * with a display name, a description, the input type and allowed input range for editing, and a
 * sort order. Setters chain, as in new SysConfigDTO().setGroupCode(g).setConfigCode(c).
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * 配置
 */
@Data
@Accessors(chain = true)
@ApiModel("SysConfigDTO对象")
public class SysConfigDTO {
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

    @ApiModelProperty("输入类型")
    private String inputType;

    @ApiModelProperty("输入值范围")
    private String inputScope;

    /**
     * Sort position among the items; as an Integer it can be left null.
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
