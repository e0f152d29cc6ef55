/*
 * Maps one grouped configuration entry (group code, config code, value and display name) as a
 * MyBatis-Plus entity for the sys_config table. It also stores how a form should edit the value:
 * an input type, an allowed value range and a sort order. Lombok generates chained setters,
 * getters, equals, hashCode and toString, and Jackson formats the timestamps in JSON.
 */
package com.privevik.adminbase.modules.sysmgr.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 配置表
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@ApiModel(value = "SysConfig对象", description = "配置表（sys_config）")
public class SysConfig implements Serializable {
    /**
     * The database assigns this auto-increment key on insert.
     */
    @ApiModelProperty(value = "配置项标识")
    @TableId(value = "config_id", type = IdType.AUTO)
    private Long configId;

    @ApiModelProperty(value = "分组编码")
    private String groupCode;

    @ApiModelProperty(value = "配置编码")
    private String configCode;

    @ApiModelProperty(value = "配置值")
    private String configValue;

    @ApiModelProperty(value = "配置值名称")
    private String configValueName;

    @ApiModelProperty(value = "配置描述")
    private String configDesc;

    /**
     * This picks the form control, such as number, single or multi-line text, dropdown, checkbox
     * or radio, that edits configValue.
     */
    @ApiModelProperty(value = "输入类型，参考 SYS_INPUT_TYPE, number 整数、singleline  单行输入、multiline  多行输入、pulldown下拉、checkbox 多选按钮、radiobox  单选按钮 ")
    private String inputType;

    /**
     * The range of values the chosen control may accept.
     */
    @ApiModelProperty(value = "输入值范围")
    private String inputScope;

    @ApiModelProperty(value = "排序")
    private Integer listOrder;

    /**
     * This is the logical-delete column, so MyBatis-Plus deletes update it instead of removing the
     * row, and its queries leave those rows out.
     */
    @ApiModelProperty(value = "状态  0-无效 1-有效")
    @TableLogic
    private Integer status;

    @ApiModelProperty(value = "创建人")
    private Long createdBy;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间")
    private Date createdTime;

    @ApiModelProperty(value = "修改人")
    private Long modifiedBy;

    /**
     * The same JSON-only GMT+8 format as createdTime.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "修改时间")
    private Date modifiedTime;
}
