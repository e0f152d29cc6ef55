/*
 * Read-only view of a configuration group. It carries the group's id, code, name and description,
 * plus a canModify flag telling whether the group's values may be edited in the UI.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SysConfigGroupVO对象")
public class SysConfigGroupVO {

    @ApiModelProperty("分组标识")
    private Long groupId;

    @ApiModelProperty("分组编码")
    private String groupCode;

    @ApiModelProperty("分组名称")
    private String groupName;

    @ApiModelProperty("分组描述")
    private String groupDesc;

    /**
     * This is an Integer flag rather than a boolean, so it may also be null or hold another
     * number; nothing here restricts it.
     */
    @ApiModelProperty("是否允许在界面上修改配置项的值")
    private Integer canModify;

    public Long getGroupId() {
        return groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public Integer getCanModify() {
        return canModify;
    }
}
