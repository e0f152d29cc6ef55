/*
 * Exposes REST endpoints under /sysmgr/sysUser to create, delete, update, read and search user
 * records through ISysUserService, wrapping each result in Response.success. The create endpoint
 * and both update endpoints validate their bodies with @Valid, so a constraint failure stops the
 * request before the service is reached. One update route picks its record by path id. The other
 * takes only a body and calls the single-argument service overload.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserUpdateVO;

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
@Api(tags = "SysUser", value = "用户信息", description = "用户信息")
@RequestMapping("/sysmgr/sysUser")
public class SysUserController {

    @Resource
    public ISysUserService sysUserService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_user")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysUserCreateVO sysUserCreateVO) {
        return Response.success(sysUserService.addSysUser(sysUserCreateVO));
    }
    @ApiOperation(value = "删除", notes = "根据主键id删除sys_user数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysUserService.deleteSysUser(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysUser数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @Valid @RequestBody SysUserUpdateVO sysUserUpdateVO) {
        return Response.success(sysUserService.updateSysUser(id, sysUserUpdateVO));
    }

    @ApiOperation(value = "更新", notes = "根据登录用户名更新名称")
    @PutMapping("/")
    public Response update(@Valid @RequestBody SysUserUpdateVO sysUserUpdateVO) {
        return Response.success(sysUserService.updateSysUser(sysUserUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysUser数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysUserService.getSysUser(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysUser所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysUserService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysUser数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysUserQueryVO sysUserQueryVO) {
        return Response.success(sysUserService.getSysUserList(sysUserQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysUser数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysUserQueryVO sysUserQueryVO) {
        return Response.success(sysUserService.getSysUserPage(pageNow, pageSize, sysUserQueryVO));
    }

}
