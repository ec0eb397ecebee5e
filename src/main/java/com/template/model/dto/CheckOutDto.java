/*
 * Carries the order number, room id and numeric admin id of a check-out request.
 */
package com.template.model.dto;

import lombok.Data;

@Data
public class CheckOutDto {
    /**
     * 订单id
     */
    private String orderNumber;

    /**
     * 房间Id
     */
    private String houseNumberId;

    /**
     * 管理员id
     */
    private int adminId;
}
