/*
 * Exposes a POST endpoint that receives an order message and returns whatever OrderHelper.receive
 * produces. The controller bean exists only when OrderEnableCondition matches.
 */
package com.privevik.adminbase.modules.order.controller;

import com.privevik.adminbase.modules.order.common.request.OrderRequestBody;
import com.privevik.adminbase.modules.order.config.OrderEnableCondition;
import com.privevik.adminbase.modules.order.handler.helper.OrderHelper;
import com.privevik.adminbase.modules.order.pojo.OrderMessage;
import com.privevik.adminbase.modules.order.pojo.PaasOrderResponse;

import io.swagger.annotations.Api;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 工单信息表 前端控制器
 * </p>
 *
 */
@Conditional(OrderEnableCondition.class)

@RestController
@Api(tags = "OperOrder")
public class OperOrderController {


    @Autowired
    OrderHelper orderHelper;
    /**
     * The path comes from order.receive.api and defaults to /operOrder/receive. The message is
     * built by OrderRequestBodyArgumentResolver, so a blank body is rejected before this method
     * runs.
     */
    @PostMapping("${order.receive.api:/operOrder/receive}")
    private PaasOrderResponse receive(@OrderRequestBody OrderMessage message){
        // 直接返回处理结果
        return orderHelper.receive(message);
    }


}
