package com.template.model.dto;

import lombok.Data;

/**
 * 智能锁新增卡片参数
 */
@Data
public class CardInfoDto {
    /**
     * 锁设备ID
     */
    private String luid;
    /**
     * 卡号
     */
    private String card;
    /**
     * 卡类型 0.卡片 1.身份证
     */
    private int cardType;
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
