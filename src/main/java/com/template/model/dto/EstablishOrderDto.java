package com.template.model.dto;

import lombok.Data;

/**
 * 小程序创建订单参数
 */
@Data
public class EstablishOrderDto {
    /**
     * 用户openId
     */
    private String openId;
    /**
     * 房型id
     */
    private String houseId;
    /**
     * 订房数量
     */
    private Integer houseOrderNumber;
    /**
     * 入住时间 yyyy-MM-dd HH:mm:ss
     */
    private String liveTime;
    /**
     * 离店时间 yyyy-MM-dd HH:mm:ss
     */
    private String leaveTime;
    /**
     * 姓名
     */
    private String name;
    /**
     * 电话
     */
    private String phone;
    /**
     * 身份证号
     */
    private String idCard;
    /**
     * 备注
     */
    private String remark;
}
