/*
 * Serves dictionary records at /sysmgr/sysDict by turning each HTTP call into one ISysDictService
 * method and returning its result inside Response.success. Spring converts path ids to Long before
 * the handler runs, so a non-numeric id fails during binding rather than in the service. Filtered
 * and paged queries use POST so the SysDictVO filter can travel as a JSON body.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictService;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictVO;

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
 * 字典信息表 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "SysDict", value = "字典信息", description = "字典信息")
@RequestMapping("/sysmgr/sysDict")
public class SysDictController {

    @Autowired
    public ISysDictService sysDictService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_dict")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysDictVO sysDictVO) {
        return Response.success(sysDictService.addSysDict(sysDictVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_dict数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysDictService.deleteSysDict(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysDict数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysDictVO sysDictVO) {
        return Response.success(sysDictService.updateSysDict(id, sysDictVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysDict数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysDictService.getSysDict(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysDict所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysDictService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysDict数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysDictVO sysDictVO) {
        return Response.success(sysDictService.getSysDictList(sysDictVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysDict数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow,
                             @RequestParam(required = false) Integer pageSize,
                             @RequestBody SysDictVO sysDictVO) {
        // pageNow and pageSize are optional query parameters. When omitted they arrive as null,
        // and any default paging is up to the service.
        return Response.success(sysDictService.getSysDictPage(pageNow, pageSize, sysDictVO));
    }
}
