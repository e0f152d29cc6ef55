/*
 * Exposes config-group records over HTTP under /sysmgr/sysConfigGroup, with each handler passing
 * its path, query or body input straight to ISysConfigGroupService and wrapping the service's
 * return value in Response.success. Spring's dispatcher routes a request into one of these
 * methods, which then calls the single injected service. The controller holds no state of its own
 * beyond that reference. Create, read, update and delete are keyed by a Long id, and two POST
 * routes take a filter object as the body for list and paged queries.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigGroupService;
import com.privevik.adminbase.modules.sysmgr.vo.SysConfigGroupVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 配置组信息 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "SysConfigGroup", value = "配置组信息", description = "配置组信息")
@RequestMapping("/sysmgr/sysConfigGroup")
public class SysConfigGroupController {

    /**
     * Field injection fills this public service reference after construction, so it stays null if
     * the class is instantiated outside the Spring container.
     */
    @Autowired
    public ISysConfigGroupService sysConfigGroupService;

    /**
     * POST and GET both map to '/', so the HTTP method alone decides whether a request creates a
     * record or lists all of them.
     */
    @ApiOperation(value = "新增", notes = "新增记录到sys_config_group")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysConfigGroupVO sysConfigGroupVO) {
        // @Valid makes Spring run Bean Validation on the body before this line runs. If a field
        // fails, the request ends with a validation exception and the service is never called.
        return Response.success(sysConfigGroupService.addSysConfigGroup(sysConfigGroupVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_config_group数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysConfigGroupService.deleteSysConfigGroup(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysConfigGroup数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysConfigGroupVO sysConfigGroupVO) {
        return Response.success(sysConfigGroupService.updateSysConfigGroup(id, sysConfigGroupVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysConfigGroup数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysConfigGroupService.getSysConfigGroup(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysConfigGroup所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysConfigGroupService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysConfigGroup数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysConfigGroupVO sysConfigGroupVO) {
        return Response.success(sysConfigGroupService.getSysConfigGroupList(sysConfigGroupVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysConfigGroup数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow,
                             @RequestParam(required = false) Integer pageSize,
                             @RequestBody SysConfigGroupVO sysConfigGroupVO) {
        return Response.success(sysConfigGroupService.getSysConfigGroupPage(pageNow, pageSize, sysConfigGroupVO));
    }
}
