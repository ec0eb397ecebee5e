/*
 * Flat value object for one room's state and booking, where Lombok @Data generates the accessors
 * and every time field is held as a String.
 */
package com.template.model.vo;

import lombok.Data;

@Data
public class HouseStateVo {

    /**
     * A primitive int, so this defaults to 0 when unset, while houseStatus is an Integer and can
     * stay null.
     */
    private int houseNumberId;

    private String orderNumber;

    private String houseId;

    private String houseNumber;

    private Integer houseStatus;

    private String status;

    private String houseName;

    private String reserveName;

    private String reserveLiveTime;

    private String reserveLeaveTime;

    private String roomLiveTime;

    private String receivingTime;
}
