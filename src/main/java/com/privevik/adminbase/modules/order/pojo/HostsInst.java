/*
 * Describes one host instance as bound from JSON: addresses, sizing, SSH login data, a raw
 * metadata JSON string, its volumes and its SSH accounts. The getFinal and setFinal methods for
 * username, password and port use the first HostAccount when that list has entries, and otherwise
 * the host's own fields. The metadata string is parsed lazily: getMetadataMap parses it once and
 * caches the map, and getResource takes the "resource" entry from that map and caches it too. The
 * derived getters are marked @JsonIgnore so they are not written as JSON properties.
 */
package com.privevik.adminbase.modules.order.pojo;

import com.privevik.adminbase.modules.order.util.JsonUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok builds toString, equals and hashCode from the fields, and Jackson skips JSON keys with no
 * matching property instead of failing.
 */
@ToString
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class HostsInst {

    /**
     * Shared by all instances; in this class it only logs metadata parse failures before they are
     * rethrown.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(HostsInst.class);

    /**
     * 主机资源标识
     */
    @Getter
    private String hostInstId;

    /**
     * 操作系统镜像标识
     */
    @Getter
    private String imageId;

    /**
     * 机型标识
     */
    @Getter
    private String machine;

    /**
     * 虚机公网ip
     */
    @Getter
    private String ip;

    /**
     * 虚机公网ipv6
     */
    @Getter
    private String ipv6;

    /**
     * cpu
     */
    @Getter
    private String cpu;

    /**
     * 内存
     */
    @Getter
    private String memory;

    /**
     * 云硬盘存储
     */
    @Getter
    private String diskSpace;

    /**
     * ssh用户名
     */
    @Getter
    private String username;

    /**
     * ssh密码
     */
    @Getter
    private String password;

    /**
     * ssh端口
     */
    @Getter
    private Integer sshPort;

    /**
     * json字符串
     */
    @Getter
    private String metadata;

    /**
     * 将JSON字符串解析成MAP后的缓存对象
     */
    @JsonIgnore
    @Getter
    private Map<String, Object> metadataMap = null;

    /**
     * 将JSON字符串解析成MAP后, Map中resource字段对应的value值(也是一个Map)
     */
    @JsonIgnore
    @Getter
    private Map<String, Object> resource = null;

    /**
     * 主机私网ip
     */
    @Getter
    private String vpcIp;

    /**
     * 主机私网ipv6
     */
    @Getter
    private String vpcIpv6;

    /**
     * 主机浮动公网ip
     */
    @Getter
    private String vip;

    /**
     * 主机浮动公网ipv6
     */
    @Getter
    private String vipv6;

    /**
     * 主机操作类型
     */
    @Getter
    private String operType;

    /**
     * 卷信息
     */
    @Getter
    private List<DiskPartition> diskPartitions;

    /**
     * ssh客户端信息帐号
     */
    @Getter
    private List<HostAccount> hostAccounts;

    /**
     * 取第一个卷的挂载点, 没有时返回空串
     * @return
     */
    @JsonIgnore
    public String getMountPath() {
        // Only the first volume counts: if its mount path is "  " the result is "" even when the
        // second volume has "/data", and a null or empty list also gives "", so callers never get
        // null.
        String mountPath = null;
        if (CollectionUtils.isNotEmpty(diskPartitions)) {
            mountPath = diskPartitions.get(0).getMountPath();
        }
        if (StringUtils.isBlank(mountPath)) {
            mountPath = "";
        }
        return mountPath;
    }

    /**
     * With two accounts the first one's port is returned even if it is null; sshPort is read only
     * when the list is null or empty.
     */
    @JsonIgnore
    public Integer getFinalSshPort() {
        if (CollectionUtils.isNotEmpty(hostAccounts)) {
            return hostAccounts.get(0).getPort();
        }
        return sshPort;
    }

    /**
     * Writes go where the matching getter reads, so a set followed by getFinalSshPort returns the
     * new port; when an account exists, sshPort itself is left unchanged.
     */
    public void setFinalSshPort(Integer port) {
        if (CollectionUtils.isNotEmpty(hostAccounts)) {
            hostAccounts.get(0).setPort(port);
        } else {
            this.sshPort = port;
        }
    }

    @JsonIgnore
    public String getFinalUsername() {
        if (CollectionUtils.isNotEmpty(hostAccounts)) {
            return hostAccounts.get(0).getUsername();
        }
        return username;
    }

    public void setFinalUsername(String username) {
        if (CollectionUtils.isNotEmpty(hostAccounts)) {
            hostAccounts.get(0).setUsername(username);
        } else {
            this.username = username;
        }
    }

    /**
     * Same rule for the password; a blank password on the first account is returned as is, with no
     * fallback to the field.
     */
    @JsonIgnore
    public String getFinalPassword() {
        if (CollectionUtils.isNotEmpty(hostAccounts)) {
            return hostAccounts.get(0).getPassword();
        }
        return password;
    }

    public void setFinalPassword(String password) {
        if (CollectionUtils.isNotEmpty(hostAccounts)) {
            hostAccounts.get(0).setPassword(password);
        } else {
            this.password = password;
        }
    }

    /**
     * 懒加载: 首次调用时将metadata解析成Map并缓存
     * @return
     */
    @SuppressWarnings("All")
    public Map<String, Object> getMetadataMap() {
        // A null cache triggers the parse; blank metadata caches an empty map, and a parse error
        // is logged and rethrown as RuntimeException while the cache stays null, so the next call
        // parses again.
        if (metadataMap == null) {
            if (StringUtils.isNotBlank(metadata)) {
                try {
                    metadataMap = JsonUtil.toJavaBean(metadata, Map.class);
                } catch (Exception e) {
                    LOGGER.error(null, e);
                    throw new RuntimeException("Failed to deserialize HostsInst.metadata: " + e.getMessage());
                }
            } else {
                metadataMap = new HashMap<>(0);
            }
        }
        return metadataMap;
    }

    /**
     * 获取metadata中resource字段对应的服务器资源配置信息, 没有时返回空Map
     * @return
     */
    public Map<String, Object> getResource() {
        // For metadata {"resource":{"cpu":2}} this caches the inner map holding cpu; a missing key
        // or blank metadata caches an empty map, and a value that is not a map fails the cast.
        if (resource == null) {
            resource = (Map<String, Object>) getMetadataMap().get("resource");
            if (resource == null) {
                resource = new HashMap<>(0);
            }
        }
        return resource;
    }

    /**
     * Description: 主机资源标识
     *
     * @param hostInstId
     */
    public void setHostInstId(final String hostInstId) {
        this.hostInstId = hostInstId;
    }

    /**
     * Description: 操作系统镜像标识
     *
     * @param imageId
     */
    public void setImageId(final String imageId) {
        this.imageId = imageId;
    }

    /**
     * Description: 机型
     *
     * @param machine
     */
    public void setMachine(final String machine) {
        this.machine = machine;
    }

    /**
     * Description: 虚机公网ip
     *
     * @param ip
     */
    public void setIp(final String ip) {
        this.ip = ip;
    }

    /**
     * Description: 虚机公网ipv6
     *
     * @param ipv6
     */
    public void setIpv6(final String ipv6) {
        this.ipv6 = ipv6;
    }

    /**
     * Description: cpu
     *
     * @param cpu
     */
    public void setCpu(final String cpu) {
        this.cpu = cpu;
    }

    /**
     * Description: 内存
     *
     * @param memory
     */
    public void setMemory(final String memory) {
        this.memory = memory;
    }

    /**
     * Description: 云硬盘存储
     *
     * @param diskSpace
     */
    public void setDiskSpace(final String diskSpace) {
        this.diskSpace = diskSpace;
    }

    /**
     * Description: ssh用户名
     *
     * @param username
     */
    public void setUsername(final String username) {
        this.username = username;
    }

    /**
     * Description: ssh密码
     *
     * @param password
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * Description: ssh端口
     *
     * @param sshPort
     */
    public void setSshPort(final Integer sshPort) {
        this.sshPort = sshPort;
    }

    /**
     * Description: json字符串
     *
     * @param metadata
     */
    public void setMetadata(final String metadata) {
        // Only stores the string; set it before the first getMetadataMap or getResource call,
        // because those caches are filled once and are not rebuilt when metadata changes.
        this.metadata = metadata;
    }

    /**
     * Description: 将JSON字符串解析成MAP后的缓存对象
     *
     * @param metadataMap
     */
    public void setMetadataMap(final Map<String, Object> metadataMap) {
        // Replaces the cache directly, so getMetadataMap returns this map without parsing; passing
        // null makes the next call parse metadata again.
        this.metadataMap = metadataMap;
    }

    /**
     * Description: 服务器资源配置信息
     *
     * @param resource
     */
    public void setResource(final Map<String, Object> resource) {
        // A non-null map here is returned by getResource as is, and null lets it be read from the
        // metadata map again.
        this.resource = resource;
    }

    /**
     * Description: 虚机私网ip
     *
     * @param vpcIp
     */
    public void setVpcIp(final String vpcIp) {
        this.vpcIp = vpcIp;
    }

    /**
     * Description: 虚机私网ipv6
     *
     * @param vpcIpv6
     */
    public void setVpcIpv6(final String vpcIpv6) {
        this.vpcIpv6 = vpcIpv6;
    }

    /**
     * Description: 虚机浮动公网ip
     *
     * @param vip
     */
    public void setVip(final String vip) {
        this.vip = vip;
    }

    /**
     * Description: 虚机浮动公网ipv6
     *
     * @param vipv6
     */
    public void setVipv6(final String vipv6) {
        this.vipv6 = vipv6;
    }

    /**
     * Description: 主机操作类型
     *
     * @param operType
     */
    public void setOperType(final String operType) {
        this.operType = operType;
    }

    /**
     * Description: 卷信息
     *
     * @param diskPartitions
     */
    public void setDiskPartitions(final List<DiskPartition> diskPartitions) {
        // Order matters: getMountPath looks only at the first volume in this list.
        this.diskPartitions = diskPartitions;
    }

    /**
     * Description: ssh客户端信息帐号
     *
     * @param hostAccounts
     */
    public void setHostAccounts(final List<HostAccount> hostAccounts) {
        // The first account here overrides username, password and port in the getFinal and
        // setFinal methods; an empty list leaves the host's own fields in use.
        this.hostAccounts = hostAccounts;
    }
}
