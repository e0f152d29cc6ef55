/*
 * Describes one pod template in an order: image, CPU and memory limits and requests, operation
 * type, instance count and partitions.
 */
package com.privevik.adminbase.modules.order.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.util.List;

/**
 * Integer fields are wrappers, so a value missing from the JSON stays null rather than zero.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPodTpl {
    // 分片模板标识
    private String tplDetailCode;

    // 容器镜像的名称
    private String imageName;

    // CPU限制
    private Integer cpuLimits;

    // 内存限制
    private Integer memoryLimits;

    // CPU请求
    private Integer cpuRequests;

    // 内存请求
    private Integer memoryRequests;

    //  操作类型
    private String operType;

    // 数量
    private Integer count;

    // 分片信息
    private List<OrderPodPartition> partitions;
}
