/*
 * Handles dictionary-item relation records at /sysmgr/sysDictItemRela, mapping each HTTP verb and
 * path to one ISysDictItemRelaService call whose result is returned through Response.success. GET
 * and POST share '/', and GET, PUT and DELETE share '/{id}', with Spring choosing the handler by
 * method. Only the create route validates its body; update, list and page bind SysDictItemRelaVO
 * as received.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictItemRelaService;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictItemRelaVO;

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
 * 字典项 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "SysDictItemRela", value = "字典项", description = "字典项")
@RequestMapping("/sysmgr/sysDictItemRela")
public class SysDictItemRelaController {

    @Autowired
    public ISysDictItemRelaService sysDictItemRelaService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_dict_item_rela")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysDictItemRelaVO sysDictItemRelaVO) {
        return Response.success(sysDictItemRelaService.addSysDictItemRela(sysDictItemRelaVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_dict_item_rela数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        // The id comes only from the path, and the service's return value is wrapped unchanged
        // whatever it signals.
        return Response.success(sysDictItemRelaService.deleteSysDictItemRela(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysDictItemRela数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysDictItemRelaVO sysDictItemRelaVO) {
        return Response.success(sysDictItemRelaService.updateSysDictItemRela(id, sysDictItemRelaVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysDictItemRela数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        // A non-numeric path id fails Long conversion in Spring before this method runs, so the
        // service only ever sees parsed ids.
        return Response.success(sysDictItemRelaService.getSysDictItemRela(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysDictItemRela所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysDictItemRelaService.getAll());
    }

    /**
     * Filtering uses POST rather than GET so the criteria object can be sent as a JSON body.
     */
    @ApiOperation(value = "条件查询", notes = "条件查询SysDictItemRela数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysDictItemRelaVO sysDictItemRelaVO) {
        return Response.success(sysDictItemRelaService.getSysDictItemRelaList(sysDictItemRelaVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysDictItemRela数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow,
                             @RequestParam(required = false) Integer pageSize,
                             @RequestBody SysDictItemRelaVO sysDictItemRelaVO) {
        // Both paging parameters are optional, so a request like /page?pageNow=2 with no pageSize
        // passes 2 and null to the service.
        return Response.success(sysDictItemRelaService.getSysDictItemRelaPage(pageNow, pageSize, sysDictItemRelaVO));
    }
}
