/*
 * Manages external-application records at /sysmgr/sysExternalApp, routing each request to
 * ISysExternalAppService and wrapping the returned value in Response.success. It binds a distinct
 * request type per purpose: SysExternalAppCreateVO for creation, SysExternalAppUpdateVO for
 * updates, and SysExternalAppQueryVO for both list and page filters. Input flows from HTTP binding
 * straight to the service with no transformation in between.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysExternalAppService;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppUpdateVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.validation.Valid;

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
 * 外部应用 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "SysExternalApp", value = "外部应用", description = "外部应用")
@RequestMapping("/sysmgr/sysExternalApp")
public class SysExternalAppController {

    @Resource
    public ISysExternalAppService sysExternalAppService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_external_app")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysExternalAppCreateVO sysExternalAppCreateVO) {
        // Only this create type is checked with @Valid. A constraint failure stops the request
        // before the service call.
        return Response.success(sysExternalAppService.addSysExternalApp(sysExternalAppCreateVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_external_app数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysExternalAppService.deleteSysExternalApp(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysExternalApp数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysExternalAppUpdateVO sysExternalAppUpdateVO) {
        return Response.success(sysExternalAppService.updateSysExternalApp(id, sysExternalAppUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysExternalApp数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysExternalAppService.getSysExternalApp(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysExternalApp所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysExternalAppService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysExternalApp数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysExternalAppQueryVO sysExternalAppQueryVO) {
        // The same query type drives both this unpaged list and the paged variant below, so a
        // filter field added to it affects both routes.
        return Response.success(sysExternalAppService.getSysExternalAppList(sysExternalAppQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysExternalApp数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow,
                             @RequestParam(required = false) Integer pageSize,
                             @RequestBody SysExternalAppQueryVO sysExternalAppQueryVO) {
        // A missing pageNow or pageSize is passed as null, and how that is interpreted is left to
        // getSysExternalAppPage.
        return Response.success(sysExternalAppService.getSysExternalAppPage(pageNow, pageSize, sysExternalAppQueryVO));
    }
}
