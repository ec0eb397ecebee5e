package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class HouseOrderPageListVo {

    private String orderNumber;//订单编号

    private String liveTime;// 入住时间

    private String leaveTime;// 退房时间

    private String reserveName;// 预订人姓名

    private String liveName;// 入住人姓名

    private String phone;// 联系电话

    private String houseName;// 房间名称

    private String houseNumber;// 房号名称

    private BigDecimal orderPrice;  //订单总价

    private String payType;   //支付方式

    private String orderChannelType;  //订单渠道

    private String orderStart;  //订单状态

    private String payTime;  //支付时间

    /**
     * A Date, unlike the String payTime, so the serializer decides its format.
     */
    private Date refundTime; //退款时间

    private Date cancelTime; //取消时间

    /**
     * Ids are Strings here but Integer in HouseAppletPageVo.id; convert before comparing.
     */
    private String houseNumberId;// 房号id

    private String houseId;// 房间id

    private String choiceBox;// 选择框


}
