/*
 * Runs the mini-program booking flow against the HTTP routes. A guest gets an openid from a login
 * code, places an order on rows this class inserts and asks for payment parameters. The order
 * changes state only when a notification signed with the merchant API key is posted back. The
 * helpers build that fixture and post the notifications, and each test reads order_status straight
 * from house_order after every step. Later tests reuse the fixture for check-in and check-out from
 * the phone, and for a cancellation followed by a refund notification.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.template.common.utils.WxPayUtil;
import com.template.config.WechatConfig;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The mini-program against the WeChat stand-in (stubs/wechat.js); the test alone acts as WeChat's notifier. */
class AppletTest extends ApiTest {

    /**
     * Gives the appid, mch_id and API key that every posted notification carries and is signed
     * with.
     */
    @Autowired
    WechatConfig wechat;

    /** A house type with one room (with a lock) at 100 a night, a user with that phone, and the order of 2 nights it places. */
    private JSONObject order(String openId) {
        String name = unique("小程序房"), phone = unique("139");
        jdbc.update("INSERT INTO house (room_name, room_type, room_price, number, deleted) VALUES (?, 1, 100, 1, 0)", name);
        int houseId = jdbc.queryForObject("SELECT id FROM house WHERE room_name = ?", Integer.class, name);
        jdbc.update("INSERT INTO house_number (room_number, house_id, house_status, deleted) VALUES (?, ?, 1, 0)", name, houseId);
        // The lock is joined to the room through room_number, because the new house_number id is
        // never read back.
        jdbc.update("INSERT INTO house_lock (house_number_id, equipment_type) SELECT id, ? FROM house_number WHERE room_number = ?", unique("LU"), name);
        jdbc.update("INSERT INTO users (user_name, card_number, phone, deleted) VALUES (?, ?, ?, 0)", name, phone, phone);
        // Two nights from 1 to 3 May at 100 give the payPrice of 200 the tests expect; in fen that
        // is the total_fee and refund_fee of 20000 sent in notifications.
        JSONObject dto = new JSONObject().fluentPut("openId", openId).fluentPut("houseId", houseId).fluentPut("houseOrderNumber", 1)
                .fluentPut("liveTime", "2030-05-01 14:00:00").fluentPut("leaveTime", "2030-05-03 12:00:00")
                .fluentPut("name", "张三").fluentPut("phone", phone).fluentPut("idCard", "110101199001011234");
        JSONObject result = post("/auto/house-order/establishOrder", dto);
        assertEquals(200, result.getIntValue("code"), result.getString("message"));
        // The request body rides along so a test can post the very same order again.
        return result.getJSONObject("data").fluentPut("dto", dto);
    }

    private String status(String orderNumber) {
        return jdbc.queryForObject("SELECT order_status FROM house_order WHERE order_number = ?", String.class, orderNumber);
    }

    /** Posts a notification as WeChat would, signed with the API key unless a sign is given ("" = unsigned). */
    private String notify(String route, String sign, String... pairs) {
        // TreeMap keeps the fields sorted by key, as WeChat Pay signing needs; the Map.of entries
        // are the fields every notification shares.
        Map<String, String> fields = new TreeMap<>(Map.of("return_code", "SUCCESS", "appid", wechat.getAppId(), "mch_id", wechat.getMchId()));
        // pairs alternates key and value, so an odd count throws on its last key.
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put(pairs[i], pairs[i + 1]);
        }
        // null means sign properly, over every other field. Any other value, the empty string
        // included, is sent as it stands, which is how the tests post unsigned or badly signed
        // notifications.
        fields.put("sign", sign != null ? sign : WxPayUtil.sign(fields, wechat.getApiKey()));
        return rest.postForObject("/auto/house-order/" + route, WxPayUtil.toXml(fields), String.class);
    }

    private String paid(String orderNumber, String sign) {
        return notify("returnPay", sign, "result_code", "SUCCESS", "out_trade_no", orderNumber, "total_fee", "20000",
                "transaction_id", "4200" + orderNumber, "openid", "o1");
    }

    @Test
    void loginExchangesTheCodeForAnOpenid() {
        // The openid comes back as data of a JSON answer, while the login route answers the same
        // openid as a bare string.
        String openId = get("/auto/appletLogin/getOpenid?code=abc").getString("data");
        assertTrue(openId.startsWith("o"));
        assertEquals(openId, rest.getForObject("/auto/appletLogin/login?code=abc&state=s", String.class));
        assertEquals("微信登录失败：invalid code", get("/auto/appletLogin/getOpenid?code=").getString("message"));
    }

    @Test
    void orderStaysUnpaidUntilASignedNotification() {
        String openId = get("/auto/appletLogin/getOpenid?code={c}", unique("code")).getString("data");
        JSONObject order = order(openId);
        String number = order.getString("orderNumber");
        assertEquals("1", status(number));
        assertEquals(0, order.getBigDecimal("payPrice").compareTo(new java.math.BigDecimal(200)));
        // The house has a single room, and the order already holds it with a status '1' state row,
        // so posting the same order again is refused for lack of rooms.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM house_number_state WHERE order_number = ? AND status = '1'", Integer.class, number));
        assertEquals("该时段房间不足", post("/auto/house-order/establishOrder", order.get("dto")).getString("message"));

        JSONObject pay = get("/auto/house-order/pay?orderNumber={n}&openId={o}", number, openId).getJSONObject("data");
        // Payment parameters are answered, yet the status stays '1' until a notification arrives.
        assertTrue(pay.getString("package").startsWith("prepay_id=") && pay.containsKey("paySign"), pay.toString());
        JSONObject dto = new JSONObject().fluentPut("houseOrderId", order.get("id")).fluentPut("usersId", openId).fluentPut("totalPrice", 200);
        assertEquals(200, post("/auto/house-order/pay", dto).getIntValue("code"));
        // fluentPut changes the same dto, so this resends the order with totalPrice 1 against its
        // price of 200.
        assertEquals("支付金额与订单不符", post("/auto/house-order/pay", dto.fluentPut("totalPrice", 1)).getString("message"));
        // An order is found only together with the openid that placed it.
        assertEquals("订单不存在", get("/auto/house-order/pay?orderNumber={n}&openId=other", number).getString("message"));
        assertEquals("1", status(number));

        // An empty or wrong sign gets FAIL and leaves status '1'. Only the properly signed
        // notification moves it to '3', sets the pay type and writes exactly one pay_record.
        assertTrue(paid(number, "").contains("FAIL"));
        assertTrue(paid(number, "0BADSIGN").contains("FAIL"));
        assertEquals("1", status(number));
        assertTrue(paid(number, null).contains("SUCCESS"));
        assertEquals("3", status(number));
        assertEquals("微信支付", jdbc.queryForObject("SELECT pay_type FROM house_order WHERE order_number = ?", String.class, number));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM pay_record WHERE order_number = ?", Integer.class, number));

        // The openid is fresh, so filtering on state 3 must find this order alone.
        JSONObject page = get("/auto/house-order/orderPage?openId={o}&pageNum=1&pageSize=10&state=3", openId).getJSONObject("data");
        assertEquals(number, page.getJSONArray("list").getJSONObject(0).getString("orderNumber"));
        assertEquals(1, page.getIntValue("total"));
        JSONObject one = get("/auto/house-order/getHouseOrder?id={id}", order.get("id")).getJSONObject("data");
        assertEquals(order.getString("houseId"), one.getJSONObject("house").getString("id"));
    }

    @Test
    void paidGuestChecksInFromThePhoneWithAKeyAndChecksOut() {
        String openId = "o" + unique("in");
        JSONObject order = order(openId);
        String number = order.getString("orderNumber");
        // Check-in is refused before payment; once paid it answers a six-character password and
        // moves the order to '4'.
        assertEquals("该订单未支付", get("/auto/house-order/checkIn?orderNumber={n}&doorLock=1", number).getString("message"));
        paid(number, null);
        assertEquals(6, get("/auto/house-order/checkIn?orderNumber={n}&doorLock=1", number).getJSONArray("data").getJSONObject(0).getString("passWord").length());
        assertEquals("4", status(number));
        // Check-out must come with the openid that placed the order; with it the status becomes
        // '8'.
        JSONObject out = new JSONObject().fluentPut("orderNumber", number).fluentPut("houseNumberId", order.get("houseNumberId")).fluentPut("openId", "other");
        assertEquals("订单不存在", post("/auto/house-order/checkOutApplet", out).getString("message"));
        assertEquals(200, post("/auto/house-order/checkOutApplet", out.fluentPut("openId", openId)).getIntValue("code"));
        assertEquals("8", status(number));
    }

    @Test
    void paidOrderCancelledFromThePhoneIsRefundedAfterTheRefundNotification() {
        JSONObject order = order("o" + unique("cancel"));
        String number = order.getString("orderNumber");
        paid(number, null);
        JSONObject cancel = new JSONObject().fluentPut("orderNumber", number).fluentPut("usersId", 0);
        assertEquals("订单不存在", post("/auto/house-order/cancelApplet", cancel).getString("message"));
        // usersId 0 matches nothing; the reserveUserId that establishOrder answered does.
        assertEquals(200, post("/auto/house-order/cancelApplet", cancel.fluentPut("usersId", order.get("reserveUserId"))).getIntValue("code"));
        assertEquals("6", status(number));
        assertTrue(post("/auto/house-order/refund", null).getJSONArray("data").contains(number));
        assertTrue(post("/auto/house-number-state/refund", null).getJSONArray("data").contains(number));

        String[] refund = {"out_trade_no", number, "out_refund_no", number, "refund_id", "50" + number, "refund_fee", "20000", "refund_status", "SUCCESS"};
        // Unsigned and badly signed refund notifications get FAIL and leave status '6'. The signed
        // one moves it to '7', records a refund of 200 from refund_fee 20000, and sets
        // refund_time.
        assertTrue(notify("returnRefund", "", refund).contains("FAIL"));
        assertTrue(notify("returnRefund", "0BADSIGN", refund).contains("FAIL"));
        assertEquals("6", status(number));
        assertTrue(notify("returnRefund", null, refund).contains("SUCCESS"));
        assertEquals("7", status(number));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM refund_record WHERE order_number = ? AND amount = 200", Integer.class, number));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM house_order WHERE order_number = ? AND refund_time IS NOT NULL", Integer.class, number));
    }
}
