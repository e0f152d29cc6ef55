/*
 * Contract for turning one order message into a handling result that the caller reports back.
 */
package com.privevik.adminbase.modules.order.handler;

import com.privevik.adminbase.modules.order.pojo.OrderHandleResult;
import com.privevik.adminbase.modules.order.pojo.OrderMessage;

/**
 * 工单消息处理
 *
 */
public interface IMessageHandler {
	OrderHandleResult handle(OrderMessage orderMessage);
}
