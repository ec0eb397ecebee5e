/*
 * Exercises the room-state and order routes against a fresh house type in each test: a daily type
 * priced 100 with two rooms, each with its own lock, built by rooms(). Tests reserve, check in,
 * change room and check out through both the house-number-state (S) and house-order (O) prefixes.
 * They then check order_status, the house_number_state rows and the keys listed for each room's
 * lock. The meter test binds spare meters to room b and backdates the stay by a day. It then
 * compares the costs saved on check-out with what the electric and water services compute for the
 * same span. freeMeters() unbinds meters after every test.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.services.impl.ElectricEquipmentServiceImpl;
import com.template.services.impl.WaterEquipmentServiceImpl;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Room state and the order routes sharing its logic; needs the lock (18081) and meter (18082) stand-ins. */
class RoomStateTest extends ApiTest {

    /**
     * LIVE is today at 14:00 and LEAVE two days on at 12:00, so a stay from LIVE to LEAVE spans
     * two nights. These static values are fixed once, when the class loads.
     */
    static final String S = "/auto/house-number-state/", O = "/auto/house-order/";
    static final String TODAY = LocalDate.now().toString(), LIVE = TODAY + " 14:00:00", LEAVE = LocalDate.now().plusDays(2) + " 12:00:00";

    @Autowired
    ElectricEquipmentServiceImpl electric;
    @Autowired
    WaterEquipmentServiceImpl water;

    String house;
    /**
     * Set again by rooms() before each test: the house type, rooms a and b, and the caller id sent
     * as adminId or permissionSettingId.
     */
    int houseId, a, b, admin;

    /** A daily house type at 100 with rooms a and b, each with a lock of its own. */
    @BeforeEach
    void rooms() throws Exception {
        admin = admin();
        house = unique("房态");
        // room_type 1 and room_price 100 match the roomType=1 price query below, and number 2
        // matches the two rooms inserted.
        jdbc.update("INSERT INTO house (room_name, room_type, room_price, number) VALUES (?, 1, 100, 2)", house);
        houseId = jdbc.queryForObject("SELECT id FROM house WHERE room_name = ?", Integer.class, house);
        for (String r : List.of("a", "b")) {
            jdbc.update("INSERT INTO house_number (room_number, house_id, house_status) VALUES (?, ?, 1)", house + r, houseId);
            // Each lock gets its own unique equipment_type. INSERT ... SELECT takes the room's id
            // by its room number.
            jdbc.update("INSERT INTO house_lock (house_number_id, equipment_type) SELECT id, ? FROM house_number WHERE room_number = ?", unique("LU"), house + r);
        }
        a = jdbc.queryForObject("SELECT id FROM house_number WHERE room_number = ?", Integer.class, house + "a");
        b = jdbc.queryForObject("SELECT id FROM house_number WHERE room_number = ?", Integer.class, house + "b");
    }

    @AfterEach
    void freeMeters() {
        // Unbinding keeps meters free for the next meters() call, which picks only meters no room
        // uses.
        jdbc.update("UPDATE house_number SET electric_equipment_id = NULL, water_equipment_id = NULL WHERE house_id = ?", houseId);
    }

    /** Binds a meter of each kind no room uses to room b. */
    private void meters() {
        // Picks the highest-id meter of a kind that no room is bound to. %s is filled with the
        // kind twice, as table prefix and as column prefix. With none free, MAX gives NULL and
        // room b gets no meter of that kind.
        String sql = "SELECT MAX(id) FROM %s_equipment e WHERE NOT EXISTS (SELECT 1 FROM house_number h WHERE h.%s_equipment_id = e.id)";
        jdbc.update("UPDATE house_number SET electric_equipment_id = ?, water_equipment_id = ? WHERE id = ?",
                jdbc.queryForObject(sql.formatted("electric", "electric"), String.class), jdbc.queryForObject(sql.formatted("water", "water"), String.class), b);
    }

    private static JSONObject body(Object... pairs) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        return body;
    }

    /**
     * Reserves a room for a fixed guest. A null payPrice leaves the order at status "1", while 200
     * gives status "3" in the tests below.
     */
    private JSONObject reserve(int room, String live, String leave, Object payPrice) {
        return post(S + "reserve", body("adminId", admin, "name", "李四", "phone", "13800000000", "houseNumberId", room,
                "reserveLiveTime", live, "reserveLeaveTime", leave, "payPrice", payPrice));
    }

    private String status(String order) {
        return jdbc.queryForObject("SELECT order_status FROM house_order WHERE order_number = ?", String.class, order);
    }

    /**
     * Keys on a room's lock, read from data.order of house-lock/key. The tests read passWord,
     * orderNumber, id and lockStatus from each entry.
     */
    private JSONArray keys(int room) {
        return get("/auto/house-lock/key?permissionSettingId={p}&houseNumberId={r}", admin, room).getJSONObject("data").getJSONArray("order");
    }

    /**
     * One field of each list entry as a String, in list order.
     */
    private static List<String> ids(JSONArray list, String field) {
        return list.stream().map(o -> ((JSONObject) o).getString(field)).collect(Collectors.toList());
    }

    @Test
    void bookCheckInChangeRoomAndCheckOutWithTheMeterCosts() {
        meters();
        // LIVE to LEAVE is two nights at 100, so 200. A stay ending at 18:00 the same day counts
        // no night and costs 0.
        assertEquals(200, get(S + "reservePrice?startTime={s}&endTime={e}&houseName={h}&roomType=1", LIVE, LEAVE, house).getJSONObject("data").getIntValue("totalPrice"));
        assertEquals(0, get(S + "reservePrice?startTime={s}&endTime={e}&houseName={h}&roomType=1", LIVE, TODAY + " 18:00:00", house).getJSONObject("data").getIntValue("totalPrice"));
        String order = reserve(a, LIVE, LEAVE, null).getJSONObject("data").getString("orderNumber");
        assertEquals("1", status(order));
        // A second booking of room a that overlaps the first is refused.
        assertEquals("该房间该时段已被占用", reserve(a, TODAY + " 20:00:00", LEAVE, null).getString("message"));

        JSONArray days = get(S + "reserveDay?startTime={d}&roomNo={r}", TODAY, a).getJSONArray("data");
        // Day flags from today: the first three days, today through the leave day, are taken and
        // the fourth is free.
        assertEquals(List.of("true", "true", "true", "false"), ids(days, "taken").subList(0, 4));
        JSONArray day = get(S + "dayList?startTime={d}&roomType=1&pageNum=1&pageSize=100000", TODAY).getJSONObject("data").getJSONArray("list");
        assertTrue(day.stream().anyMatch(r -> order.equals(((JSONObject) r).getString("orderNumber")) && "1".equals(((JSONObject) r).getString("status"))));
        JSONObject calendar = get(S + "calendarList?startTime={d}&houseName={h}&pageNum=1&pageSize=10", TODAY, house).getJSONObject("data");
        // The calendar lists both rooms of the house. The test reads the stay from the first row's
        // first entry.
        assertEquals(2, calendar.getIntValue("total"));
        JSONObject stay = calendar.getJSONArray("list").getJSONObject(0).getJSONArray("houseStustaVos").getJSONObject(0);
        assertEquals(List.of(order, "李四", LIVE), List.of(stay.getString("orderNumber"), stay.getString("reserveName"), stay.getString("reserveLiveTime")));
        assertTrue(ids(get(S + "particular?startTime={s}&endTime={e}", TODAY, LEAVE).getJSONArray("data"), "orderNumber").contains(order));

        // Check-in without payment is refused. Sending payPrice 200 with the guest name pays and
        // checks in within one call, moves the order to "4" and issues a password that becomes
        // room a's key.
        assertEquals("该订单未支付", post(S + "checkIdCard", body("adminId", admin, "orderNumber", order)).getString("message"));
        String password = post(S + "checkIdCard", body("adminId", admin, "orderNumber", order, "liveName", "王五", "payPrice", 200))
                .getJSONArray("data").getJSONObject(0).getString("passWord");
        assertEquals("4", status(order));
        assertEquals(password, keys(a).getJSONObject(0).getString("passWord"));

        // time carries start and end joined by a comma. Over the whole stay only room b is free,
        // and ids come back as strings, hence b + "".
        JSONArray free = get(S + "roomChangePage?time={t}&houseName={h}&pageNum=1", TODAY + " 00:00:00," + LEAVE, house).getJSONObject("data").getJSONArray("list");
        assertEquals(List.of(b + ""), ids(free, "houseNumberId"));
        // The change to room b removes room a's key and issues a new password on b.
        String moved = post(S + "roomChange", body("adminId", admin, "orderNumber", order, "houseNumberId", b)).getJSONObject("data").getString("passWord");
        assertEquals(0, keys(a).size());
        assertEquals(moved, keys(b).getJSONObject(0).getString("passWord"));

        // a day in room b, so that the meters have something to count
        jdbc.update("UPDATE house_number_state SET start_time = start_time - INTERVAL 1 DAY WHERE order_number = ? AND house_number_id = ?", order, b);
        assertEquals(200, post(S + "checkOut", body("adminId", admin, "orderNumber", order)).getIntValue("code"));
        // Joins the order to room b's state row and its two meters. Start and end are formatted as
        // yyyy-MM-dd HH:mm:ss strings for the service calls below.
        Map<String, Object> row = jdbc.queryForMap("SELECT o.order_status, o.electric_cost, o.water_consume, e.room_id er, w.room_id wr, e.meter_name,"
                + " DATE_FORMAT(s.start_time, '%Y-%m-%d %T') st, DATE_FORMAT(s.end_time, '%Y-%m-%d %T') et FROM house_order o"
                + " JOIN house_number_state s ON s.order_number = o.order_number AND s.house_number_id = ? JOIN house_number h ON h.id = s.house_number_id"
                + " JOIN electric_equipment e ON e.id = h.electric_equipment_id JOIN water_equipment w ON w.id = h.water_equipment_id WHERE o.order_number = ?", b, order);
        assertEquals("8", row.get("order_status"));
        // The saved electric cost must be positive and equal to what roomCostRecord computes again
        // for the same meter and span. compareTo is used because BigDecimal.equals also compares
        // scale, so 1.0 and 1.00 would differ.
        BigDecimal cost = electric.roomCostRecord((String) row.get("er"), (String) row.get("st"), (String) row.get("et")).getBigDecimal("cost");
        assertTrue(cost.signum() > 0);
        assertEquals(0, cost.compareTo((BigDecimal) row.get("electric_cost")));
        assertEquals(0, water.roomCostRecord((String) row.get("wr"), (String) row.get("st"), (String) row.get("et")).getBigDecimal("consume").compareTo((BigDecimal) row.get("water_consume")));
        // After check-out, the meter query on 18082 must list room b's electric meter with ifOpen
        // "N".
        assertTrue(rest.getForObject("http://127.0.0.1:18082/api/wechat/main/meterQuery?meterType=1", String.class)
                .contains("\"meterName\":\"" + row.get("meter_name") + "\",\"meterType\":1,\"ifOpen\":\"N\""));
        assertEquals(0, keys(b).size());
    }

    @Test
    void orderRoutesChangeCheckInAndCheckOut() {
        // Paid at reservation, so the order starts at "3". The O-prefix routes then move it to b
        // before check-in.
        String order = reserve(a, LIVE, LEAVE, 200).getJSONObject("data").getString("orderNumber");
        assertEquals("3", status(order));
        assertEquals(200, post(O + "roomChange", body("adminId", admin, "orderNumber", order, "houseNumberId", b)).getIntValue("code"));
        // After the change, the order's only state row points at room b.
        assertEquals(b + "", jdbc.queryForObject("SELECT house_number_id FROM house_number_state WHERE order_number = ?", String.class, order));
        // Check-in through this prefix issues a six-character password.
        assertEquals(6, post(O + "checkIdCard", body("adminId", admin, "orderNumber", order)).getJSONArray("data").getJSONObject(0).getString("passWord").length());
        assertEquals(order, keys(b).getJSONObject(0).getString("orderNumber"));
        assertEquals(200, post(O + "checkOut", body("adminId", admin, "orderNumber", order)).getIntValue("code"));
        assertEquals("8", status(order));
        // A second check-out of the same order is refused, since it is no longer checked in.
        assertEquals("该订单未入住", post(O + "checkOut", body("adminId", admin, "orderNumber", order)).getString("message"));
    }

    /** An order of rooms a and b, as the mini-program books several rooms: each room is occupied with a key, one moves, both are freed. */
    @Test
    void orderOfTwoRoomsChecksInChangesOneRoomAndChecksOut() {
        String order = unique("WX");
        // Builds a two-room order straight in the tables. house_number_id holds both room ids
        // comma-separated, with house_order_number 2, a price of 400 and one state row per room at
        // status "1".
        jdbc.update("INSERT INTO house_order (order_number, order_status, house_id, house_number_id, reserve_name, reserve_live_time, reserve_leave_time,"
                + " house_order_number, pay_price, pay_type, pay_time) VALUES (?, '3', ?, ?, '李四', ?, ?, 2, 400, '微信支付', NOW())", order, houseId, a + "," + b, LIVE, LEAVE);
        for (int room : new int[]{a, b}) {
            jdbc.update("INSERT INTO house_number_state (house_number_id, order_number, status, start_time, end_time) VALUES (?, ?, '1', ?, ?)", room, order, LIVE, LEAVE);
        }
        // Check-in answers with one entry per room and sets both state rows to "2", keeping LEAVE
        // as their end.
        assertEquals(2, post(O + "checkIdCard", body("adminId", admin, "orderNumber", order)).getJSONArray("data").size());
        String running = "SELECT COUNT(*) FROM house_number_state WHERE order_number = ? AND status = '2' AND end_time = ?";
        assertEquals(2, jdbc.queryForObject(running, Integer.class, order, LEAVE));
        assertEquals(List.of(1, 1), List.of(keys(a).size(), keys(b).size()));
        JSONObject listed = get(O + "pageList?pageNum=1&pageSize=10&houseId=0&orderNumber={n}", order).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // pageList shows the rooms by number, joined with a comma in the stored order.
        assertEquals(house + "a," + house + "b", listed.getString("houseNumber"));

        // Room c is added to the same house without a lock row.
        jdbc.update("INSERT INTO house_number (room_number, house_id, house_status) VALUES (?, ?, 1)", house + "c", houseId);
        String c = jdbc.queryForObject("SELECT id FROM house_number WHERE room_number = ?", String.class, house + "c");
        // initialHouseNumberId names which of the order's rooms moves. c takes a's place, giving
        // "c,b", a's key is removed and b's stays.
        assertEquals(200, post(O + "roomChange", body("adminId", admin, "orderNumber", order, "initialHouseNumberId", a, "houseNumberId", c)).getIntValue("code"));
        assertEquals(c + "," + b, jdbc.queryForObject("SELECT house_number_id FROM house_order WHERE order_number = ?", String.class, order));
        assertEquals(List.of(0, 1), List.of(keys(a).size(), keys(b).size()));

        assertEquals(200, post(O + "checkOut", body("adminId", admin, "orderNumber", order)).getIntValue("code"));
        // After check-out no state row of the order is left at "2" and b has no key. A new booking
        // of b that overlaps the old stay from tomorrow then succeeds.
        assertEquals(0, jdbc.queryForObject(running, Integer.class, order, LEAVE));
        assertEquals(0, keys(b).size());
        assertEquals(200, reserve(b, LocalDate.now().plusDays(1) + " 14:00:00", LEAVE, null).getIntValue("code"));
    }

    /** Check-in waits for another guest's earlier booking of the room, and can issue the guest's identity card as the key. */
    @Test
    void checkInRefusesAnEarlierBookingAndIssuesTheGuestCard() {
        // booked holds day+3 to day+5, and sooner holds LEAVE (day+2, 12:00) to day+3. Though made
        // second, sooner ends first on the same room, so checking in booked is refused.
        String day = LocalDate.now().plusDays(3).toString(), later = LocalDate.now().plusDays(5).toString();
        String booked = reserve(a, day + " 14:00:00", later + " 12:00:00", 200).getJSONObject("data").getString("orderNumber");
        String sooner = reserve(a, LEAVE, day + " 12:00:00", 200).getJSONObject("data").getString("orderNumber");
        assertEquals("该房间该时段已被占用", post(S + "checkIdCard", body("adminId", admin, "orderNumber", booked)).getString("message"));
        // With lockStatus "2" a missing cardNumber is refused. With the card the entry comes back
        // with lockStatus "2", and its id shows as room a's key.
        assertEquals("请填写证件号码", post(S + "checkIdCard", body("adminId", admin, "orderNumber", sooner, "lockStatus", "2")).getString("message"));
        JSONObject card = post(S + "checkIdCard", body("adminId", admin, "orderNumber", sooner, "lockStatus", "2", "cardNumber", "110101199001011234"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("2", card.getString("lockStatus"));
        assertEquals(List.of(card.getString("id"), "2"), List.of(keys(a).getJSONObject(0).getString("id"), keys(a).getJSONObject(0).getString("lockStatus")));
        assertEquals(200, post(S + "checkOut", body("adminId", admin, "orderNumber", sooner)).getIntValue("code"));
        assertEquals(0, keys(a).size());
    }

    @Test
    void outOfUseRoomsAreNotBookableDirtyCleanAndRefusals() {
        // Maintenance on room a from LIVE to LEAVE.
        assertEquals(200, post(S + "maintain", body("adminId", admin, "houseNumberId", a, "startTime", LIVE, "endTime", LEAVE, "remark", "修空调")).getIntValue("code"));
        // an overlapping window from earlier widens the maintenance: it starts at the earlier start and keeps the later end
        assertEquals(200, post(S + "maintain", body("adminId", admin, "houseNumberId", a, "startTime", TODAY + " 08:00:00", "endTime", TODAY + " 15:00:00")).getIntValue("code"));
        // Today 09:00–10:00 lies in the widened window and is refused, as is the original window.
        assertEquals("该房间该时段已被占用", reserve(a, TODAY + " 09:00:00", TODAY + " 10:00:00", null).getString("message"));
        assertEquals("该房间该时段已被占用", reserve(a, LIVE, LEAVE, null).getString("message"));
        // locked without an end until released: a lock request from and to one time inside it ends it there
        assertEquals(200, post(S + "lockRoom", body("adminId", admin, "houseNumberId", b, "startTime", "2097-01-01 00:00:00")).getIntValue("code"));
        // A 2098 booking falls after the lock's open start, so it is refused.
        assertEquals("该房间该时段已被占用", reserve(b, "2098-01-01 14:00:00", "2098-01-02 12:00:00", null).getString("message"));
        String release = "2097-06-01 00:00:00";
        // A lock request from and to 2097-06-01 ends the lock there, and the same 2098 booking
        // then succeeds.
        assertEquals(200, post(S + "lockRoom", body("adminId", admin, "houseNumberId", b, "startTime", release, "endTime", release)).getIntValue("code"));
        assertEquals(200, reserve(b, "2098-01-01 14:00:00", "2098-01-02 12:00:00", null).getIntValue("code"));

        // dirtyRoom sets house_status to 2 and cleanRoom sets it back to 1.
        assertEquals(200, post(S + "dirtyRoom", body("adminId", admin, "houseNumberId", a)).getIntValue("code"));
        String houseStatus = "SELECT house_status FROM house_number WHERE id = ?";
        assertEquals(2, jdbc.queryForObject(houseStatus, Integer.class, a));
        assertEquals(200, post(S + "cleanRoom", body("adminId", admin, "houseNumberId", a)).getIntValue("code"));
        assertEquals(1, jdbc.queryForObject(houseStatus, Integer.class, a));

        String marker = unique("perm");
        // A setting with house_status_management "1,11" and house_order_management "6". The
        // assertions show it covers neither maintain nor order check-out, while 999999999 is
        // treated as unknown.
        jdbc.update("INSERT INTO permission_setting (house_status_management, house_order_management, create_user) VALUES ('1,11', '6', ?)", marker);
        int limited = jdbc.queryForObject("SELECT id FROM permission_setting WHERE create_user = ?", Integer.class, marker);
        assertEquals("非法进入", post(S + "dirtyRoom", body("adminId", 999999999, "houseNumberId", a)).getString("message"));
        assertEquals("此账号暂无该权限", post(S + "maintain", body("adminId", limited, "houseNumberId", a)).getString("message"));
        assertEquals("此账号暂无该权限", post(O + "checkOut", body("adminId", limited, "orderNumber", "x")).getString("message"));
    }
}
