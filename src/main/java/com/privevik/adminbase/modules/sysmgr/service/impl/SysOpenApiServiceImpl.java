/*
 * Manages registered open API entries, each identified by a match path and HTTP method pair. Add,
 * and any update that changes the pair, call checkPathAndMethodNotExists to reject a pair that
 * another record already holds. Update, delete and get first resolve the row through
 * checkSysOpenApiExists, which raises a localized not-found CodeException. New records take the
 * creator id from UserUtils and start in the Normal status. List and page queries share one
 * keyword filter, and entities are returned as DTOs through convertEntityToDTO.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysOpenApiDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysOpenApi;
import com.privevik.adminbase.modules.sysmgr.mapper.SysOpenApiMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenApiService;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiUpdateVO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SysOpenApiServiceImpl extends ServiceImpl<SysOpenApiMapper, SysOpenApi> implements ISysOpenApiService {

    private static final Logger log = LoggerFactory.getLogger(SysOpenApiServiceImpl.class);

    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Override
    public Long addSysOpenApi(SysOpenApiCreateVO sysOpenApiCreateVO) {
        // Logs the whole request as JSON before validation, so rejected requests are logged as
        // well.
        log.info(String.format("addSysOpenApi called, sysOpenApiCreateVO: %s", JSON.toJSONString(sysOpenApiCreateVO)));
        // 检查匹配路径和请求方式是否已存在
        checkPathAndMethodNotExists(sysOpenApiCreateVO.getMatchPath(), sysOpenApiCreateVO.getMethod());
        // The creator id comes from UserUtils.getUserId(), not from the request.
        SysOpenApi sysOpenApi = convertSysOpenApiCreateVO2SysOpenApi(UserUtils.getUserId(), sysOpenApiCreateVO);
        save(sysOpenApi);
        return sysOpenApi.getApiId();
    }

    @Override
    public boolean deleteSysOpenApi(Long id) {
        checkSysOpenApiExists(id);
        return removeById(id);
    }

    @Override
    public boolean updateSysOpenApi(Long id, SysOpenApiUpdateVO sysOpenApiUpdateVO) {
        SysOpenApi sysOpenApi = checkSysOpenApiExists(id);
        // A changed path or method may not take the pair of another record, as on add.
        String matchPath = StringUtils.isEmpty(sysOpenApiUpdateVO.getMatchPath()) ? sysOpenApi.getMatchPath() : sysOpenApiUpdateVO.getMatchPath();
        String method = StringUtils.isEmpty(sysOpenApiUpdateVO.getMethod()) ? sysOpenApi.getMethod() : sysOpenApiUpdateVO.getMethod();
        if (!Objects.equals(matchPath, sysOpenApi.getMatchPath()) || !Objects.equals(method, sysOpenApi.getMethod())) {
            checkPathAndMethodNotExists(matchPath, method);
        }
        // Only non-empty text fields are written, and the status is written whenever it is not
        // null; other columns keep their stored values.
        UpdateWrapper<SysOpenApi> wrapper = new UpdateWrapper<>();
        if (!StringUtils.isEmpty(sysOpenApiUpdateVO.getMatchPath())) {
            wrapper.set("match_path", sysOpenApiUpdateVO.getMatchPath());
        }
        if (!StringUtils.isEmpty(sysOpenApiUpdateVO.getMethod())) {
            wrapper.set("method", sysOpenApiUpdateVO.getMethod());
        }
        if (!StringUtils.isEmpty(sysOpenApiUpdateVO.getApiDesc())) {
            wrapper.set("api_desc", sysOpenApiUpdateVO.getApiDesc());
        }
        if (sysOpenApiUpdateVO.getStatus() != null) {
            wrapper.set("api_status", sysOpenApiUpdateVO.getStatus());
        }
        // The api_id condition limits the update to the looked-up row.
        wrapper.eq("api_id", id);
        return update(wrapper);
    }

    @Override
    public SysOpenApiDTO getSysOpenApi(Long id) {
        SysOpenApi sysOpenApi = checkSysOpenApiExists(id);
        return convertEntityToDTO(sysOpenApi);
    }

    @Override
    public List<SysOpenApiDTO> getAll() {
        List<SysOpenApi> listEntity = list();
        return listEntity.stream().map(SysOpenApiServiceImpl::convertEntityToDTO).collect(Collectors.toList());
    }

    @Override
    public List<SysOpenApiDTO> getSysOpenApiList(SysOpenApiQueryVO sysOpenApiQueryVO) {
        QueryWrapper<SysOpenApi> wrapper = convertVOToWrapper(sysOpenApiQueryVO);
        List<SysOpenApi> listEntity = list(wrapper);
        return listEntity.stream().map(SysOpenApiServiceImpl::convertEntityToDTO).collect(Collectors.toList());
    }

    @Override
    public Page<SysOpenApiDTO> getSysOpenApiPage(Integer pageNow, Integer pageSize, SysOpenApiQueryVO sysOpenApiQueryVO) {
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        // Same paging flow as elsewhere: null arguments take the defaults, page fills the entity
        // page, its counters are copied to the DTO page, and the records are then replaced by
        // converted DTOs.
        Page<SysOpenApi> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysOpenApi> wrapper = convertVOToWrapper(sysOpenApiQueryVO);
        page(page, wrapper);
        List<SysOpenApi> listEntity = page.getRecords();
        Page<SysOpenApiDTO> pageDTO = new Page<>(pageNow, pageSize);
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(listEntity.stream().map(SysOpenApiServiceImpl::convertEntityToDTO).collect(Collectors.toList()));
        return pageDTO;
    }

    private SysOpenApi getOneById(long id) {
        QueryWrapper<SysOpenApi> wrapper = new QueryWrapper<>();
        wrapper.eq("api_id", id);
        return getOne(wrapper);
    }

    private QueryWrapper<SysOpenApi> convertVOToWrapper(SysOpenApiQueryVO sysOpenApiQueryVO) {
        QueryWrapper<SysOpenApi> wrapper = new QueryWrapper<>();
        // A keyword matches by substring against name, path or method, joined with OR. A null
        // keyword adds nothing, so every row is returned, while an empty string still adds the
        // three conditions. Example: "user" gives api_name LIKE '%user%' OR match_path LIKE
        // '%user%' OR method LIKE '%user%'.
        if (sysOpenApiQueryVO.getKeyword() != null) {
            wrapper.like("api_name", sysOpenApiQueryVO.getKeyword()).or()
                    .like("match_path", sysOpenApiQueryVO.getKeyword()).or()
                    .like("method", sysOpenApiQueryVO.getKeyword());
        }

        return wrapper;
    }

    // 将实体类转为视图类
    public static SysOpenApiDTO convertEntityToDTO(SysOpenApi sysOpenApi) {

        // The property copy handles same-named fields; the entity's apiStatus is set on the DTO's
        // status by hand because the names differ.
        SysOpenApiDTO sysOpenApiDTO = new SysOpenApiDTO();
        BeanUtils.copyProperties(sysOpenApi, sysOpenApiDTO);
        sysOpenApiDTO.setStatus(sysOpenApi.getApiStatus());
        return sysOpenApiDTO;
    }

    // 将VO转为实体类
    public static SysOpenApi convertSysOpenApiCreateVO2SysOpenApi(Long createdBy, SysOpenApiCreateVO sysOpenApiCreateVO) {

        // Only the listed fields are taken from the request. Each new entry records the given
        // creator id and starts in the Normal status, whatever the request holds.
        return new SysOpenApi()
                .setMatchPath(sysOpenApiCreateVO.getMatchPath())
                .setMethod(sysOpenApiCreateVO.getMethod())
                .setApiName(sysOpenApiCreateVO.getApiName())
                .setApiDesc(sysOpenApiCreateVO.getApiDesc())
                .setCreatedBy(createdBy)
                .setApiStatus(CommonConstant.SysOpenApiStatus.Normal.getValue());
    }

    // 检查匹配路径和请求方式是否已存在
    @Override
    public void checkPathAndMethodNotExists(String matchPath, String method) throws CodeException {
        // If either part is empty, no lookup is done and the check passes.
        if (StringUtils.isEmpty(matchPath) || StringUtils.isEmpty(method)) {
            return;
        }
        // Looks for an exact match on both columns. A hit raises OPEN_API_EXISTS with the pair
        // passed as a format argument.
        SysOpenApi sysOpenApi = getOne(new QueryWrapper<SysOpenApi>().eq("match_path", matchPath).eq("method", method));
        if (!Objects.isNull(sysOpenApi)) {
            throwException(ErrorsConstant.SysMgrErrors.OPEN_API_EXISTS, String.format("matchPath %s, method %s exists", matchPath, method));
        }
    }

    @Override
    public SysOpenApi checkSysOpenApiExists(Long id) throws CodeException {
        // Lookup by api_id. Delete, update and get all go through here, so each reports a missing
        // row with the same localized error.
        SysOpenApi sysOpenApi = getOne(new QueryWrapper<SysOpenApi>().eq("api_id", id));
        if (null == sysOpenApi) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysOpenApi;
    }

    /**
     * The message is an i18n key, resolved before the exception is built.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }


    /**
     * With arguments, the localized text is used as a String.format pattern;
     * checkPathAndMethodNotExists passes one preformatted string naming the path and method.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }
}
