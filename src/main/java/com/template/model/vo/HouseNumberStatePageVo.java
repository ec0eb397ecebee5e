/*
 * Bundles a calendar and a list of room states into one response; Lombok generates the accessors.
 */
package com.template.model.vo;

import lombok.Data;

import java.util.List;

@Data
public class HouseNumberStatePageVo {
    /**
     * 日历
     */
    private CalendarPageVo calendarPageVo;

    /**
     * 房间表
     */
    private List<HouseStustaVo> houseStustaVos;
}
