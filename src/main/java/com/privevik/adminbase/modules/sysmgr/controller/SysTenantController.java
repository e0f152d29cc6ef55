/*
 * Exposes REST endpoints under /sysmgr/sysTenant to create, delete, update, read and search tenant
 * records. Each endpoint hands its input to ISysTenantService and wraps the result in
 * Response.success. Input arrives as path ids, optional paging query parameters or JSON bodies
 * bound to the create, update and query VOs. The only logic of its own is in the paged search,
 * which picks one of two service methods depending on whether the query names a user.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantUpdateVO;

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
@Api(tags = "SysTenant", value = "租户信息", description = "租户信息")
@RequestMapping("/sysmgr/sysTenant")
public class SysTenantController {

    @Resource
    public ISysTenantService sysTenantService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_tenant")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysTenantCreateVO sysTenantCreateVO) {
        return Response.success(sysTenantService.addSysTenant(sysTenantCreateVO));
    }
    @ApiOperation(value = "删除", notes = "根据主键id删除sys_tenant数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysTenantService.deleteSysTenant(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysTenant数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysTenantUpdateVO sysTenantUpdateVO) {
        return Response.success(sysTenantService.updateSysTenant(id, sysTenantUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysTenant数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        // The same "/{id}" path also serves DELETE and PUT; Spring tells the three apart by HTTP
        // method.
        return Response.success(sysTenantService.getSysTenant(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysTenant所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysTenantService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysTenant数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysTenantQueryVO sysTenantQueryVO) {
        return Response.success(sysTenantService.getSysTenantList(sysTenantQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysTenant数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysTenantQueryVO sysTenantQueryVO) {
        // The body is required by default, so the query VO is never null here. A userId picks the
        // role-aware page query: body {"userId":5} with pageNow=2&pageSize=10 goes to
        // getSysTenantWithRolesPage, while body {} falls through to getSysTenantPage. pageNow and
        // pageSize may both be null and are passed on unchanged.
        if (sysTenantQueryVO.getUserId() != null) {
            return Response.success(sysTenantService.getSysTenantWithRolesPage(pageNow, pageSize, sysTenantQueryVO));
        }
        return Response.success(sysTenantService.getSysTenantPage(pageNow, pageSize, sysTenantQueryVO));
    }

}
