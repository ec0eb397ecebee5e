package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 房间订单表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("house_order")
public class HouseOrder extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 订单状态 1.待支付，2.已支付，3.待入住，4.已入住，5.待结账，6.退款中，7.已退款，8.已退房，9.已取消，超时
     */
    private String orderStatus;

    /**
     * 房型表id
     */
    private String houseId;

    /**
     * 房间表id
     */
    private String houseNumberId;

    /**
     * 类型
     */
    private String type;

    /**
     * 预定人id
     */
    private String reserveUserId;

    /**
     * 预定人姓名
     */
    private String reserveName;

    /**
     * 预定人电话
     */
    private String reservePhone;

    /**
     * 预定人证件号码
     */
    private String cardNumber;

    /**
     * 下单用户openId
     */
    private String openId;

    /**
     * 入住人id
     */
    private String liveUsersId;

    /**
     * 入住人姓名
     */
    private String liveName;

    /**
     * 入住人类型
     */
    private String liveNameType;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 预定入住时间（yyyy-MM-dd HH:mm:ss）
     */
    private String reserveLiveTime;

    /**
     * 预定离开时间（yyyy-MM-dd HH:mm:ss）
     */
    private String reserveLeaveTime;

    /**
     * 入住时间
     */
    private Date liveTime;

    /**
     * 离店时间
     */
    private Date leaveTime;

    /**
     * 入住天数
     */
    private String liveDay;

    /**
     * 订房数量
     */
    private Integer houseOrderNumber;

    /**
     * 房间单价
     */
    private BigDecimal price;

    /**
     * 付款金额
     */
    private BigDecimal payPrice;

    /**
     * 支付人
     */
    private String payUserId;

    /**
     * 支付方式（微信支付，现金）
     */
    private String payType;

    /**
     * 订单渠道（1线上，2线下）
     */
    private String orderChannel;

    /**
     * 支付时间
     */
    private Date payTime;

    /**
     * 退款时间
     */
    private Date refundTime;

    /**
     * 取消时间
     */
    private Date cancelTime;

    /**
     * 电表消费总金额
     */
    private BigDecimal electricCost;

    /**
     * 电表消费总能耗
     */
    private BigDecimal electricConsume;

    /**
     * 水表消费总金额
     */
    private BigDecimal waterCost;

    /**
     * 水表消费总能耗
     */
    private BigDecimal waterConsume;

    /**
     * 订单备注
     */
    private String remark;
}
