/*
 * Exposes read and delete endpoints under /sysmgr/sysUserCurrentTenant over
 * ISysUserCurrentTenantService, with each result wrapped in Response.success. No create or update
 * route is mapped here. Through this controller, records can be looked up, listed, filtered, paged
 * and removed by id, but not written.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserCurrentTenantService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserCurrentTenantQueryVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "SysUserCurrentTenant")
@RequestMapping("/sysmgr/sysUserCurrentTenant")
public class SysUserCurrentTenantController {

    @Resource
    public ISysUserCurrentTenantService sysUserCurrentTenantService;

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_user_current_tenant数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysUserCurrentTenantService.deleteSysUserCurrentTenant(id));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysUserCurrentTenant数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysUserCurrentTenantService.getSysUserCurrentTenant(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysUserCurrentTenant所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysUserCurrentTenantService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysUserCurrentTenant数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysUserCurrentTenantQueryVO sysUserCurrentTenantQueryVO) {
        return Response.success(sysUserCurrentTenantService.getSysUserCurrentTenantList(sysUserCurrentTenantQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysUserCurrentTenant数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysUserCurrentTenantQueryVO sysUserCurrentTenantQueryVO) {
        return Response.success(sysUserCurrentTenantService.getSysUserCurrentTenantPage(pageNow, pageSize, sysUserCurrentTenantQueryVO));
    }

}
