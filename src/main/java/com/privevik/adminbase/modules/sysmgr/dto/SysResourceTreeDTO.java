/*
 * Adds a list of child nodes of the same type to a resource, forming a tree; equals, hashCode and
 * toString also cover the inherited SysResourceDTO fields.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 资源树: a resource with its child resources.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@ApiModel("SysResourceTreeDTO对象")
public class SysResourceTreeDTO extends SysResourceDTO {
    @ApiModelProperty("子资源")
    private List<SysResourceTreeDTO> children;
}
