package com.template.model.dto;

import lombok.Data;

/**
 * 智能锁下发指纹参数
 */
@Data
public class FingerprintDataDto {
    /**
     * 锁设备ID
     */
    private String luid;
    /**
     * 指纹特征值
     */
    private String fingerprintData;
    /**
     * 开始时间 毫秒时间戳
     */
    private String startTime;
    /**
     * 结束时间 毫秒时间戳
     */
    private String endTime;
    /**
     * 房间号id
     */
    public String houseNumberId;
    /**
     * 订单编号
     */
    public String orderNumber;
}
