package com.template.model.vo;

import lombok.Data;

/**
 * 房态日历中房间的一段状态
 */
@Data
public class HouseStustaVo {

    /**
     * 房号id
     */
    private String houseNumberId;

    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 状态
     */
    private String status;

    /**
     * 预订人姓名
     */
    private String reserveName;

    /**
     * 预订入住时间
     */
    private String reserveLiveTime;

    /**
     * 预订离店时间
     */
    private String reserveLeaveTime;
}
