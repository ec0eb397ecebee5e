package com.template.model.vo;

import lombok.Data;

/**
 * 房间的订单钥匙（订单入住时下发的密码、卡、指纹）
 */
@Data
public class UnlockingKeyVo {

    /**
     * 钥匙id
     */
    private Integer id;

    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 入住人姓名
     */
    private String liveName;

    /**
     * 钥匙类型（1：密码，2：卡，3：指纹）
     */
    private String lockStatus;

    /**
     * 密码（密码钥匙才有）
     */
    private String passWord;

    /**
     * 生效时间
     */
    private String startTime;

    /**
     * 失效时间
     */
    private String endTime;
}
