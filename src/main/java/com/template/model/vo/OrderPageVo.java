/*
 * Holds one room-booking order as a flat bean: its guests, stay dates, payment, refund and
 * cancellation details, and metered utility totals. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString, and the Swagger annotations label each field in the generated API
 * docs.
 */
package com.template.model.vo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderPageVo {
    /**
     * MyBatis-Plus treats id as the primary key mapped to column id, with its value assigned by
     * database auto-increment rather than by the application.
     */
    @TableId(type = IdType.AUTO,value = "id")
    private Integer id;

    @ApiModelProperty("订单号")
    private String orderNumber;

    /**
     * The status is a String holding a numeric code such as "2" for paid, so comparisons need
     * string equality, not integer checks; the cancelled code also covers timed-out orders.
     */
    @ApiModelProperty("订单状态 1.待支付，2.已支付，3.待入住，4.已入住，5.待结账，6.退款中，7.已退款，8.已退房，9.已取消，超时")
    private String orderStatus;

    @ApiModelProperty("房型id")
    private String houseId;

    @ApiModelProperty("房间号id")
    private String houseNumberId;

    @ApiModelProperty("入住人姓名")
    private String liveName;

    @ApiModelProperty("预定人姓名")
    private String reserveName;

    @ApiModelProperty("预定人电话")
    private String reservePhone;

    @ApiModelProperty("预定人id")
    private String reserveUserId;

    @ApiModelProperty("入住人id")
    private String liveUsersId;

    /**
     * Booked stay dates are Strings, while the actual liveTime and leaveTime are Dates, so the two
     * pairs need different handling when compared or formatted.
     */
    @ApiModelProperty("预定入住时间")
    private String reserveLiveTime;

    @ApiModelProperty("预定离开时间")
    private String reserveLeaveTime;

    /**
     * Money fields use BigDecimal so amounts avoid binary floating-point rounding.
     */
    @ApiModelProperty("房间单价")
    private BigDecimal price;

    @ApiModelProperty("订房数量")
    private Integer houseOrderNumber;

    /**
     * liveDay is a String, so any arithmetic with price or houseOrderNumber must parse it first.
     */
    @ApiModelProperty("入住天数")
    private String liveDay;

    @ApiModelProperty("入住人类型")
    private String liveNameType;

    @ApiModelProperty("入住时间")
    private Date liveTime;

    @ApiModelProperty("离店时间")
    private Date leaveTime;

    @ApiModelProperty("支付时间")
    private Date payTime;

    @ApiModelProperty("退款时间")
    private Date refundTime;

    @ApiModelProperty("支付人")
    private String payUserId;

    @ApiModelProperty("订单渠道（1线上，2线下）")
    private String orderChannel;

    @ApiModelProperty("支付方式（微信支付，现金）")
    private String payType;

    @ApiModelProperty("付款金额")
    private BigDecimal payPrice;

    @ApiModelProperty("取消时间")
    private Date cancelTime;

    /**
     * Electricity and water each keep a cost total and a consumption total as separate BigDecimal
     * values.
     */
    @ApiModelProperty("电表消费总金额")
    private BigDecimal electricCost;

    @ApiModelProperty("电表消费总能耗")
    private BigDecimal electricConsume;

    @ApiModelProperty("水表消费总金额")
    private BigDecimal waterCost;

    @ApiModelProperty("水表消费总能耗")
    private BigDecimal waterConsume;

    @ApiModelProperty("创建时间")
    private String createTime;

    @ApiModelProperty("更新时间")
    private String updateTime;

    private String type;
}
