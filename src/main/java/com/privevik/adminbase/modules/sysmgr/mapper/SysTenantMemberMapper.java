package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenantMember;

/**
 * @Description 系统租户成员表
 */
public interface SysTenantMemberMapper extends BaseMapper<SysTenantMember> {

}
