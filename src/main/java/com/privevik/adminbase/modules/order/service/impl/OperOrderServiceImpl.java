/*
 * Implements operation-order operations over the MyBatis-Plus base service, scoped by tenant.
 * Unless the current user's tenant id equals the admin tenant id, by-id lookups, lists, pages and
 * updates also require tenant_id to match the caller's. Inputs go from VO to entity to query
 * wrapper, and results go from entity to DTO by bean property copying. getOverTimeOrders and
 * updateReplyResult add no tenant condition. The first returns ids of processing or reprocessing
 * orders that have been idle too long, and the second writes an entity by order id alone.
 */
package com.privevik.adminbase.modules.order.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.Constants;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.order.common.OrderEnums;
import com.privevik.adminbase.modules.order.dto.OperOrderDTO;
import com.privevik.adminbase.modules.order.entity.OperOrder;
import com.privevik.adminbase.modules.order.mapper.OperOrderMapper;
import com.privevik.adminbase.modules.order.service.IOperOrderService;
import com.privevik.adminbase.modules.order.vo.OperOrderVO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class OperOrderServiceImpl extends ServiceImpl<OperOrderMapper, OperOrder> implements IOperOrderService {

	@Resource(name = "adminBaseI18nUtils")
	private I18nUtils i18nUtils;

	@Override
	public boolean deleteOperOrder(Long operOrderId) {
		// The tenant-filtered lookup guards the removal, because removeById has no tenant
		// condition; a caller from another tenant gets the not-found error instead.
		OperOrder entity = getOneById(operOrderId);

		if(null == entity){
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " oper_order_id: " + operOrderId);
		}

		return removeById(operOrderId);
	}

	@Override
	public boolean updateOperOrder(Long operOrderId, OperOrderVO operOrderVO) {
		OperOrder entity = new OperOrder();
		BeanUtils.copyProperties(operOrderVO, entity);
		// The path id overrides any id copied from the VO.
		entity.setOperOrderId(operOrderId);

		QueryWrapper<OperOrder> wrapper =new QueryWrapper<OperOrder>();
		//判断是否为平台管理员，不是平台管理员则设置租户
		if (!UserUtils.getCurrentTenantId().equals(Constants.ADMIN_TENANT_ID)){
			wrapper.eq("tenant_id",UserUtils.getCurrentTenantId());
			// A tenant user cannot move the order into another tenant: a null tenant id is not written.
			entity.setTenantId(null);
		}
		// Together with the tenant condition, a row owned by another tenant matches nothing and is
		// reported as not existing.
		wrapper.eq("oper_order_id", operOrderId);

		// update returns false when no row changed, which is turned into the not-found
		// CodeException.
		if (!update(entity, wrapper)){
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " oper_order_id: " + operOrderId);
		}

		return true;
	}

	@Override
	public OperOrderDTO getOperOrder(Long operOrderId) {
		OperOrder entity = getOneById(operOrderId);

		if(null == entity){
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " oper_order_id: " + operOrderId);
		}

		return convertEntityToDTO(entity);
	}

	@Override
	public List<OperOrderDTO> getAll() {
		// An empty VO adds only the tenant condition.
		List<OperOrder> listEntity = list(convertVOToWrapper(new OperOrderVO()));
		return convertEntityToDTOs(listEntity);
	}

	@Override
	public List<OperOrderDTO> getOperOrderList(OperOrderVO operOrderVO) {
		QueryWrapper<OperOrder> wrapper = convertVOToWrapper(operOrderVO);
	    List<OperOrder> listEntity = list(wrapper);
	    return convertEntityToDTOs(listEntity);
	}

	@Override
	public Page<OperOrderDTO> getOperOrderPage(Integer pageNow, Integer pageSize, OperOrderVO operOrderVO) {

		// A null page number or page size falls back to the shared defaults.
		pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() :pageNow;
		pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() :pageSize;
		Page<OperOrder> page = new Page<>(pageNow, pageSize);
		QueryWrapper<OperOrder> wrapper = convertVOToWrapper(operOrderVO);

		// page fills the records into the Page passed in.
		page(page, wrapper);

		List<OperOrder> listEntity = page.getRecords();

		Page<OperOrderDTO> pageDTO = new Page<>(pageNow, pageSize);
		// Copies paging fields from the entity page; the records, still entities, are replaced
		// with DTOs on the next line.
		BeanUtils.copyProperties(page, pageDTO);
		pageDTO.setRecords(convertEntityToDTOs(listEntity));
		return pageDTO;
	}

	/**
	 * Primitive long: a null Long id from callers fails on unboxing before any query runs.
	 */
	private OperOrder getOneById(long id) {
		QueryWrapper<OperOrder> wrapper = new QueryWrapper<OperOrder>();
		//判断是否为平台管理员，不是平台管理员则设置租户
		if (!UserUtils.getCurrentTenantId().equals(Constants.ADMIN_TENANT_ID)){
			wrapper.eq("tenant_id",UserUtils.getCurrentTenantId());
		}
		wrapper.eq("oper_order_id", id);
		// Returns null when no row matches within the allowed tenant.
		return getOne(wrapper);
	}

	private QueryWrapper<OperOrder> convertVOToWrapper(OperOrderVO operOrderVO){
		QueryWrapper<OperOrder> wrapper = new QueryWrapper<OperOrder>();
		//判断是否为平台管理员，不是平台管理员则设置租户
		if (!UserUtils.getCurrentTenantId().equals(Constants.ADMIN_TENANT_ID)){
			wrapper.eq("tenant_id",UserUtils.getCurrentTenantId());
		}
		// The VO's non-null fields become equality conditions, combined by AND with the tenant
		// condition added above.
		OperOrder entity = new OperOrder();
		BeanUtils.copyProperties(operOrderVO, entity);
		wrapper.setEntity(entity);

		return wrapper;
	}

	private List<OperOrderDTO> convertEntityToDTOs(List<OperOrder> listEntity){
	    List<OperOrderDTO> listDTO = new ArrayList<>();
	    for (OperOrder operOrder : listEntity) {
	    	listDTO.add(convertEntityToDTO(operOrder));
	    }
	    return listDTO;
	}

	private OperOrderDTO convertEntityToDTO(OperOrder operOrder){
	    OperOrderDTO operOrderDTO = new OperOrderDTO();
		BeanUtils.copyProperties(operOrder, operOrderDTO);
	    return operOrderDTO;
	}

    /**
     * Resolves the message key and appends the detail after a space; it always throws.
     */
    private void throwException(int code, String message, String desc){
        throw new CodeException(code, i18nUtils.getMessage(message) + " " + desc);
    }

	/**
	 * 查询处理中和重新处理中、且已超过最大回单时长的工单
	 *
	 * @param orderResetInterval 最大回单时长
	 * @return
	 */
	@Override
	public List<OperOrder> getOverTimeOrders(int orderResetInterval) {
		// Builds the condition "state is processing or reprocessing" AND ("update_time is set and
		// older than the interval" OR "update_time is null and create_time is older than the
		// interval"); only oper_order_id is selected, so every other field of the returned
		// entities is null.
		QueryWrapper<OperOrder> wrapper = new QueryWrapper<>();
		wrapper.select("oper_order_id").nested(cond -> cond.eq("state", OrderEnums.ORDER_STATE_PROCESSING).or().eq("state", OrderEnums.ORDER_STATE_REPROCESSING)).and((outer) -> {
			outer.nested((inner) -> {
				// {0} is bound as a statement parameter, not spliced into the SQL; the unit added
				// to update_time follows the database's date arithmetic.
				inner.isNotNull("update_time").apply("now() > update_time + {0}", orderResetInterval);
			}).or().nested((inner) -> {
				// Orders that were never updated are aged from their creation time instead.
				inner.isNull("update_time").apply("now() > create_time + {0}", orderResetInterval);
			});
		});
		// No tenant condition is added, so matching orders of every tenant are returned.
		return super.list(wrapper);
	}

	@Override
	public boolean updateReplyResult(OperOrder entity) {
		QueryWrapper<OperOrder> wrapper =new QueryWrapper<OperOrder>();
		// Matches on the order id alone, without the tenant check used in updateOperOrder; returns
		// false when no row changed.
		wrapper.eq("oper_order_id", entity.getOperOrderId());
		return update(entity, wrapper);
	}
	
}
