/*
 * Drives work orders end to end: orders are posted to the receive endpoint, the service later
 * posts a reply to a small HTTP server the test runs on the reply port, and the tests poll the
 * collected replies and read the oper_order table directly. The reply server and the reply list
 * are shared by all tests, so each test filters replies by its own order id.
 */
package com.privevik.adminbase.order;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.AdminBaseTestSupport;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.order.entity.OperOrder;
import com.privevik.adminbase.modules.order.service.IOperOrderService;
import com.privevik.adminbase.modules.order.vo.OperOrderVO;
import com.privevik.cloud.paascommon.entity.UserInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 26: work orders received, handled (no handler bean: failed), replied, retried and reset.
 */
class OrderTest extends AdminBaseTestSupport {
    /**
     * Thread-safe because the server's handler threads add replies while test threads read them.
     */
    private static final List<String> REPLIES = new CopyOnWriteArrayList<>();

    private static HttpServer replyEndpoint;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private IOperOrderService operOrderService;

    @BeforeAll
    static void startReplyEndpoint() throws Exception {
        // Binds the port the base class sets as the reply URL; a backlog of 0 means the system
        // default.
        replyEndpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", REPLY_PORT), 0);
        replyEndpoint.createContext("/apiproxy/v1/notifyResult", exchange -> {
            REPLIES.add(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            byte[] answer = "{\"statusCode\":800,\"message\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        replyEndpoint.start();
    }

    @AfterAll
    static void stopReplyEndpoint() {
        replyEndpoint.stop(0);
    }

    /**
     * Posts a step-1 order of type 01 for the given tenant, with userId 1 and a product instance
     * that the first test reads back.
     */
    private String receive(long orderId, long tenantId) {
        return call(HttpMethod.POST, "/operOrder/receive", null,
                json("operOrderId", orderId, "stepOrder", 1, "operType", "01", "tenantId", tenantId, "userId", 1, "prodInstId", "实例一")).getBody();
    }

    private Integer column(String column, long orderId) {
        return jdbcTemplate.queryForObject("select " + column + " from oper_order where oper_order_id = ?", Integer.class, orderId);
    }

    private List<String> repliesOf(long orderId) {
        return REPLIES.stream().filter(r -> JSON.parseObject(r).getLongValue("operOrderId") == orderId).collect(Collectors.toList());
    }

    private void await(long orderId, int replies) throws InterruptedException {
        // Polls every 100 ms, for up to about ten seconds, until the wanted number of replies has
        // arrived, then sleeps 300 ms so columns written after the reply, such as reply_result,
        // are stored; it never fails on timeout.
        for (int i = 0; i < 100 && repliesOf(orderId).size() < replies; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    @Test
    void orderIsRecordedFailedWithoutHandlerAndReplied() throws Exception {
        // The clock modulo one billion gives each run a fresh order id.
        long orderId = System.nanoTime() % 1000000000;
        assertEquals(800, JSON.parseObject(receive(orderId, 7)).getIntValue("statusCode"));
        await(orderId, 1);
        assertTrue(JSON.parseObject(repliesOf(orderId).get(0)).getString("operResultDesc").contains("不存在处理施工单的处理器"));
        // With no handler the order ends in state 3 with oper_result 1, and reply_result 1 marks
        // the reply as delivered.
        assertEquals(3, column("state", orderId));
        assertEquals(1, column("oper_result", orderId));
        assertEquals(1, column("reply_result", orderId));
        assertEquals("实例一", jdbcTemplate.queryForObject("select prod_inst_id from oper_order where oper_order_id = ?", String.class, orderId));

        // The same finished order received again is answered again and counted once in retry_num.
        receive(orderId, 7);
        await(orderId, 2);
        assertEquals(1, column("retry_num", orderId));

        // Forcing state 1 makes the order look in progress, so a third receive is refused with the
        // in-progress duplicate message and retry_num stays 1.
        jdbcTemplate.update("update oper_order set state = 1 where oper_order_id = ?", orderId);
        receive(orderId, 7);
        await(orderId, 3);
        assertTrue(JSON.parseObject(repliesOf(orderId).get(2)).getString("operResultDesc").contains("存在正在施工的相同施工单"));
        assertEquals(1, column("retry_num", orderId));

        // A single space is not valid JSON and must get an error status.
        assertTrue(call(HttpMethod.POST, "/operOrder/receive", null, " ").getStatusCodeValue() >= 400);
    }

    @Test
    void failedRepliesAreKeptAndRetried() throws Exception {
        long orderId = System.nanoTime() % 1000000000;
        // With the server down the reply fails, so the order gets a row in oper_order_reply_fail
        // and reply_result 2.
        replyEndpoint.stop(0);
        try {
            receive(orderId, 7);
            for (int i = 0; i < 100 && jdbcTemplate.queryForObject("select count(*) from oper_order_reply_fail where oper_order_id = ?",
                    Integer.class, orderId) == 0; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(300);
            assertEquals(2, column("reply_result", orderId));
        } finally {
            startReplyEndpoint();
        }
        // Up to 450 polls of 100 ms, 45 seconds in all, for the service's own retry to deliver the
        // kept reply and clear its failure row.
        for (int i = 0; i < 450 && column("reply_result", orderId) != 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, column("reply_result", orderId));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from oper_order_reply_fail where oper_order_id = ?", Integer.class, orderId));
    }

    @Test
    void stuckOrdersAreFoundAndOrdersAreReadWithinTheTenant() throws Exception {
        long orderId = System.nanoTime() % 1000000000;
        receive(orderId, 9);
        await(orderId, 1);
        // State 2 with update_time two hours back makes getOverTimeOrders(60) list the order;
        // moving it to state 3 removes it.
        jdbcTemplate.update("update oper_order set state = 2, update_time = now() - interval 2 hour where oper_order_id = ?", orderId);
        assertTrue(operOrderService.getOverTimeOrders(60).stream().map(OperOrder::getOperOrderId).anyMatch(id -> id == orderId));
        jdbcTemplate.update("update oper_order set state = 3 where oper_order_id = ?", orderId);
        assertTrue(operOrderService.getOverTimeOrders(60).stream().map(OperOrder::getOperOrderId).noneMatch(id -> id == orderId));

        UserInfo userInfo = new UserInfo();
        userInfo.setTenantId(9L);
        // Service reads are scoped to the tenant of the user set on the thread here; finally
        // removes that user again.
        UserUtils.setUserInfo(userInfo);
        try {
            assertEquals(orderId, operOrderService.getOperOrder(orderId).getOperOrderId());
            assertTrue(operOrderService.getOperOrderList(new OperOrderVO()).stream().allMatch(o -> o.getTenantId() == 9));
            assertTrue(operOrderService.getOperOrderPage(1, 10, new OperOrderVO()).getTotal() >= 1);
            OperOrderVO move = new OperOrderVO();
            // tenantId 8 is set by reflection, yet the update leaves tenant_id at 9.
            ReflectionTestUtils.setField(move, "tenantId", 8L);
            ReflectionTestUtils.setField(move, "operResultDesc", "moved");
            operOrderService.updateOperOrder(orderId, move);
            assertEquals(9, column("tenant_id", orderId));
            // Tenant 8 sees none of these orders, while a tenant id of -1 gets rows from getAll.
            userInfo.setTenantId(8L);
            assertEquals(0, operOrderService.getOperOrderList(new OperOrderVO()).size());
            assertEquals(0, operOrderService.getAll().size());
            userInfo.setTenantId(-1L);
            assertTrue(operOrderService.getAll().size() >= 1);
        } finally {
            UserUtils.removeUserInfo();
        }
    }
}
