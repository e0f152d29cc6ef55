/*
 * Accepts order messages, queues them on a shared pool, and on a worker thread runs each through a
 * single idempotency check, the injected handler and a reply. checkAndGetOrder creates or reclaims
 * the stored order record, or sends its own failure reply and returns null to stop processing.
 * handle then calls the handler, builds one reply from the outcome, sends it through replyHelper,
 * and saves the result, reply content and DONE state onto the same record. The pool and its queue
 * are static, so every instance shares them.
 */
package com.privevik.adminbase.modules.order.handler.helper;

import com.privevik.adminbase.modules.order.common.OrderEnums;
import com.privevik.adminbase.modules.order.config.OrderEnableCondition;
import com.privevik.adminbase.modules.order.entity.OperOrder;
import com.privevik.adminbase.modules.order.handler.AbstractMessageHandler;
import com.privevik.adminbase.modules.order.pojo.OrderHandleResult;
import com.privevik.adminbase.modules.order.pojo.OrderMessage;
import com.privevik.adminbase.modules.order.pojo.OrderReplyMessage;
import com.privevik.adminbase.modules.order.pojo.OrderReplyPodAttr;
import com.privevik.adminbase.modules.order.pojo.PaasOrderResponse;
import com.privevik.adminbase.modules.order.service.IOperOrderService;
import com.privevik.adminbase.modules.order.util.JsonUtil;
import com.privevik.adminbase.modules.order.util.LanguageUtil;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

/**
 * 操作工单业务处理对象.
 *
 */
@Component
@Conditional(OrderEnableCondition.class)
public final class OrderHelper {
	public final static Logger LOGGER = LoggerFactory.getLogger(OrderHelper.class);

	//工单线程池
	private static final ThreadFactory handlePoolFactory = new ThreadFactoryBuilder().setNameFormat("order-handle-pool-%d").setDaemon(true).build();
	/**
	 * Keeps 20 core threads; extra threads, up to 100, start only after the 2048-slot queue is
	 * full, and a task arriving once both are full is rejected with RejectedExecutionException by
	 * AbortPolicy.
	 */
	private static final ThreadPoolExecutor orderWorkers = new ThreadPoolExecutor(20, 100, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingDeque<Runnable>(2048), handlePoolFactory, new ThreadPoolExecutor.AbortPolicy());

	/**
	 * Optional: with no such bean, every order is answered with a failure reply instead of the
	 * application failing to start.
	 */
	@Autowired(required = false)
	private AbstractMessageHandler handler;
	@Autowired
	private IOperOrderService operOrderService;
	@Autowired
	private OrderReplyHelper replyHelper;

	/**
	 * 接收操作工单业务消息异步处理
	 */
	public PaasOrderResponse receive(final OrderMessage message) {
		// Success means only that the task was queued; the real outcome is sent later as a
		// separate reply.
		try {
			orderWorkers.execute(()->{
				try {
					// Anything handle throws, such as a serialization error, falls to the catch
					// below, which still sends the sender a failure reply with empty attribute
					// maps.
					handle(message);
				} catch (Exception e1) {
					LOGGER.error(LanguageUtil.isEnglish()?"Handling order failed, orderMsg={}":"处理工单异常,工单信息={}", message, e1);
					OrderReplyMessage replyMsg = new OrderReplyMessage();
					replyMsg.setOperOrderId(message.getOperOrderId());
					replyMsg.setStepOrder(message.getStepOrder());
					replyMsg.setProdInstAttrs(new HashMap<>());
					replyMsg.setEnvProps(new HashMap<>());
					replyMsg.setOperResult(OrderEnums.ORDER_RESULT_FAILED);
					replyMsg.setOperResultDesc((LanguageUtil.isEnglish()?"Handling order failed: ":"施工失败：")
							+ (e1.getMessage() == null ? e1.toString() : e1.getMessage()));
					replyHelper.reply(replyMsg);
				}
			});
			return PaasOrderResponse.success();
		} catch (Exception e) {
			return PaasOrderResponse.fail(LanguageUtil.isEnglish()?"Receiving order failed: " + e.toString():"接收工单失败：" + e.toString());
		}
	}

	private void handle(OrderMessage orderMessage) {
		String orderMsgJsonStr;
		try {
			orderMsgJsonStr = JsonUtil.toJsonString(orderMessage);
		} catch (Exception e) {
			LOGGER.error(null, e);
			throw new RuntimeException("Failed to serialize class OrderMessage: " + e.getMessage());
		}
		LOGGER.info(LanguageUtil.isEnglish()?"Start handling order message: {}":"开始处理施工单业务消息：{}", orderMsgJsonStr);

		Long operOrderId = orderMessage.getOperOrderId();
		// Both maps start empty so that a failure reply never carries null maps; a success may
		// replace prodInstAttrs below.
		OrderReplyMessage replyMsg = new OrderReplyMessage();
		replyMsg.setOperOrderId(operOrderId);
		replyMsg.setStepOrder(orderMessage.getStepOrder());
		replyMsg.setProdInstAttrs(new HashMap<>());
		replyMsg.setEnvProps(new HashMap<>());

		OperOrder operOrder = checkAndGetOrder(orderMessage, replyMsg);
		// A null order means a failure reply was already sent inside checkAndGetOrder.
		if(operOrder == null){
			return;
		}

		boolean succeed;
		String failMsg = null;
		List<OrderReplyPodAttr> podAttrs = null;
		OrderHandleResult handleResult = null;
		try {
			if (handler == null) {
				succeed = false;
				failMsg = (LanguageUtil.isEnglish()?"Cannot find a appropriate handler to handle order message":"不存在处理施工单的处理器");
				LOGGER.error(LanguageUtil.isEnglish()?failMsg + ", please inject a bean [" + AbstractMessageHandler.class + "]" + ", message=" + orderMessage.toString():
						failMsg + ", 请注入bean [" + AbstractMessageHandler.class + "]" + ", message=" + orderMessage.toString());

			} else {
				handleResult = handler.handle(orderMessage);
				// A null result is treated as a failure rather than allowed to cause a
				// NullPointerException below.
				if (handleResult == null) {
					succeed = false;
					failMsg = (LanguageUtil.isEnglish()?"Order handling result cannot be empty, please check":"施工处理结果不能为空,请检查");
					LOGGER.error(failMsg);
				} else {
					succeed = handleResult.isSuccess();
					if (!succeed) {
						failMsg = handleResult.getResultMsg();
					}
				}
			}
		} catch (Exception e) {
			succeed = false;
			failMsg = e.getMessage() != null ? e.getMessage() : e.toString();
			LOGGER.error(LanguageUtil.isEnglish()?"Handling order failed, operOrderId="+operOrder.getOperOrderId():"施工失败，operOrderId="+operOrder.getOperOrderId(), e);
		}

		int operResult;
		String operResultDesc;
		Map<String, String> retProdInstAttrs;
		// succeed is true only when handleResult was non-null and reported success, so the getters
		// below are safe to call.
		if (succeed) {
			// Logs the attempt number: a record with retryNum 2 prints 3.
			LOGGER.info(LanguageUtil.isEnglish()?"Handling order success ({}): operOrderId={}":"处理施工单业务消息成功({})：operOrderId={}", (operOrder.getRetryNum()+1), operOrderId);
			operResult = OrderEnums.ORDER_RESULT_SUCCEED;
			operResultDesc = (LanguageUtil.isEnglish()?"Success":"施工成功");
			retProdInstAttrs = handleResult.getRetProdInstAttrs();
			podAttrs = handleResult.getPodAttrs();
		} else {
			LOGGER.error(LanguageUtil.isEnglish()?"Handling order failed ({}): operOrderId={}, reason={}, message={}":
							"处理施工单业务消息失败({})：operOrderId={}, reason={}, message={}",
					(operOrder.getRetryNum()+1), operOrderId, failMsg, orderMsgJsonStr);
			operResult = OrderEnums.ORDER_RESULT_FAILED;
			operResultDesc = (LanguageUtil.isEnglish()?"Failed, "+failMsg:"施工失败，"+failMsg);
			retProdInstAttrs = null;
		}

		replyMsg.setOperResult(operResult);
		replyMsg.setOperResultDesc(operResultDesc);
		// Only a non-null attribute map from the handler replaces the empty default.
		if (retProdInstAttrs != null) {
			replyMsg.setProdInstAttrs(retProdInstAttrs);
		}
		if(podAttrs != null){
			replyMsg.setPodAttrs(podAttrs);
		}

		// A failed reply does not stop processing; it is stored on the record as the reply result.
		boolean replyOk = replyHelper.reply(replyMsg);
		int replyResult = replyOk ? OrderEnums.ORDER_REPLY_RESULT_SUCCEED : OrderEnums.ORDER_REPLY_RESULT_FAILED;
		String replyMsgStr;
		// If this serialization throws, the record is not updated below and the exception reaches
		// the catch in receive, which sends a second failure reply.
		try {
			replyMsgStr = JsonUtil.toJsonString(replyMsg);
		} catch (Exception e) {
			LOGGER.error(null, e);
			throw new RuntimeException("Failed to serialize class OrderReplyMessage, operOrderId=" + replyMsg.getOperOrderId() + ", errorMsg=" + e.getMessage());
		}
		operOrder.setReplyResult(replyResult);
		operOrder.setReplyContent(replyMsgStr);
		operOrder.setState(OrderEnums.ORDER_STATE_DONE);
		operOrder.setOperResult(operResult);
		operOrder.setOperResultDesc(operResultDesc);
		operOrder.setUpdateTime(new Date());

		try {
			// A failed update is logged only; the reply has already been sent.
			operOrderService.updateById(operOrder);
		} catch (Exception e) {
			LOGGER.error((LanguageUtil.isEnglish()?"Updating order failed: {}":"更新施工单失败：{}"), e.getMessage());
		}
	}

	/**
	 * Returns the order record to process, or null after replying with a failure. An unknown id is
	 * saved as a new PROCESSING record with retryNum 0. An id already recorded with a succeeded
	 * result, or one that is still PROCESSING or REPROCESSING, is refused. Any other existing
	 * record is reclaimed as a retry.
	 */
	private OperOrder checkAndGetOrder(OrderMessage orderMessage, OrderReplyMessage replyMsg) {
		Date createTime = new Date();
		Long operOrderId = orderMessage.getOperOrderId();
		OperOrder operOrder = new OperOrder();
		try {
			OperOrder existOrder = operOrderService.getById(operOrderId);
			if (null == existOrder) {//新工单
				// Commons BeanUtils takes the destination first: same-named properties are copied
				// from the message onto the new record.
				BeanUtils.copyProperties(operOrder, orderMessage);
				if(StringUtils.isBlank(operOrder.getBizId())){
					// Uses the same bizId-then-operType fallback as the handler's dispatch, so the
					// stored type matches the one that was routed.
					operOrder.setBizId (orderMessage.getOperType());
				}
				operOrder.setReceiveContent(orderMessage.toString());
				operOrder.setCreateTime(createTime);
				operOrder.setState(OrderEnums.ORDER_STATE_PROCESSING);
				operOrder.setRetryNum(0);
				operOrderService.save(operOrder);
				return operOrder;

			}else{
				operOrder = existOrder;
				Integer result = operOrder.getOperResult();
				Integer oldState = operOrder.getState();
				// The constant is the receiver of equals, so a record with a null result simply
				// fails the check.
				if (OrderEnums.ORDER_RESULT_SUCCEED.equals(result)) {//施工历史记录已经成功，返回失败
					LOGGER.error((LanguageUtil.isEnglish()?"Pre check failed：order has already been handled successfully, operOrderId={}"
									:"施工前置检查失败：施工已经成功，不处理，直接返回错误，operOrderId={}"), operOrderId);
					replyMsg.setOperResult(OrderEnums.ORDER_RESULT_FAILED);
					replyMsg.setOperResultDesc((LanguageUtil.isEnglish()?"Same order that handled successfully exists"
							:"存在施工成功的相同施工单"));
					replyHelper.reply(replyMsg);
					return null;
				}
				if(OrderEnums.ORDER_STATE_PROCESSING.equals(oldState) || OrderEnums.ORDER_STATE_REPROCESSING.equals(oldState)){//先根据状态直接判断
					LOGGER.warn((LanguageUtil.isEnglish()?"Pre check failed: same order which is beding handled exists, operOrderId={}"
									:"施工前置检查失败：存在正在施工中的相同施工单，不处理，直接返回错误，operOrderId={}"), operOrderId);
					replyMsg.setOperResult(OrderEnums.ORDER_RESULT_FAILED);
					replyMsg.setOperResultDesc((LanguageUtil.isEnglish()?"Same order which is being handled exists"
							:"存在正在施工的相同施工单"));
					replyHelper.reply(replyMsg);
					return null;
				}else{//不存在在施工中的相同施工单
					// For example, a finished failed record with retryNum 0 becomes retryNum 1 in
					// REPROCESSING state before it is handled again.
					operOrder.setRetryNum(operOrder.getRetryNum() + 1);
					operOrder.setState(OrderEnums.ORDER_STATE_REPROCESSING);
					operOrder.setUpdateTime(new Date());
					operOrderService.updateById(operOrder);
					return operOrder;
				}
			}
		} catch (Exception e) {
			// Any lookup or save error, for example from the database, is answered as service
			// unavailable, and no record is returned.
			LOGGER.error((LanguageUtil.isEnglish()?"Handling order failed, ":"处理工单失败，"), e);
			replyMsg.setOperResult(OrderEnums.ORDER_RESULT_FAILED);
			replyMsg.setOperResultDesc((LanguageUtil.isEnglish()?"Service is unavailable":"服务不可用"));
			replyHelper.reply(replyMsg);
			return null;
		}
	}
}
