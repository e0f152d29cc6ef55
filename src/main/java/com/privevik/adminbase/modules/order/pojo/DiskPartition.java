/*
 * Holds one volume record as plain strings plus an integer operation type, filled through
 * hand-written setters and read through Lombok-generated getters. Lombok derives equals, hashCode
 * and toString from all eight fields, so two records with the same values compare equal. Jackson
 * can bind it from JSON, and unknown JSON keys are dropped instead of failing the bind. HostsInst
 * keeps a list of these and reads only the first entry's mount path.
 */
package com.privevik.adminbase.modules.order.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Object: 卷信息
 *
 *
 */
@EqualsAndHashCode
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiskPartition {
    /**
     * 磁盘标识
     */
    @Getter
    private String diskDeviceId;

    /**
     * 卷标识
     */
    @Getter
    private String resDiskPartitionId;

    /**
     * 卷位置
     */
    @Getter
    private String partitionLocation;

    /**
     * 挂载点
     */
    @Getter
    private String mountPath;

    /**
     * 卷类型
     */
    @Getter
    private String diskType;

    /**
     * 分区大小
     */
    @Getter
    private String partitionSpace;

    /**
     * 分区使用情况, 可以为空
     */
    @Getter
    private String partitionUsage;

    /**
     * 卷操作类型
     */
    @Getter
    private Integer operType;

    /**
     * 卷所属的磁盘标识
     * @param diskDeviceId
     */
    public void setDiskDeviceId(final String diskDeviceId) {
        // The setters store the argument as given, with no trimming or null check, so a null disk
        // id stays null.
        this.diskDeviceId = diskDeviceId;
    }

    /**
     * 卷标识
     * @param resDiskPartitionId
     */
    public void setResDiskPartitionId(final String resDiskPartitionId) {
        this.resDiskPartitionId = resDiskPartitionId;
    }

    /**
     * 卷位置
     * @param partitionLocation
     */
    public void setPartitionLocation(final String partitionLocation) {
        this.partitionLocation = partitionLocation;
    }

    /**
     * 挂载点
     * @param mountPath
     */
    public void setMountPath(final String mountPath) {
        this.mountPath = mountPath;
    }

    /**
     * 卷类型
     * @param diskType
     */
    public void setDiskType(final String diskType) {
        this.diskType = diskType;
    }

    /**
     * 分区大小
     * @param partitionSpace
     */
    public void setPartitionSpace(final String partitionSpace) {
        this.partitionSpace = partitionSpace;
    }

    /**
     * 分区使用情况, 可以为空
     * @param partitionUsage
     */
    public void setPartitionUsage(final String partitionUsage) {
        // Null is accepted and kept; nothing in this class fills in a default usage value.
        this.partitionUsage = partitionUsage;
    }

    /**
     * 卷操作类型
     * @param operType
     */
    public void setOperType(final Integer operType) {
        this.operType = operType;
    }
}
