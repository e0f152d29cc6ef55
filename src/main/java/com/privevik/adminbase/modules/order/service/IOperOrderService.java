/*
 * Declares tenant-scoped update, delete and query operations for operation orders on top of the
 * MyBatis-Plus IService. It adds a search for in-progress orders past a maximum reply interval and
 * a reply-result write by order id; there is no add method, so saving goes through the inherited
 * IService methods.
 */
package com.privevik.adminbase.modules.order.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.modules.order.dto.OperOrderDTO;
import com.privevik.adminbase.modules.order.entity.OperOrder;
import com.privevik.adminbase.modules.order.vo.OperOrderVO;

import java.util.List;

public interface IOperOrderService extends IService<OperOrder> {

    /**
     * The implementation throws when the id is absent or belongs to another tenant.
     */
    boolean deleteOperOrder(Long operOrderId);

    boolean updateOperOrder(Long operOrderId, OperOrderVO operOrderVO);

    OperOrderDTO getOperOrder(Long operOrderId);

    List<OperOrderDTO> getAll();

    List<OperOrderDTO> getOperOrderList(OperOrderVO operOrderVO);

    Page<OperOrderDTO> getOperOrderPage(Integer pageNow, Integer pageSize, OperOrderVO operOrderVO);

    /**
     * 查询处理中和重新处理中、且已超过最大回单时长的工单
     * @param orderResetInterval	最大回单时长
     * @return
     */
    List<OperOrder> getOverTimeOrders(int orderResetInterval);

    /**
     * 按工单ID更新回单结果
     * @param entity
     * @return
     */
    boolean updateReplyResult(OperOrder entity);
}
