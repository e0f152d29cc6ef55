/*
 * Runs a periodic check that finds orders past a timeout and forces them back to the received
 * state with a failed result. For each such order it sends a failure reply through
 * OrderReplyHelper.reply, then saves the order with the reply outcome and reply content. The same
 * interval setting serves as both the timer period and the timeout threshold passed to
 * getOverTimeOrders. Each order is handled in its own try, so one failing order does not stop the
 * others.
 */
package com.privevik.adminbase.modules.order.handler.helper;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.modules.order.common.OrderEnums;
import com.privevik.adminbase.modules.order.config.OrderEnableCondition;
import com.privevik.adminbase.modules.order.entity.OperOrder;
import com.privevik.adminbase.modules.order.pojo.OrderReplyMessage;
import com.privevik.adminbase.modules.order.service.IOperOrderService;
import com.privevik.adminbase.modules.order.util.LanguageUtil;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

/**
 * The bean is only created when OrderEnableCondition matches, so the reset timer only starts in
 * that case.
 */
@Component
@Conditional(OrderEnableCondition.class)
public final class OrderResetHelper {

    public static final Logger LOGGER = LoggerFactory.getLogger(OrderResetHelper.class);

    /**
     * 工单状态重置定时线程池
     */
    private static final ScheduledThreadPoolExecutor ORDER_STATE_RESET_TIMER = new ScheduledThreadPoolExecutor(
            1,
            new ThreadFactoryBuilder().setNameFormat("order-reset-%d").setDaemon(true).build()
    );

    /**
     * 工单超时重置状态检查间隔秒
     */
    @Value("${order.reset.interval:1200}")
    private int orderResetIntervalSeconds;

    @Autowired
    private IOperOrderService operOrderService;

    @Autowired
    private OrderReplyHelper replyHelper;

    @PostConstruct
    public void init() throws Exception {
        initTimers();
    }

    private void initTimers() throws NoSuchAlgorithmException {
        // Enforces a 60-second floor over the 1200-second default: a configured 30 becomes 60.
        orderResetIntervalSeconds = Math.max(orderResetIntervalSeconds, 60);
        LOGGER.info("Order reset interval is set to {} seconds.", orderResetIntervalSeconds);

        // nextInt(5) yields 0 to 4, so the first check starts 1 to 5 seconds after startup, on
        // this class's own single daemon thread.
        int randomDelay = SecureRandom.getInstance("SHA1PRNG").nextInt(5) + 1;
        // 随机延迟1~5秒后，按间隔配置重置超时工单
        ORDER_STATE_RESET_TIMER.scheduleAtFixedRate(
                () -> resetOrderState(), randomDelay, orderResetIntervalSeconds, TimeUnit.SECONDS);
    }

    /**
     * 工单超时检查，重置工单状态为“已接收”
     * - 回单PaaS侧
     */
    private void resetOrderState() {
        // 查询超过 orderResetIntervalSeconds 秒的超时工单
        List<OperOrder> orders = null;
        try {
            // The interval is passed as the age threshold, so with the default, orders older than
            // 1200 seconds are picked up every 1200 seconds.
            orders = operOrderService.getOverTimeOrders(orderResetIntervalSeconds);
        } catch (Exception e) {
            LOGGER.error(LanguageUtil.isEnglish() ? "Failed to obtain timeout orders" : "获取超时施工单失败", e);
        }
        // orders stays null only when the query threw; an empty list simply skips the loop.
        if (orders == null) {
            return;
        }
        for (OperOrder order : orders) {
            // These changes exist only in memory until updateById below; if anything in the try
            // throws, they are not saved.
            order.setUpdateTime(new Date());
            order.setOperResult(OrderEnums.ORDER_RESULT_FAILED);
            order.setOperResultDesc(LanguageUtil.isEnglish() ? "Handling order timeout" : "施工超时");
            order.setState(OrderEnums.ORDER_STATE_RECEIVED);
            try {
                LOGGER.warn(LanguageUtil.isEnglish() ? "operOrderId={}, timeout {} seconds, start to reset order state" : "operOrderId={}施工超时{}秒，开始重置施工状态",
                        order.getOperOrderId(), orderResetIntervalSeconds);

                // 向paas回单
                OrderReplyMessage replyMsg = new OrderReplyMessage();
                replyMsg.setOperOrderId(order.getOperOrderId());
                replyMsg.setOperResult(OrderEnums.ORDER_RESULT_FAILED);
                replyMsg.setOperResultDesc(LanguageUtil.isEnglish() ? "Failed: timeout" : "施工失败：施工超时");
                // When the reply fails, reply() has already saved a failure record, and
                // OrderReplyHelper's timer resends it and later sets the reply result to
                // succeeded.
                boolean replyOk = replyHelper.reply(replyMsg); // 回单失败时会记录失败单，由定时器重试
                int replyResult = replyOk ? OrderEnums.ORDER_REPLY_RESULT_SUCCEED : OrderEnums.ORDER_REPLY_RESULT_FAILED;
                order.setReplyResult(replyResult);
                // The content is serialized with fastjson here, while any failure record holds
                // text made by JsonUtil.
                order.setReplyContent(JSON.toJSONString(replyMsg));
                operOrderService.updateById(order);
            } catch (Exception e) {
                // Only the message goes into this line; the next call logs the full stack trace.
                LOGGER.error(LanguageUtil.isEnglish() ? "operOrderId={}, timeout {} seconds, failed to reset order state: {}" : "operOrderId={}施工超时{}秒，重置施工状态失败: {}",
                        order.getOperOrderId(), orderResetIntervalSeconds, e.getMessage());
                LOGGER.error(null, e);
            }
        }
    }

}
