/*
 * Carries one order's room change: the original and target room ids, the operator and a menu id.
 */
package com.template.model.dto;

import lombok.Data;

/**
 * Here adminId is a String, while ReserveDto holds it as an int.
 */
@Data
public class RoomChangeDto {
    /**
     * 原房间号
     */
    private String initialHouseNumberId;
    /**
     * 更改房间号
     */
    private String houseNumberId;
    /**
     * 订单编号
     */
    private String orderNumber;
    /**
     * 操作人
     */
    private String adminId;
    /**
     * 菜单ID
     */
    private int adminMenuId;
}
