package com.privevik.adminbase.modules.order.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.order.entity.OperOrderReplyFail;

/**
* @Description: 订单回复异常信息MAPPER
 *
*/
public interface OperOrderReplyFailMapper extends BaseMapper<OperOrderReplyFail> {
}
