/*
 * Publishes dictionary-item operations at /sysmgr/sysDictItem, forwarding each request to
 * ISysDictItemService and wrapping the returned value with Response.success. Besides id-based
 * create, read, update and delete plus filtered and paged queries, it offers two lookups keyed by
 * dictionary code. One takes a single code in the path and the other takes a batch of codes in the
 * body. There is no GET '/' route here, so POST is the only method mapped at the root path.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictItemService;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictItemVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
@Api(tags = "SysDictItem", value = "字典项信息", description = "字典项信息")
@RequestMapping("/sysmgr/sysDictItem")
public class SysDictItemController {

    @Autowired
    public ISysDictItemService sysDictItemService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_dict_item")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysDictItemVO sysDictItemVO) {
        return Response.success(sysDictItemService.addSysDictItem(sysDictItemVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_dict_item数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysDictItemService.deleteSysDictItem(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysDictItem数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysDictItemVO sysDictItemVO) {
        return Response.success(sysDictItemService.updateSysDictItem(id, sysDictItemVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysDictItem数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysDictItemService.getSysDictItem(id));
    }

    /**
     * The extra 'dictCode' segment makes this a two-segment path, so it never collides with the
     * single-segment GET '/{id}' route that would try to convert the value to Long.
     */
    @ApiOperation(value = "查询字典项列表", notes = "根据字典编码查询字典项列表")
    @GetMapping("/dictCode/{dictCode}")
    public Response getItems(@PathVariable String dictCode) {
        // The code string goes to queryDictItemList as bound from the path, with no trimming or
        // case change in this method.
        return Response.success(sysDictItemService.queryDictItemList(dictCode));
    }

    @ApiOperation(value = "批量查询字典项列表", notes = "根据字典编码批量查询字典项列表")
    @PostMapping("/dictCodes")
    public Response queryDictItemMaps(@RequestBody List<String> dictCodes) {
        // The body must be a JSON array of strings, for example ["a","b"]. It is passed to the
        // service as one list in a single call, and an empty array reaches the service unchanged.
        return Response.success(sysDictItemService.queryDictItemMaps(dictCodes));
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysDictItem数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysDictItemVO sysDictItemVO) {
        return Response.success(sysDictItemService.getSysDictItemList(sysDictItemVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysDictItem数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow,
                             @RequestParam(required = false) Integer pageSize,
                             @RequestBody SysDictItemVO sysDictItemVO) {
        // An omitted pageNow or pageSize reaches the service as null, for example /page?pageNow=1
        // passes 1 and null.
        return Response.success(sysDictItemService.getSysDictItemPage(pageNow, pageSize, sysDictItemVO));
    }
}
