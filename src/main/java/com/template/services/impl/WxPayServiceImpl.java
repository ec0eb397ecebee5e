/*
 * Implements mini-program login plus WeChat Pay v2 ordering, refunds and their notifications
 * against the configured service host. Outgoing requests go through call, which adds the shared
 * fields and a signature, posts XML and parses the XML reply. Notifications are verified with the
 * API key before anything is read or written. Order status moves from 1 to 3 on payment and from 6
 * to 7 on refund, each through a conditional update, so a repeated notification never stores a
 * second record. Amounts are sent to WeChat in fen, the yuan price times 100.
 */
package com.template.services.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.template.common.utils.WxPayUtil;
import com.template.config.WechatConfig;
import com.template.model.pojo.HouseOrder;
import com.template.model.pojo.PayRecord;
import com.template.model.pojo.RefundRecord;
import com.template.model.result.CommonResult;
import com.template.services.HouseOrderService;
import com.template.services.PayRecordService;
import com.template.services.RefundRecordService;
import com.template.services.WxPayService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微信支付 v2 报文（扁平 XML）。请求、支付参数与两种通知都以 WxPayUtil.sign 签名：HMAC-SHA256，密钥为配置的 API 密钥，
 * 对除 sign 外按名排序的非空字段 k=v&...&key=API密钥；未签名或签名不符的通知不改任何数据，应答 FAIL。
 */
@Service
public class WxPayServiceImpl implements WxPayService {

    private static final String SUCCESS = "SUCCESS";

    /**
     * One client is shared by every call. The 5-second timeout bounds only connection setup, and
     * each request sets its own 10-second timeout.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    @Autowired
    WechatConfig wechatConfig;
    @Autowired
    HouseOrderService houseOrderService;
    @Autowired
    PayRecordService payRecordService;
    @Autowired
    RefundRecordService refundRecordService;

    @Override
    public CommonResult openid(String code) {
        // Each query value is URL-encoded, and a null app id, secret or code is sent as an empty
        // value.
        String url = wechatConfig.getServiceHost() + "/sns/jscode2session?appid=" + encode(wechatConfig.getAppId())
                + "&secret=" + encode(wechatConfig.getSecret()) + "&js_code=" + encode(code) + "&grant_type=authorization_code";
        try {
            JSONObject answer = JSON.parseObject(client.send(HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(10)).GET().build(),
                    HttpResponse.BodyHandlers.ofString()).body());
            // A reply without openid counts as failure and its errmsg is shown. Any network or
            // parse exception becomes the generic unavailable message.
            String openid = answer.getString("openid");
            return openid == null ? CommonResult.fail("微信登录失败：" + answer.getString("errmsg")) : CommonResult.ok(openid);
        } catch (Exception e) {
            return CommonResult.fail("微信服务不可用");
        }
    }

    @Override
    public CommonResult pay(HouseOrder houseOrder, String openId, BigDecimal totalPrice) {
        // The caller's openid must equal the one stored on the order. A missing order and an order
        // owned by someone else get the same message.
        if (houseOrder == null || openId == null || !openId.equals(houseOrder.getOpenId())) {
            return CommonResult.fail("订单不存在");
        }
        // Only status "1", awaiting payment, may be paid.
        if (!"1".equals(houseOrder.getOrderStatus())) {
            return CommonResult.fail("该订单不是待支付状态");
        }
        // compareTo ignores scale, so 100 and 100.00 match. A null totalPrice skips this check.
        if (totalPrice != null && totalPrice.compareTo(houseOrder.getPayPrice()) != 0) {
            return CommonResult.fail("支付金额与订单不符");
        }
        // TreeMap keeps the keys sorted by name. call adds appid, mch_id and nonce_str before
        // signing.
        Map<String, String> request = new TreeMap<>();
        request.put("body", "公寓订房-" + houseOrder.getOrderNumber());
        request.put("out_trade_no", houseOrder.getOrderNumber());
        // For example, a price of 12.345 yuan becomes 1234.5 and is sent as 1235 after HALF_UP
        // rounding.
        request.put("total_fee", fen(houseOrder.getPayPrice()));
        request.put("spbill_create_ip", "127.0.0.1");
        request.put("trade_type", "JSAPI");
        request.put("openid", openId);
        Map<String, String> answer = call("/pay/unifiedorder", request);
        // Both the transport-level return_code and the business-level result_code must be SUCCESS.
        // The empty map from a failed call also fails here.
        if (!SUCCESS.equals(answer.get("return_code")) || !SUCCESS.equals(answer.get("result_code"))) {
            return CommonResult.fail("微信下单失败：" + answer.get("return_msg"));
        }
        // 小程序 wx.requestPayment 的参数
        Map<String, String> payment = new TreeMap<>();
        payment.put("appId", wechatConfig.getAppId());
        // The timestamp is in seconds, not milliseconds.
        payment.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        payment.put("nonceStr", nonce());
        payment.put("package", "prepay_id=" + answer.get("prepay_id"));
        payment.put("signType", "HMAC-SHA256");
        // paySign is computed over the five fields above, so it must be added after all of them.
        payment.put("paySign", WxPayUtil.sign(payment, wechatConfig.getApiKey()));
        return CommonResult.ok(payment);
    }

    /**
     * 支付成功：待支付（1）的订单转为待入住（3），记支付时间、方式、金额、支付人，并存支付记录；重复通知只应答
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String returnPay(String notification) {
        Map<String, String> fields = WxPayUtil.fromXml(notification);
        if (!WxPayUtil.signed(fields, wechatConfig.getApiKey())) {
            return answer("FAIL", "签名错误");
        }
        // getOne with false does not throw when several rows share an order number; it returns one
        // of them.
        HouseOrder houseOrder = houseOrderService.getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, fields.get("out_trade_no")), false);
        // The notified total_fee must equal the order price in fen as text, for example "1235" for
        // 12.35. A mismatch answers FAIL and writes nothing.
        if (houseOrder == null || !fen(houseOrder.getPayPrice()).equals(fields.get("total_fee"))) {
            return answer("FAIL", "订单不存在或金额不符");
        }
        // A signed notification whose result_code is not SUCCESS is still acknowledged, but it
        // changes no data.
        if (SUCCESS.equals(fields.get("result_code"))) {
            Date now = new Date();
            // The fresh entity carries only the columns to change.
            HouseOrder paid = new HouseOrder();
            paid.setOrderStatus("3");
            paid.setPayTime(now);
            paid.setPayType("微信支付");
            paid.setPayPrice(houseOrder.getPayPrice());
            paid.setPayUserId(fields.get("openid"));
            // The extra status "1" condition lets this update succeed only once. A repeated
            // notification finds status 3, updates no row and skips the pay record.
            if (houseOrderService.update(paid, new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getId, houseOrder.getId()).eq(HouseOrder::getOrderStatus, "1"))) {
                PayRecord payRecord = new PayRecord();
                payRecord.setOrderNumber(houseOrder.getOrderNumber());
                payRecord.setAmount(houseOrder.getPayPrice());
                payRecord.setTransactionId(fields.get("transaction_id"));
                payRecord.setPayTime(now);
                payRecordService.save(payRecord);
            }
        }
        return answer(SUCCESS, "OK");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult refund() {
        // Only orders in status 6 paid by WeChat or cash are picked up; other pay types are left
        // as they are.
        List<HouseOrder> houseOrders = houseOrderService.list(new LambdaQueryWrapper<HouseOrder>()
                .eq(HouseOrder::getOrderStatus, "6").in(HouseOrder::getPayType, "微信支付", "现金"));
        List<String> accepted = new ArrayList<>();
        for (HouseOrder houseOrder : houseOrders) {
            if ("现金".equals(houseOrder.getPayType())) {   // 现金在前台退还，直接为已退款
                // A cash refund has no WeChat refund id, so null is stored.
                refunded(houseOrder.getOrderNumber(), houseOrder.getPayPrice(), null);
                accepted.add(houseOrder.getOrderNumber());
                continue;
            }
            Map<String, String> request = new TreeMap<>();
            request.put("out_trade_no", houseOrder.getOrderNumber());
            // The order number doubles as the refund number, and the full pay price is refunded,
            // so each order gets exactly one whole refund request.
            request.put("out_refund_no", houseOrder.getOrderNumber());
            request.put("total_fee", fen(houseOrder.getPayPrice()));
            request.put("refund_fee", fen(houseOrder.getPayPrice()));
            Map<String, String> answer = call("/secapi/pay/refund", request);
            // An accepted WeChat refund leaves the order in status 6. It moves to 7 only when
            // returnRefund receives the success notification.
            if (SUCCESS.equals(answer.get("return_code")) && SUCCESS.equals(answer.get("result_code"))) {
                accepted.add(houseOrder.getOrderNumber());
            }
        }
        // Orders whose refund call failed are left out of this list and stay in status 6, so a
        // later call tries them again.
        return CommonResult.ok(accepted);
    }

    /**
     * 退款成功：退款中（6）的订单转为已退款（7），记退款时间，并存退款记录
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String returnRefund(String notification) {
        Map<String, String> fields = WxPayUtil.fromXml(notification);
        if (!WxPayUtil.signed(fields, wechatConfig.getApiKey())) {
            return answer("FAIL", "签名错误");
        }
        if (SUCCESS.equals(fields.get("refund_status"))) {
            // refund_fee arrives in fen, so movePointLeft(2) turns 1235 into 12.35 yuan for the
            // record.
            refunded(fields.get("out_trade_no"), new BigDecimal(fields.get("refund_fee")).movePointLeft(2), fields.get("refund_id"));
        }
        return answer(SUCCESS, "OK");
    }

    /**
     * 退款中（6）的订单转为已退款（7），记退款时间，并存退款记录；订单不在退款中时不做什么
     */
    private void refunded(String orderNumber, BigDecimal amount, String refundId) {
        Date now = new Date();
        HouseOrder refunded = new HouseOrder();
        refunded.setOrderStatus("7");
        refunded.setRefundTime(now);
        // Matching on status 6 makes this step repeatable. An order that is already refunded
        // updates no row and stores no second record.
        if (houseOrderService.update(refunded, new LambdaQueryWrapper<HouseOrder>()
                .eq(HouseOrder::getOrderNumber, orderNumber).eq(HouseOrder::getOrderStatus, "6"))) {
            RefundRecord refundRecord = new RefundRecord();
            refundRecord.setOrderNumber(orderNumber);
            refundRecord.setAmount(amount);
            refundRecord.setRefundId(refundId);
            refundRecord.setRefundTime(now);
            refundRecordService.save(refundRecord);
        }
    }

    /**
     * 签名后以 XML 发往微信支付，应答无法取得时为空表
     */
    private Map<String, String> call(String path, Map<String, String> request) {
        // The shared fields go into the caller's map first, so the signature covers them. sign is
        // computed only after every other field is set.
        request.put("appid", wechatConfig.getAppId());
        request.put("mch_id", wechatConfig.getMchId());
        request.put("nonce_str", nonce());
        request.put("sign", WxPayUtil.sign(request, wechatConfig.getApiKey()));
        try {
            return WxPayUtil.fromXml(client.send(HttpRequest.newBuilder(URI.create(wechatConfig.getServiceHost() + path))
                    .timeout(Duration.ofSeconds(10)).header("Content-Type", "text/xml")
                    .POST(HttpRequest.BodyPublishers.ofString(WxPayUtil.toXml(request))).build(), HttpResponse.BodyHandlers.ofString()).body());
        } catch (Exception e) {
            // Any send or parse exception yields an empty map. Callers then see a null return_code
            // and treat the call as failed.
            return new TreeMap<>();
        }
    }

    /**
     * Builds the XML reply to a notification. LinkedHashMap keeps return_code ahead of return_msg.
     */
    private static String answer(String code, String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("return_code", code);
        answer.put("return_msg", message);
        return WxPayUtil.toXml(answer);
    }

    /**
     * 元转分
     */
    private static String fen(BigDecimal price) {
        // A null price becomes an empty string, which will not match a numeric total_fee, so
        // returnPay answers FAIL for such an order.
        return price == null ? "" : price.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static String nonce() {
        // A random UUID with its dashes removed gives a 32-character hex nonce.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String encode(String value) {
        // Null is encoded as an empty string, so this method never passes null to URLEncoder.
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
