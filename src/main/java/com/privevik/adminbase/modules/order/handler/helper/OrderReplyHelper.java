/*
 * Sends order-result messages as a JSON POST to a configured reply endpoint, and keeps failed
 * sends in a failure table so a background timer can resend them. reply() serializes the message
 * and posts it through realReply. If that fails, it saves a failure record holding the JSON, the
 * error text and a count of 1. After injection, a single daemon scheduled thread runs retryReply
 * at a fixed interval: it reads every failure record, resends its saved content, and on success
 * marks the order's reply result succeeded and deletes the record, otherwise raising the count.
 * realReply treats a response status code of 800 as success and returns the response message for
 * any other code.
 */
package com.privevik.adminbase.modules.order.handler.helper;

import com.privevik.adminbase.modules.order.common.OrderEnums;
import com.privevik.adminbase.modules.order.config.OrderEnableCondition;
import com.privevik.adminbase.modules.order.entity.OperOrder;
import com.privevik.adminbase.modules.order.entity.OperOrderReplyFail;
import com.privevik.adminbase.modules.order.pojo.OrderReplyMessage;
import com.privevik.adminbase.modules.order.pojo.PaasOrderResponse;
import com.privevik.adminbase.modules.order.service.IOperOrderReplyFailService;
import com.privevik.adminbase.modules.order.service.IOperOrderService;
import com.privevik.adminbase.modules.order.util.JsonUtil;
import com.privevik.adminbase.modules.order.util.LanguageUtil;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is only created when OrderEnableCondition matches, so the retry timer only starts in
 * that case.
 */
@Component
@Conditional(OrderEnableCondition.class)
public final class OrderReplyHelper {

    public static final Logger LOGGER = LoggerFactory.getLogger(OrderReplyHelper.class);

    /**
     * 工单回单重试定时线程池
     */
    private static final ScheduledThreadPoolExecutor ORDER_REPLY_TIMER = new ScheduledThreadPoolExecutor(
            1,
            new ThreadFactoryBuilder().setNameFormat("order-reply-%d").setDaemon(true).build()
    );

    /**
     * 工单回单重试间隔秒
     */
    @Value("${order.reply.interval:30}")
    protected Integer replyRetryIntervalSeconds;

    /**
     * Resolves to order.reply.url, else intf.url, else a placeholder host, with the path from
     * intf.api.reply (default /apiproxy/v1/notifyResult) appended in every case.
     */
    @Value("${order.reply.url:${intf.url:http://orderReply.url.not.config:8080}}${intf.api.reply:/apiproxy/v1/notifyResult}")
    private String orderReplyApi;

    @Autowired
    private IOperOrderService operOrderService;

    @Autowired
    private IOperOrderReplyFailService operOrderReplyFailService;

    /**
     * 向调用方回单
     */
    RestTemplate restTemplate = new RestTemplate();

    @PostConstruct
    public void init() throws Exception {
        initTimers();
    }

    /**
     * The executor is static and has one thread, so retry runs never overlap; with a fixed rate, a
     * run that outlasts the period only delays the next one.
     */
    private void initTimers() throws NoSuchAlgorithmException {
        // Enforces a 30-second floor: a configured 10 becomes 30, while 45 stays 45.
        replyRetryIntervalSeconds = Math.max(replyRetryIntervalSeconds, 30);
        LOGGER.info("Order reply retry interval is set to {} seconds.", replyRetryIntervalSeconds);

        // nextInt(5) yields 0 to 4, so the first run starts 1 to 5 seconds after startup; if
        // SHA1PRNG is unavailable, the exception propagates out of init.
        int randomDelay = SecureRandom.getInstance("SHA1PRNG").nextInt(5) + 1;
        // 随机延迟1~5秒后，按间隔配置重试回单
        ORDER_REPLY_TIMER.scheduleAtFixedRate(
                () -> retryReply(), randomDelay, replyRetryIntervalSeconds, TimeUnit.SECONDS);
    }

    /**
     * 回调Paas侧接口
     */
    protected boolean reply(OrderReplyMessage replyMsg) {
        boolean success;
        String replyMsgStr;
        try {
            replyMsgStr = JsonUtil.toJsonString(replyMsg);
        } catch (Exception e) {
            LOGGER.error("Failed to deserialize class OrderReplyMessage, operOrderId=" + replyMsg.getOperOrderId()
                    + ", errorMsg=" + e.getMessage());
            LOGGER.error(null, e);
            // When serialization fails, this fallback text takes the place of the JSON both in the
            // logs and in any saved failure record.
            replyMsgStr = "Deserialized failed, operOrderId=" + replyMsg.getOperOrderId();
        }
        String errorMsg;
        try {
            // realReply returns null or blank on success and the endpoint's message otherwise;
            // HTTP and parsing exceptions are caught below and turned into a failure.
            errorMsg = realReply(replyMsg, replyMsgStr);
            success = StringUtils.isBlank(errorMsg); // 如果errorMsg为空，表示回单成功
        } catch (Exception e) {
            success = false;
            errorMsg = e.getMessage();
            LOGGER.error(LanguageUtil.isEnglish() ? "Replying order failed: " + replyMsgStr : "回单失败：" + replyMsgStr, e);
        }
        // Saving the failure record has its own try, so a database error is logged without
        // changing the result returned to the caller.
        try {
            if (!success) { // 保存失败工单记录
                OperOrderReplyFail fail = new OperOrderReplyFail();
                fail.setOperOrderId(replyMsg.getOperOrderId());
                fail.setReplyContent(replyMsgStr);
                fail.setFailDesc(errorMsg);
                // The count starts at 1 for this first attempt, and retryReply adds one per failed
                // retry.
                fail.setReplyNum(1);
                fail.setCreateTime(new Date());
                operOrderReplyFailService.save(fail);
            }
        } catch (Exception e) {
            LOGGER.error(LanguageUtil.isEnglish() ? "Failed to save failed reply" : "保存失败单记录失败 ", e);
        }
        return success;
    }

    /**
     * 定时重试回单
     */
    private void retryReply() {
        try {
            // Every record is read and resent on each run, whatever its reply count.
            List<OperOrderReplyFail> results = operOrderReplyFailService.list();
            if (CollectionUtils.isNotEmpty(results)) {
                for (OperOrderReplyFail fail : results) {
                    boolean success;
                    OrderReplyMessage replyMessage;
                    try {
                        // A record whose content can't be parsed is skipped and left in the table,
                        // so it is tried again on every run.
                        replyMessage = JsonUtil.toJavaBean(fail.getReplyContent(), OrderReplyMessage.class);
                    } catch (Exception e) {
                        LOGGER.error("Failed to deserialize class OrderReplyMessage", e);
                        continue;
                    }
                    String errorMsg;
                    try {
                        // The parsed object is what gets posted; the stored text is passed only so
                        // realReply can log it.
                        errorMsg = realReply(replyMessage, fail.getReplyContent());
                        success = StringUtils.isBlank(errorMsg); // 如果errorMsg为空，表示回单成功
                    } catch (Exception e) {
                        success = false;
                        errorMsg = e.getMessage();
                        LOGGER.error(LanguageUtil.isEnglish() ? "Failed to retry replying order: " + fail.getReplyContent() : "重试回单失败：" + fail.getReplyContent(), e);
                    }
                    if (success) { // 成功后将工单回单结果更新为成功，并删除记录
                        // The order is updated before the record is deleted. If either throws, the
                        // outer catch ends this run, the record stays, and the next run sends it
                        // again.
                        OperOrder operOrder = new OperOrder();
                        operOrder.setOperOrderId(fail.getOperOrderId());
                        operOrder.setReplyResult(OrderEnums.ORDER_REPLY_RESULT_SUCCEED);
                        operOrder.setUpdateTime(new Date());
                        operOrderService.updateReplyResult(operOrder);
                        operOrderReplyFailService.deleteOperOrderReplyFail(fail.getFailId());
                    } else { // 如果操作失败，则更新重试信息
                        try {
                            fail.setFailDesc(errorMsg);
                            // For example, a record saved with 1 becomes 2 after its first failed
                            // retry.
                            fail.setReplyNum(fail.getReplyNum() + 1);
                            fail.setUpdateTime(new Date());
                            // This update has its own try, so a failure on one record does not
                            // stop the loop over the rest.
                            operOrderReplyFailService.updateById(fail);
                        } catch (Exception e) {
                            LOGGER.error(LanguageUtil.isEnglish() ? "Failed to update failed reply" : "更新失败单记录失败 ", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors not caught per record, such as the list query failing, end this run and wait
            // for the next scheduled one.
            LOGGER.error(LanguageUtil.isEnglish() ? "Failed to obtain failed reply list" : "获取失败回单列表失败，{}", e.getMessage());
        }
    }

    /**
     * Posts the message and reduces the answer to an error string: null means the endpoint
     * reported status 800.
     */
    private String realReply(OrderReplyMessage replyMessage, String replyMsgJsonStr) {
        LOGGER.info(LanguageUtil.isEnglish() ? "Reply: {}" : "回单：{}", replyMsgJsonStr);
        HttpHeaders headers = new HttpHeaders();
        // The body is the message object itself, which RestTemplate serializes through its message
        // converters.
        headers.add("Content-Type", "application/json");
        HttpEntity<OrderReplyMessage> requestEntity = new HttpEntity<>(replyMessage, headers);

        PaasOrderResponse response;
        try {
            ResponseEntity<PaasOrderResponse> responseEntity
                    = restTemplate.postForEntity(orderReplyApi, requestEntity, PaasOrderResponse.class);
            response = responseEntity.getBody();
        } catch (HttpClientErrorException e) {
            String responseBody = e.getResponseBodyAsString();
            // With no body there is nothing to interpret, so the original client error propagates.
            if (StringUtils.isBlank(responseBody)) {
                throw e;
            }
            try {
                response = JsonUtil.toJavaBean(responseBody, PaasOrderResponse.class);
            } catch (Exception e1) {
                LOGGER.error("Failed to deserialize class PaasOrderResponse, operOrderId="
                        + replyMessage.getOperOrderId() + ", errorMsg=" + e1.getMessage(), e1);
                throw new RuntimeException(e1);
            }
            // A body that parses but carries no status code is not treated as an answer, so the
            // original error propagates.
            if (response == null || response.getStatusCode() == null) {
                throw e;
            }
        }
        //先拿回复正常还是失败
        Integer statusCode = response.getStatusCode();
        // Comparing the Integer with an int literal unboxes it, so this compares values rather
        // than references.
        if (statusCode == 800) {
            //正常
            return null;
        } else {//其他 == fail
            return response.getMessage();
        }
    }

}
