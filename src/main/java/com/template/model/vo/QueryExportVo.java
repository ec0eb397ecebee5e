package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单导出行（筛选条件同订单分页列表）
 */
@Data
public class QueryExportVo {

    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 入住时间
     */
    private String liveTime;

    /**
     * 退房时间
     */
    private String leaveTime;

    /**
     * 预订人姓名
     */
    private String reserveName;

    /**
     * 入住人姓名
     */
    private String liveName;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 房型名称
     */
    private String houseName;

    /**
     * 房间号
     */
    private String houseNumber;

    /**
     * 订单总价
     */
    private BigDecimal orderPrice;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 订单渠道
     */
    private String orderChannelType;

    /**
     * 订单状态
     */
    private String orderStart;

    /**
     * 支付时间
     */
    private String payTime;

    /**
     * 退款时间
     */
    private String refundTime;

    /**
     * 取消时间
     */
    private String cancelTime;
}
