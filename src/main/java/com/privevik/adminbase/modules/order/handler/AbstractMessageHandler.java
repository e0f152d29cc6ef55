/*
 * Routes an order message to one protected operation method by its two-character type code, and is
 * meant to be subclassed so that each operation can be overridden. The type comes from bizId, or
 * from operType when bizId is blank. Every operation here, and the fallback for unknown codes,
 * returns a failure result, so any code a subclass leaves alone is reported back as failed rather
 * than silently ignored.
 */
package com.privevik.adminbase.modules.order.handler;

import com.privevik.adminbase.modules.order.pojo.OrderHandleResult;
import com.privevik.adminbase.modules.order.pojo.OrderMessage;

import org.apache.commons.lang3.StringUtils;

/**
 * 工单消息处理抽象类，用户按需重写响应方法
 *
 */
public class AbstractMessageHandler implements IMessageHandler {

	@Override
	public OrderHandleResult handle(OrderMessage orderMessage) {

		// bizId wins whenever it holds any non-whitespace text; operType is consulted only for a
		// null, empty or all-whitespace bizId.
		String type = orderMessage.getBizId();
		if(StringUtils.isBlank(type)){
			type = orderMessage.getOperType();
		}

		// If bizId is blank and operType is null, switching on the null string throws
		// NullPointerException instead of reaching defaultHandle.
		switch (type){
			case "01":
				return this.open(orderMessage);
			case "11":
				return this.pause(orderMessage);
			case "12":
				return this.resume(orderMessage);
			case "13":
				return this.cancel(orderMessage);
			case "14":
				return this.change(orderMessage);
			case "15":
				return this.preExpand(orderMessage);
			case "16":
				return this.expand(orderMessage);
			// Any code not listed, such as "02", lands here.
			default:
				return this.defaultHandle(orderMessage);
		}
	}

	/**
	 * Default behaviour for code "01": the operation is never performed and the caller receives a
	 * failure result carrying this message.
	 */
	protected OrderHandleResult open(OrderMessage orderMessage){
		return OrderHandleResult.fail("open order to method be implemented");
	}

	protected OrderHandleResult pause(OrderMessage orderMessage){
		return OrderHandleResult.fail("pause order to method be implemented");
	}

	protected OrderHandleResult resume(OrderMessage orderMessage){
		return OrderHandleResult.fail("resume order to method be implemented");
	}


	protected OrderHandleResult cancel(OrderMessage orderMessage){
		return OrderHandleResult.fail("cancle order to method be implemented");
	}


	protected OrderHandleResult change(OrderMessage orderMessage){
		return OrderHandleResult.fail("change order to method be implemented");
	}


	protected OrderHandleResult preExpand(OrderMessage orderMessage){
		return OrderHandleResult.fail("preExpand order method to be implemented");
	}


	protected OrderHandleResult expand(OrderMessage orderMessage){
		return OrderHandleResult.fail("expand order method to be implemented");
	}


	protected OrderHandleResult defaultHandle(OrderMessage orderMessage){
		return OrderHandleResult.fail("default order method to be implemented");
	}
}
