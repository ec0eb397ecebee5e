package com.template.model.dto;

import lombok.Data;

/**
 * 小程序退房参数
 */
@Data
public class CheckOutAppletDto {
    /**
     * 订单编号
     */
    private String orderNumber;
    /**
     * 房间id
     */
    private String houseNumberId;
    /**
     * 用户openId
     */
    private String openId;
}
