/*
 * Holds one room-number row for a calendar page: ids, number, name, integer status, BigDecimal
 * price and string times.
 */
package com.template.model.vo;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class CalendarPageVo {

    private String houseNumberId;

    private String houseId;

    private String houseNumber;

    private Integer houseStatus;

    private String houseName;

    private BigDecimal price;

    private String roomLiveTime;

    private String receivingTime;

}
