package com.privevik.adminbase.modules.order.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.order.entity.OperOrder;

/**
* @Description: 订单MAPPER
 *
*/
public interface OperOrderMapper extends BaseMapper<OperOrder> {

}
