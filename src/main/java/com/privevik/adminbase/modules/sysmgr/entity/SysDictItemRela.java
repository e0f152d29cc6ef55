/*
 * Maps one row of sys_dict_item_rela, which pairs an item of one dictionary with an item of
 * another, to a MyBatis-Plus entity with Lombok accessors and chained setters. Each side is
 * identified by a dictionary code plus an item code, not by a numeric itemId, so renaming either
 * code in sys_dict_item leaves this row naming the old one.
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
 * 字典项关联表
 */
@Data
@Accessors(chain = true)
@TableName("sys_dict_item_rela")
@ApiModel(value = "SysDictItemRela对象", description = "字典项关联表（sys_dict_item_rela）")
public class SysDictItemRela implements Serializable {
    @ApiModelProperty(value = "关联标识")
    @TableId(value = "rela_id", type = IdType.AUTO)
    private Long relaId;

    @ApiModelProperty(value = "主字典编码")
    private String primaryDictCode;

    @ApiModelProperty(value = "主字典项编码")
    private String primaryItemCode;

    @ApiModelProperty(value = "子字典编码")
    private String subDictCode;

    @ApiModelProperty(value = "子字典项编码")
    private String subItemCode;

    @ApiModelProperty(value = "排序")
    private Integer listOrder;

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
