/*
 * Provides REST create, read, update, delete and query endpoints for roles under /sysmgr/sysRole.
 * Each handler passes its input to ISysRoleService and wraps the result with Response.success.
 * listAll is the only handler that builds a query object itself, filling a SysRoleListVO from
 * optional tenant and user query parameters.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysRoleService;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleListVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleUpdateVO;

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

@RestController
@Api(tags = "SysRole", value = "角色信息", description = "角色信息")
@RequestMapping("/sysmgr/sysRole")
public class SysRoleController {
    @Resource
    public ISysRoleService sysRoleService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_role")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysRoleCreateVO sysRoleCreateVO) {
        return Response.success(sysRoleService.addSysRole(sysRoleCreateVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_role数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysRoleService.deleteSysRole(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysRole数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysRoleUpdateVO sysRoleUpdateVO) {
        return Response.success(sysRoleService.updateSysRole(id, sysRoleUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysRole数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysRoleService.getSysRole(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysRole所有数据")
    @GetMapping("/")
    public Response listAll(@RequestParam(required = false) Long tenantId, @RequestParam(required = false) Long userId) {
        SysRoleListVO sysRoleListVO = new SysRoleListVO();
        sysRoleListVO.setTenantId(tenantId);
        sysRoleListVO.setUserId(userId);
        return Response.success(sysRoleService.getRoles(sysRoleListVO));
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysRole数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysRoleQueryVO sysRoleQueryVO) {
        return Response.success(sysRoleService.getSysRoleList(sysRoleQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysRole数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysRoleQueryVO sysRoleQueryVO) {
        return Response.success(sysRoleService.getSysRolePage(pageNow, pageSize, sysRoleQueryVO));
    }
}
