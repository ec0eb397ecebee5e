/*
 * Tests the admin order routes and the stay price against rows inserted through jdbc: houses with
 * optional period prices, users, a class schedule, rooms, and orders that also hold their room in
 * house_number_state. Pricing is checked over HTTP and by calling HouseOrderService directly.
 * Listing, details, Excel export and the report are driven over HTTP. Cancelling and refunding are
 * checked against the order, room state and refund rows they leave. Ids are read back as strings
 * and passed on as route or service arguments.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.template.services.HouseOrderService;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Admin order routes and the stay price. */
class OrderTest extends ApiTest {

    @Autowired
    HouseOrderService service;

    /**
     * Answers the house id as a string; the name must be unique for queryForObject.
     */
    private String house(String name, int type, int price) {
        jdbc.update("INSERT INTO house (room_name, room_type, room_price) VALUES (?, ?, ?)", name, type, price);
        return jdbc.queryForObject("SELECT id FROM house WHERE room_name = ?", String.class, name);
    }

    private void period(String houseId, String dates, int price) {
        // set_date holds a start and an end day joined by a comma; a one-day period repeats the
        // same day.
        jdbc.update("INSERT INTO house_price (house_id, set_date, price) VALUES (?, ?, ?)", houseId, dates, price);
    }

    private String user(String card) {
        jdbc.update("INSERT INTO users (user_name, card_number) VALUES ('教师', ?)", card);
        return jdbc.queryForObject("SELECT id FROM users WHERE card_number = ?", String.class, card);
    }

    /** An order of house type houseId with its booking of room roomId, as a booking at the desk writes them. */
    private String order(String houseId, String roomId, String status, String payTime) {
        String no = unique("DD");
        // Every order gets pay_price 200 and the same stay; a null payTime also leaves pay_type
        // null, as for an unpaid order.
        jdbc.update("INSERT INTO house_order (order_number, order_status, house_id, house_number_id, reserve_name, reserve_phone,"
                + " reserve_live_time, reserve_leave_time, live_time, leave_time, house_order_number, price, pay_price, pay_type,"
                + " order_channel, pay_time, create_time) VALUES (?, ?, ?, ?, '张三', '13800000000', '2031-05-01 14:00:00',"
                + " '2031-05-03 12:00:00', '2031-05-01 14:00:00', '2031-05-03 12:00:00', 1, 100, 200, ?, '2', ?, NOW())",
                no, status, houseId, roomId, payTime == null ? null : "现金", payTime);
        // The state row marks the room taken for the stay under the same order number; cancelling
        // is expected to delete it.
        jdbc.update("INSERT INTO house_number_state (house_number_id, order_number, status, start_time, end_time)"
                + " VALUES (?, ?, '1', '2031-05-01 14:00:00', '2031-05-03 12:00:00')", roomId, no);
        return no;
    }

    private String room(String houseId) {
        String number = unique("R");
        jdbc.update("INSERT INTO house_number (room_number, house_id, house_status) VALUES (?, ?, 1)", number, houseId);
        return jdbc.queryForObject("SELECT id FROM house_number WHERE room_number = ?", String.class, number);
    }

    private static void same(String expected, Object actual) {
        // Compares by value, so 600 and 600.00 are equal; String.valueOf lets a JSON number or a
        // BigDecimal come in.
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(String.valueOf(actual))), expected + " <> " + actual);
    }

    @Test
    void eachNightChargedOnceAtItsPeriodPriceAndClassNightsFree() {
        String daily = house(unique("日租"), 1, 100), periods = house(unique("日租"), 1, 100), hourly = house(unique("钟点"), 2, 50);
        period(periods, "2031-01-01,2031-01-01", 80);
        period(periods, "2031-01-02,2031-01-02", 120);
        period(hourly, "2031-01-01,2031-01-02", 70);
        String teacher = unique("T"), guest = user(unique("C")), classUser = user(teacher);
        // The class falls on the second night, which is free for the user whose card number is the
        // teacher's jsgh.
        jdbc.update("INSERT INTO class_schedule (jsgh, date_time) VALUES (?, '2031-01-02')", teacher);
        // Three nights from check-in to checkout.
        String in = "2031-01-01 14:00:00", out = "2031-01-04 12:00:00";
        JSONObject price = get("/auto/house-order/houseOrderPrice?days=2&number={u}&type={h}&timeStart={s}&timeEnd={e}", guest, daily, in, out);
        // 2 × (100 + 100 + 100) = 600: the first argument multiplies the per-stay sum, and guest
        // has no class night.
        same("600", price.get("data"));
        // Without house and times the route answers with the parameter error.
        assertEquals("参数异常", get("/auto/house-order/houseOrderPrice?days=1&number={u}", guest).getString("message"));
        // 1 × (100 + 0 + 100) = 200: the class night costs nothing.
        same("200", service.getHouseOrderPrice(1, classUser, daily, in, out));
        // 80 and 120 from the two one-day periods plus the room price 100 for the third night.
        same("300", service.getHouseOrderPrice(1, guest, periods, in, out));
        // 2 × (80 + 0 + 100) = 360.
        same("360", service.getHouseOrderPrice(2, classUser, periods, in, out));
        // 2 × 70 on a day inside the hourly period; the next line's day lies outside any period
        // and uses the room price, 2 × 50.
        same("140", service.getHouseOrderPrice(2, guest, hourly, "2031-01-01 10:00:00", "2031-01-01 13:00:00"));
        same("100", service.getHouseOrderPrice(2, guest, hourly, "2031-02-01 10:00:00", "2031-02-01 13:00:00"));
        // reservePrice takes the teacher number directly: 80 + 0 + 100 = 180 in total, and price
        // is 180 / 3 nights = 60.
        same("180", service.reservePrice(periods, teacher, in, out).getTotalPrice());
        same("60", service.reservePrice(periods, teacher, in, out).getPrice());
        // A fresh number has no class night, so the total is the full 300.
        same("300", service.reservePrice(periods, unique("C"), in, out).getTotalPrice());
    }

    @Test
    void listParticularsExportAndReport() throws Exception {
        String name = unique("订单房"), houseId = house(name, 1, 100), roomId = room(houseId);
        // Statuses 3 and 4 are paid, status 1 is unpaid; all three share one house and room.
        String paid = order(houseId, roomId, "3", "2031-04-30 10:00:00");
        order(houseId, roomId, "4", "2031-04-30 11:00:00");
        order(houseId, roomId, "1", null);
        // Searching by the paid order number finds only that order, with its house name joined in.
        JSONObject page = get("/auto/house-order/pageList?pageNum=1&pageSize=10&houseId=0&orderNumber={n}", paid).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals(name, page.getJSONArray("list").getJSONObject(0).getString("houseName"));
        // Of the three orders only the paid status 3 one passes state=3.
        String filters = "houseId=0&houseName={h}&state=3&channel=2&types=1&ra=5&timeStart=2031-05-03&timeEnd=2031-05-04";
        page = get("/auto/house-order/pageList?pageNum=1&pageSize=10&" + filters, name).getJSONObject("data");
        assertEquals(paid, page.getJSONArray("list").getJSONObject(0).getString("orderNumber"));
        assertEquals(1, page.getIntValue("total"));
        // Every order uses channel 2, so channel=1 finds none for this house.
        assertEquals(0, get("/auto/house-order/pageList?pageNum=1&pageSize=10&houseId={i}&channel=1", houseId).getJSONObject("data").getIntValue("total"));

        JSONObject details = get("/auto/house-order/particulars?orderNumber={n}&pageNum=1", paid).getJSONObject("data");
        assertEquals("3", details.getJSONObject("houseOrder").getString("orderStatus"));
        assertEquals(name, details.getJSONObject("house").getString("roomName"));
        assertEquals("订单不存在", get("/auto/house-order/particulars?orderNumber=none&pageNum=1").getString("message"));

        // The export takes the same filters and answers workbook bytes.
        byte[] xlsx = rest.getForObject("/auto/house-order/queryExport?pageNum=1&" + filters, byte[].class, name);
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
        assertEquals("订单编号", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals(paid, sheet.getRow(1).getCell(0).getStringCellValue());
        // Column 11 gives status 3 as text, awaiting check-in.
        assertEquals("待入住", sheet.getRow(1).getCell(11).getStringCellValue());
        // getLastRowNum is zero-based, so 1 means the header plus one order.
        assertEquals(1, sheet.getLastRowNum());

        String report = "/auto/house-order/reportStatistics?pageNum=1&houseId={i}&channel=2";
        JSONObject all = get(report, houseId).getJSONObject("data");
        // All three orders count, but payPrice 400 covers only the two paid ones, though each row
        // stores pay_price 200.
        assertEquals(3, all.getIntValue("count"));
        same("400", all.get("payPrice"));
        // The window starts between the two pay times, so only the status 4 order, paid later,
        // falls inside: count 1 and 200.
        JSONObject window = get(report + "&timeStart=2031-04-30 10:30:00&timeEnd=2031-05-01", houseId).getJSONObject("data");
        assertEquals(1, window.getIntValue("count"));
        same("200", window.get("payPrice"));
        assertNotNull(window.getJSONObject("page").getJSONArray("list").getJSONObject(0).getString("orderNumber"));
    }

    @Test
    void cancelFreesTheRoomAndSendsPaidOrdersToRefund() throws Exception {
        String houseId = house(unique("取消房"), 1, 100), roomId = room(houseId);
        String unpaid = order(houseId, roomId, "1", null), paid = order(houseId, roomId, "3", "2031-04-30 10:00:00");
        String marker = unique("P");
        // A permission row with house order rights 2 and 6, found again by its unique create_user
        // marker.
        jdbc.update("INSERT INTO permission_setting (admin_menu_id, house_order_management, create_user) VALUES (NULL, '2,6', ?)", marker);
        int viewer = jdbc.queryForObject("SELECT id FROM permission_setting WHERE create_user = ?", Integer.class, marker);
        // dto is one object changed by each fluentPut, so every later post carries the last
        // adminId and orderNumber set.
        JSONObject dto = new JSONObject().fluentPut("orderNumber", unpaid).fluentPut("houseNumberId", roomId);
        // adminId carries a permission row id here; -1 matches none.
        assertEquals("非法进入", post("/auto/house-order/cancel", dto.fluentPut("adminId", -1)).getString("message"));
        assertEquals("此账号暂无该权限", post("/auto/house-order/cancel", dto.fluentPut("adminId", viewer)).getString("message"));
        jdbc.update("DELETE FROM permission_setting WHERE id = ?", viewer);

        // The unpaid order is cancelled with the rights from admin().
        assertEquals(200, post("/auto/house-order/cancel", dto.fluentPut("adminId", admin())).getIntValue("code"));
        // The paid order can be cancelled too, but it ends up in refund status.
        assertEquals(200, post("/auto/house-order/cancel", dto.fluentPut("orderNumber", paid)).getIntValue("code"));
        // Repeating the cancel on the paid order is refused, since it has left a cancellable
        // status.
        assertEquals("该订单当前状态不能取消", post("/auto/house-order/cancel", dto).getString("message"));
        // Unpaid ends at status 9 and paid at 6, both with a cancel time and with their room state
        // rows removed.
        for (String[] expected : new String[][] {{unpaid, "9"}, {paid, "6"}}) {
            assertEquals(expected[1], jdbc.queryForObject("SELECT order_status FROM house_order WHERE order_number = ?"
                    + " AND cancel_time IS NOT NULL", String.class, expected[0]));
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM house_number_state WHERE order_number = ?", Integer.class, expected[0]));
        }
        // paid in cash, it is refunded at the desk: /refund ends it with a refund record and no call to WeChat
        assertTrue(post("/auto/house-order/refund", null).getJSONArray("data").contains(paid));
        // The paid order ends at status 7 with a refund time and exactly one refund record for the
        // 200 paid.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM house_order o JOIN refund_record r ON r.order_number = o.order_number AND r.amount = 200"
                + " WHERE o.order_number = ? AND o.order_status = '7' AND o.refund_time IS NOT NULL", Integer.class, paid));
    }
}
