/*
 * Declares create, read, update, delete and query operations for reply-failure records on top of
 * the MyBatis-Plus IService, taking VO inputs and returning DTO outputs. Add returns the new
 * record's id, and the list and page queries filter on the fields set in the given VO.
 */
package com.privevik.adminbase.modules.order.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.modules.order.dto.OperOrderReplyFailDTO;
import com.privevik.adminbase.modules.order.entity.OperOrderReplyFail;
import com.privevik.adminbase.modules.order.vo.OperOrderReplyFailVO;

import java.util.List;

public interface IOperOrderReplyFailService extends IService<OperOrderReplyFail> {

    Long addOperOrderReplyFail(OperOrderReplyFailVO operOrderReplyFailVO);

    boolean deleteOperOrderReplyFail(Long failId);

    boolean updateOperOrderReplyFail(Long failId, OperOrderReplyFailVO operOrderReplyFailVO);

    /**
     * The implementation throws a CodeException when no record has this id.
     */
    OperOrderReplyFailDTO getOperOrderReplyFail(Long failId);

    List<OperOrderReplyFailDTO> getAll();

    List<OperOrderReplyFailDTO> getOperOrderReplyFailList(OperOrderReplyFailVO operOrderReplyFailVO);

    Page<OperOrderReplyFailDTO> getOperOrderReplyFailPage(Integer pageNow, Integer pageSize, OperOrderReplyFailVO operOrderReplyFailVO);
}
