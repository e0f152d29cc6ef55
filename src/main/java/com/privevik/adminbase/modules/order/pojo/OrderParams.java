/*
 * Input parameters of an order, bound from JSON: deployment template identity, access VIPs, target
 * hosts, product instance attributes, operation and order types, namespace and cluster, service
 * port flags and per-pod templates.
 */
package com.privevik.adminbase.modules.order.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Unknown JSON properties are skipped instead of failing binding, and Boolean and list fields stay
 * null when absent.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderParams {
    // 部署模板名称
    private String tplName;
    // 部署模板编号
    private String tplCode;
    // 部署模板短编号
    private String tplShort;
    //  服务接入VIP
    private String vips;
    // 服务接入vip6
    private String vipv6s;
    // 部署主机inst
    private List<HostsInst> hostInsts;

    // 服务属性实例
    private Map<String, String> prodInstAttrs;

    //  服务执行操作类型
    private String expansionType;
    //  订单类型
    private String orderType;

    // 部署模板属性 namespace
    private String namespaceName;

    // 部署模板属性 clusterName
    private String clusterName;

    private String chartName;

    // 是否设置服务端口
    private Boolean isServicePort;

    // serviceport是否指定端口
    private Boolean isAssignPort;

    // 部署模板相关
    private List<OrderPodTpl> podTpls;
}
