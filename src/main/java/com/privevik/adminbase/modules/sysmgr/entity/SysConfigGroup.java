/*
 * Maps one row of sys_config_group to an entity that MyBatis-Plus reads and writes and Jackson
 * turns into JSON; Lombok supplies the accessors, and its setters return the object so calls can
 * be chained.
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
 * 配置分组表
 */
@Data
@Accessors(chain = true)
@TableName("sys_config_group")
@ApiModel(value = "SysConfigGroup对象", description = "配置分组表（sys_config_group）")
public class SysConfigGroup implements Serializable {
    /**
     * With IdType.AUTO the database assigns the key on insert, and MyBatis-Plus copies it back
     * into this field.
     */
    @ApiModelProperty(value = "分组标识")
    @TableId(value = "group_id", type = IdType.AUTO)
    private Long groupId;

    @ApiModelProperty(value = "分组编码")
    private String groupCode;

    @ApiModelProperty(value = "分组名称")
    private String groupName;

    @ApiModelProperty(value = "分组描述")
    private String groupDesc;

    @ApiModelProperty(value = "是否可修改 0-否 1-是")
    private Integer canModify;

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
