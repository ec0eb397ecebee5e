package com.template.services;

import com.template.model.pojo.HouseOrder;
import com.template.model.result.CommonResult;

import java.math.BigDecimal;

/**
 * 微信小程序登录与微信支付、退款（地址与密钥见 WechatConfig）
 */
public interface WxPayService {

    /**
     * 以小程序登录 code 换取 openid
     */
    CommonResult openid(String code);

    /**
     * 为本人的待支付订单向微信下单，返回小程序调起支付的参数；totalPrice 不为 null 时须与订单金额一致
     */
    CommonResult pay(HouseOrder houseOrder, String openId, BigDecimal totalPrice);

    /**
     * 支付结果通知，返回给微信的应答 XML
     */
    String returnPay(String notification);

    /**
     * 将退款中（6）的微信支付订单向微信申请退款，现金支付的（在前台退还）直接改为已退款（7）并存退款记录；返回已受理的订单编号
     */
    CommonResult refund();

    /**
     * 退款结果通知，返回给微信的应答 XML
     */
    String returnRefund(String notification);
}
