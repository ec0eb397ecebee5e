package com.template.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * 门锁管理列表：房间及其绑定的门锁，未绑定时门锁字段为 null
 */
@Data
public class houseLockListVo {

    /**
     * 房号id
     */
    private Integer houseNumberId;

    /**
     * 房间号
     */
    private String roomNumber;

    /**
     * 房型名称
     */
    private String roomName;

    /**
     * 锁设备ID（luid）
     */
    private String equipmentType;

    /**
     * 电量
     */
    private String electricQuantity;

    /**
     * 网络状态
     */
    private String networkState;

    /**
     * 设备状态
     */
    private String equipmentState;

    /**
     * 绑定时间
     */
    private Date bindingTime;
}
