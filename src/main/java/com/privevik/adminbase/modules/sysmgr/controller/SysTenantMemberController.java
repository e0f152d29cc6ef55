/*
 * Exposes REST endpoints under /sysmgr/sysTenantMember that manage the links between users and
 * tenants. Each endpoint hands its input to ISysTenantMemberService and wraps the result with
 * Response.success. A member can be added on its own or together with roles. A member can be
 * removed by primary key, by a tenant id and user id pair, or in bulk from a list of such pairs.
 * Reads cover one record, all records, a filtered list and a filtered page. Endpoints that share a
 * path, such as "/" and "/{id}", are told apart by HTTP method.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantMemberService;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberCreateWithRolesVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberDeleteVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberUpdateVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
@Api(tags = "SysTenantMember", value = "租户用户", description = "租户用户")
@RequestMapping("/sysmgr/sysTenantMember")
public class SysTenantMemberController {

    @Resource
    public ISysTenantMemberService sysTenantMemberService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_tenant_member")
    @PostMapping("/addWithRoles")
    public Response addWithRoles(@Valid @RequestBody SysTenantMemberCreateWithRolesVO sysTenantMemberCreateWithRolesVO) {
        return Response.success(sysTenantMemberService.addSysTenantMemberWithRoles(sysTenantMemberCreateWithRolesVO));
    }

    @ApiOperation(value = "新增", notes = "新增记录到sys_tenant_member")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysTenantMemberCreateVO sysTenantMemberCreateVO) {
        return Response.success(sysTenantMemberService.addSysTenantMember(sysTenantMemberCreateVO));
    }
    @ApiOperation(value = "删除", notes = "根据主键id删除sys_tenant_member数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysTenantMemberService.deleteSysTenantMember(id));
    }

    @ApiOperation(value = "删除", notes = "根据user_id, tenant_id删除sys_tenant_member数据")
    @PostMapping("/delete")
    public Response delete(@RequestBody SysTenantMemberDeleteVO sysTenantMemberDeleteVO) {
        return Response.success(sysTenantMemberService.deleteSysTenantMemberByTenantIdAndUserId(sysTenantMemberDeleteVO.getTenantId(), sysTenantMemberDeleteVO.getUserId()));
    }

    @ApiOperation(value = "批量删除", notes = "根据user_id, tenant_id删除sys_tenant_member数据")
    @PostMapping("/batchDelete")
    public Response batchDelete(@RequestBody List<SysTenantMemberDeleteVO> sysTenantMemberDeleteVOs) {
        return Response.success(sysTenantMemberService.deleteSysTenantMembers(sysTenantMemberDeleteVOs));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysTenantMember数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysTenantMemberUpdateVO sysTenantMemberUpdateVO) {
        return Response.success(sysTenantMemberService.updateSysTenantMember(id, sysTenantMemberUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysTenantMember数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysTenantMemberService.getSysTenantMember(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysTenantMember所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysTenantMemberService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysTenantMember数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysTenantMemberQueryVO sysTenantMemberQueryVO) {
        return Response.success(sysTenantMemberService.getSysTenantMemberList(sysTenantMemberQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysTenantMember数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysTenantMemberQueryVO sysTenantMemberQueryVO) {
        return Response.success(sysTenantMemberService.getSysTenantMemberPage(pageNow, pageSize, sysTenantMemberQueryVO));
    }

}
