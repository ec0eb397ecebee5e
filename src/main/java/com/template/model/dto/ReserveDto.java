/*
 * Carries one reservation request: guest name, phone and ID card number, room type, pre-assigned
 * room, stay dates, paid amount and the operator's id.
 */
package com.template.model.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the accessors; the dates are kept as unparsed strings, and an unset adminId
 * reads as 0.
 */
@Data
public class ReserveDto {
    /**
     * 姓名
     */
    private String name;
    /**
     * 电话
     */
    private String phone;
    /**
     * 提前分房房间编号
     */
    private String houseNumberId;
    /**
     * 房型id
     */
    private String houseId;
    /**
     * 入住时间
     */
    private String reserveLiveTime;
    /**
     * 退房时间
     */
    private String reserveLeaveTime;
    /**
     * 支付费用
     */
    private BigDecimal payPrice;
    /**
     * 身份证卡号
     */
    private String cardNumber;
    /**
     * 操作人
     */
    private int adminId;
}
