/*
 * Wraps a paged user lookup. The tenant id and user name are copied into a fresh SysUserQueryVO.
 * That object, with the page number and size, goes to ISysUserService.getSysUserPage, and the
 * resulting page of SysUserDTO is returned unchanged.
 */
package com.privevik.adminbase.modules.sysmgr.service.inmutable;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserQueryVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComponentInvokee {

    @Autowired
    private ISysUserService sysUserService;

    public Page<SysUserDTO> pageQueryTenantUsers(Integer pageNow, Integer pageSize,
                                                 Long tenantId, String userName) {

        // A new query object is built for each call, so no filter state is shared between callers;
        // no other filter fields are set here.
        SysUserQueryVO queryVO = new SysUserQueryVO();
        queryVO.setTenantId(tenantId);
        queryVO.setUserName(userName);

        return sysUserService.getSysUserPage(pageNow, pageSize, queryVO);
    }

}
