/*
 * Carries the data for a guest check-in as one mutable bean: who checks in, which house and room,
 * the stay dates, the final price, the door-lock state and the identity-card data.
 */
package com.template.model.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString; the stay times are kept as
 * raw strings and are not parsed or checked here.
 */
@Data
public class CheckIdCardDto {
    /**
     * 前台管理员id
     */
    private String adminId;

    /**
     * 前台系统id
     */
    private String adminMenuId;
    /**
     * 房屋id
     */
    private String houseId;
    /**
     * 房间id
     */
    private String houseNumberId;
    /**
     * 真实姓名
     */
    private String liveName;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 身份证信息
     */
    private String idCard;
    /**
     * 证件号码
     */
    private String cardNumber;
    /**
     * 开始入住时间
     */
    private String liveTime;
    /**
     * 结束入住时间
     */
    private String leaveTime;
    /**
     * 支付最终价格
     */
    private BigDecimal payPrice;
    /**
     * 入住天数
     */
    private int liveDay;
    /**
     * 门锁状态
     */
    private String lockStatus;

    /**
     * 指纹分析
     */
    private String fingerprint;

    /**
     * 身份证详细信息
     */
    private String idCardInformation;

    /**
     * 订单id
     */
    private String orderNumber;
}
