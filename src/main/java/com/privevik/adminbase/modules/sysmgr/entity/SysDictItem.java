/*
 * Maps one row of sys_dict_item, one entry of a dictionary, to a MyBatis-Plus entity with Lombok
 * accessors and chained setters. The entry names its dictionary by dictCode rather than by dictId,
 * and listOrder and isDefault are plain columns that queries and callers must apply themselves to
 * sort entries and pick the default.
 */
package com.privevik.adminbase.modules.sysmgr.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 字典项表
 */
@Data
@Accessors(chain = true)
@TableName("sys_dict_item")
@ApiModel(value = "SysDictItem对象", description = "字典项表（sys_dict_item）")
public class SysDictItem implements Serializable {
    /**
     * IdType.AUTO: the database generates itemId on insert, and MyBatis-Plus writes it back into
     * the object.
     */
    @ApiModelProperty(value = "字典项标识")
    @TableId(value = "item_id", type = IdType.AUTO)
    private Long itemId;

    @ApiModelProperty(value = "字典编码")
    private String dictCode;

    @ApiModelProperty(value = "字典项编码")
    private String itemCode;

    @ApiModelProperty(value = "字典项值")
    private String itemValue;

    @ApiModelProperty(value = "字典项提示")
    private String itemTip;

    @ApiModelProperty(value = "字典项描述")
    private String itemDesc;

    @ApiModelProperty(value = "是否默认 0-否 1-是")
    private Integer isDefault;

    @ApiModelProperty(value = "排序")
    private Integer listOrder;

    /**
     * Logical delete column: MyBatis-Plus deletes rewrite it instead of removing the row, and its
     * generated selects skip rows that hold the deleted value.
     */
    @ApiModelProperty(value = "状态  0-无效 1-有效 2-删除")
    @TableLogic
    private Integer status;

    @ApiModelProperty(value = "创建人")
    private Long createdBy;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdTime;

    @ApiModelProperty(value = "修改人")
    private Long modifiedBy;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date modifiedTime;
}
