package com.privevik.adminbase.modules.order.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Object: 主机帐号
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class HostAccount {
    // 用户名
    private String username;

    // 密码
    private String password;

    // 端口
    private Integer port;
}
