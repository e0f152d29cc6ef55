package com.privevik.adminbase.modules.order.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Object: 分片的卷信息
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPodPartition {
    // 挂载路径
    private String mountPath;

    // 卷大小
    private String partitionSpace;
}
