/*
 * Covers house types and their rooms through the admin routes: save, list, update, delete and the
 * refusals for duplicates, mismatched room counts and rooms in use. It also covers price changes,
 * their record, the price calendar and its Excel export. Rooms are occupied by inserting
 * house_number_state rows directly, and every test names its rows with unique() so its queries by
 * name reach only its own data. Permission checks use a permission_setting row inserted with only
 * some rights.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/** House types, rooms and prices as the admin client uses them. */
class HouseJobsTest extends ApiTest {

    /**
     * Builds the body save and update take. number is set to the count of rooms so it agrees
     * unless a test changes it; id null means a new house type.
     */
    private static JSONObject dto(int adminId, Integer id, String name, int type, String... rooms) {
        JSONObject house = new JSONObject().fluentPut("id", id).fluentPut("roomName", name).fluentPut("roomType", type)
                .fluentPut("roomPrice", 100).fluentPut("number", rooms.length).fluentPut("housePicture", "h.png");
        return new JSONObject().fluentPut("adminId", adminId).fluentPut("house", house).fluentPut("roomNumbers", List.of(rooms));
    }

    /**
     * Saves as the administrator and reads the new id back by the unique name.
     */
    private int saveHouse(String name, int type, String... rooms) throws Exception {
        JSONObject result = post("/auto/house/save", dto(admin(), null, name, type, rooms));
        assertEquals(200, result.getIntValue("code"), result.getString("message"));
        return jdbc.queryForObject("SELECT id FROM house WHERE room_name = ?", Integer.class, name);
    }

    /** Occupies the room from startTime to endTime. */
    private void occupy(String roomNumber, String startTime, String endTime) {
        // Status '2' over the given window. Whether the window still runs decides if update and
        // delete treat the room as in use, as moving end_time below shows.
        jdbc.update("INSERT INTO house_number_state (house_number_id, status, start_time, end_time, deleted) "
                + "SELECT id, '2', ?, ?, 0 FROM house_number WHERE room_number = ?", startTime, endTime, roomNumber);
    }

    /**
     * Each date string is a start,end pair, and every pair becomes one type 1 entry for the named
     * house type.
     */
    private JSONObject alterPrice(int adminId, String name, int price, String... dates) {
        JSONArray list = new JSONArray();
        for (String date : dates) {
            list.add(new JSONObject().fluentPut("type", 1).fluentPut("name", name).fluentPut("price", price).fluentPut("date", date));
        }
        return post("/auto/house-price/alterPrice", new JSONObject().fluentPut("adminId", adminId).fluentPut("alterDtoList", list));
    }

    @Test
    void saveStoresRoomsAndDetailsReturnsThem() throws Exception {
        String name = unique("房型"), r = unique("R");
        int id = saveHouse(name, 1, r + "a", r + "b");
        JSONObject details = get("/auto/house/details?houseId={id}", id).getJSONObject("data");
        assertEquals(name, details.getString("roomName"));
        assertEquals(2, details.getIntValue("number"));
        assertEquals(List.of(r + "a", r + "b"), details.getJSONArray("roomNumbers").toJavaList(String.class));
    }

    @Test
    void listFiltersByTypeAndName() throws Exception {
        String name = unique("列表");
        // Saved as type 2, so filtering on type 1 with the same name finds nothing.
        saveHouse(name, 2, unique("R"));
        JSONObject page = get("/auto/house/list?page=1&size=10&type=2&keyWord={k}", name).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals(name, page.getJSONArray("list").getJSONObject(0).getString("roomName"));
        assertEquals(0, get("/auto/house/list?page=1&size=10&type=1&keyWord={k}", name).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void updateReplacesRoomsButRefusesToDropARoomInUse() throws Exception {
        String name = unique("改"), r = unique("R");
        int id = saveHouse(name, 1, r + "a", r + "b");
        // b and c replace a and b: a is dropped, b kept, c added.
        assertEquals(200, post("/auto/house/update", dto(admin(), id, name, 1, r + "b", r + "c")).getIntValue("code"));
        assertEquals(List.of(r + "b", r + "c"),
                get("/auto/house/details?houseId={id}", id).getJSONObject("data").getJSONArray("roomNumbers").toJavaList(String.class));

        // c is occupied from 2020 to 2099, so an update that drops it is refused and changes
        // nothing.
        occupy(r + "c", "2020-01-01 00:00:00", "2099-01-01 00:00:00");
        assertEquals(r + "c房间在使用", post("/auto/house/update", dto(admin(), id, name, 1, r + "d")).getString("message"));
        // the refused update keeps room b too
        assertEquals(List.of(r + "b", r + "c"),
                get("/auto/house/details?houseId={id}", id).getJSONObject("data").getJSONArray("roomNumbers").toJavaList(String.class));
        // another house type's name and type, or its room number
        String other = unique("改");
        saveHouse(other, 1, r + "x");
        // The other house type's name and type are taken, and so is its room x.
        assertEquals("该房型已存在", post("/auto/house/update", dto(admin(), id, other, 1, r + "b", r + "c")).getString("message"));
        assertEquals("该房间号已存在", post("/auto/house/update", dto(admin(), id, name, 1, r + "b", r + "c", r + "x")).getString("message"));
    }

    @Test
    void deleteRemovesHouseAndRoomsUnlessARoomIsInUse() throws Exception {
        String name = unique("删"), r = unique("R");
        int id = saveHouse(name, 1, r + "a");
        occupy(r + "a", "2020-01-01 00:00:00", "2099-01-01 00:00:00");
        // The occupied room blocks delete, and its number is named in the message.
        assertEquals(r + "a房间在使用,无法删除", get("/auto/house/delete?houseId={id}&adminId={a}", id, admin()).getString("message"));

        // Moving end_time into the past frees the room; delete then removes the house and its
        // rooms outright.
        jdbc.update("UPDATE house_number_state SET end_time = '2020-01-02' WHERE house_number_id IN (SELECT id FROM house_number WHERE house_id = ?)", id);
        assertEquals(200, get("/auto/house/delete?houseId={id}&adminId={a}", id, admin()).getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM house WHERE id = ?", Integer.class, id));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM house_number WHERE house_id = ?", Integer.class, id));
    }

    @Test
    void saveRefusesDuplicatesAndMismatchedRooms() throws Exception {
        String name = unique("重"), r = unique("R");
        saveHouse(name, 1, r + "a");
        assertEquals("该房型已存在", post("/auto/house/save", dto(admin(), null, name, 1, r + "b")).getString("message"));
        assertEquals("该房间号已存在", post("/auto/house/save", dto(admin(), null, unique("重"), 1, r + "a")).getString("message"));
        assertEquals("房间号不可重复", post("/auto/house/save", dto(admin(), null, unique("重"), 1, r + "c", r + "c")).getString("message"));
        JSONObject mismatched = dto(admin(), null, unique("重"), 1, r + "d");
        // The house claims 3 rooms while one room number is given.
        mismatched.getJSONObject("house").put("number", 3);
        assertEquals("房间数量不一致", post("/auto/house/save", mismatched).getString("message"));
    }

    @Test
    void unknownOrLimitedPermissionIsRefused() throws Exception {
        String marker = unique("perm");
        // no role (admin_menu_id): login finds the setting by role, a second row for role 1 would break it
        jdbc.update("INSERT INTO permission_setting (house_type_management, hydropower_management, create_user, deleted) "
                + "VALUES ('5', '1', ?, 0)", marker);
        int limited = jdbc.queryForObject("SELECT id FROM permission_setting WHERE create_user = ?", Integer.class, marker);
        String name = unique("权"), r = unique("R");
        int id = saveHouse(name, 1, r + "a");

        // An unknown permission id is refused before any right is looked at.
        assertEquals("非法进入", post("/auto/house/save", dto(999999999, null, unique("权"), 1, unique("R"))).getString("message"));
        assertEquals("非法进入", get("/auto/house-number/pullDownList?permissionSettingId=999999999&page=1&size=10").getString("message"));
        assertEquals("非法进入", alterPrice(999999999, name, 1, "2030-01-01,2030-01-02").getString("message"));

        String refused = "此账号暂无该权限";
        // The inserted row lacks house management rights, so each of these routes refuses it.
        assertEquals(refused, post("/auto/house/save", dto(limited, null, unique("权"), 1, unique("R"))).getString("message"));
        assertEquals(refused, post("/auto/house/update", dto(limited, id, name, 1, r + "a")).getString("message"));
        assertEquals(refused, get("/auto/house/delete?houseId={id}&adminId={a}", id, limited).getString("message"));
        assertEquals(refused, alterPrice(limited, name, 1, "2030-01-01,2030-01-02").getString("message"));
        assertEquals(refused, get("/auto/house-number/pullDownList?permissionSettingId={p}&page=1&size=10", limited).getString("message"));
        assertEquals(refused, get("/auto/house-number/list?permissionSettingId={p}&page=1&size=10", limited).getString("message"));
        // right 5 (改价记录) is granted
        assertEquals(200, get("/auto/house-price/alterPriceRecord?adminId={p}&page=1&size=10", limited).getIntValue("code"));
    }

    @Test
    void roomNameTypeListsTheNames() throws Exception {
        String name = unique("名");
        saveHouse(name, 1, unique("R"));
        assertTrue(get("/auto/house/roomNameType").getJSONArray("data").contains(name));
    }

    @Test
    void appletListCountsFreeRoomsAndTodaysPrice() throws Exception {
        String name = unique("小"), r = unique("R");
        int id = saveHouse(name, 2, r + "a", r + "b");
        // Room a is busy from 10:00 to 14:00 on 1 May 2031, which overlaps the asked 12:00 to
        // 13:00, so only b counts as free.
        occupy(r + "a", "2031-05-01 10:00:00", "2031-05-01 14:00:00");
        // A price row over today and tomorrow makes appletList show 88 instead of the room_price
        // of 100.
        jdbc.update("INSERT INTO house_price (house_id, set_date, price, original_price, deleted) VALUES (?, ?, 88, 100, 0)",
                id, LocalDate.now() + "," + LocalDate.now().plusDays(1));
        JSONArray records = get("/auto/house/appletList?page=1&size=500&type=2&startTime=2031-05-01 12:00:00&endTime=2031-05-01 13:00:00")
                .getJSONObject("data").getJSONArray("records");
        JSONObject mine = records.stream().map(o -> (JSONObject) o).filter(o -> name.equals(o.getString("roomName"))).findFirst().orElseThrow();
        assertEquals(1, mine.getIntValue("surplusCount"));
        assertEquals("1", mine.getString("houseStatus"));
        assertEquals(0, mine.getBigDecimal("roomPrice").compareTo(new java.math.BigDecimal(88)));
    }

    @Test
    void appletParticularsGivesTheHousePicture() throws Exception {
        int id = saveHouse(unique("详"), 1, unique("R"));
        assertEquals("h.png", get("/auto/house/appletParticulars?houseId={id}", id).getJSONObject("data").getString("housePicture"));
    }

    @Test
    void roomListsFindTheRoomsByNumber() throws Exception {
        String r = unique("R");
        saveHouse(unique("房间"), 1, r + "a", r + "b");
        // The keyword matches both rooms, and b comes first in the pull-down list.
        JSONObject pull = get("/auto/house-number/pullDownList?permissionSettingId={p}&page=1&size=10&keyWord={k}", admin(), r).getJSONObject("data");
        assertEquals(r + "b", pull.getJSONArray("records").getJSONObject(0).getString("roomNumber"));
        String list = "/auto/house-number/list?permissionSettingId={p}&page=1&size=10&keyWord={k}";
        assertEquals(2, get(list, admin(), r).getJSONObject("data").getIntValue("total"));
        // the time window applies to keyword matches too
        assertEquals(0, get(list + "&startTime=2020-01-01 00:00:00&endTime=2021-01-01 00:00:00", admin(), r).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void roomTypeSplitsDayAndHourTypes() throws Exception {
        String name = unique("型");
        // Type 2 is listed under hour and not under day.
        int id = saveHouse(name, 2, unique("R"));
        JSONObject data = get("/auto/house-price/roomType").getJSONObject("data");
        JSONObject mine = data.getJSONArray("hour").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("id") == id).findFirst().orElseThrow();
        assertEquals(name, mine.getString("roomName"));
        assertTrue(data.getJSONArray("day").stream().noneMatch(o -> ((JSONObject) o).getIntValue("id") == id));
    }

    @Test
    void alterPriceIsRecordedShownAndExported() throws Exception {
        String name = unique("价");
        int id = saveHouse(name, 1, unique("R"));
        // Two ranges at 66; each becomes one house_price row keeping 100 as original_price.
        assertEquals(200, alterPrice(admin(), name, 66, "2030-01-02,2030-01-04", "2030-03-01,2030-03-02").getIntValue("code"));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM house_price WHERE house_id = ? AND original_price = 100", Integer.class, id));

        String records = "/auto/house-price/alterPriceRecord?adminId=1&page=1&size=10&houseName=" + name;
        // operatingTime from today to today matches changes made now by the administrator.
        JSONObject first = get(records + "&type=1&operatingName=管理员&operatingTime={t}", LocalDate.now() + "," + LocalDate.now())
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("66.00", first.getString("alterPrice"));
        assertEquals("管理员", first.getString("name"));
        assertEquals(2, get(records).getJSONObject("data").getIntValue("total"));
        // 3 January to 1 February overlaps only the first range, 2 to 4 January.
        assertEquals(1, get(records + "&priceTime=2030-01-03,2030-02-01").getJSONObject("data").getIntValue("total"));
        assertEquals(0, get(records + "&type=2").getJSONObject("data").getIntValue("total"));

        // The calendar from 1 January 2030 spans 21 days: 1 January is 100, 2 and 3 January are
        // 66, and 6 January is back at 100.
        JSONObject page = get("/auto/house-price/housePricePage?date=2030-01-01 08:00:00&houseName={n}&page=1&size=10", name).getJSONObject("data");
        assertEquals(21, page.getJSONArray("dateTime").size());
        JSONArray prices = page.getJSONObject("page").getJSONArray("records").getJSONObject(0).getJSONArray("housePriceVos");
        assertEquals(List.of("100.00", "66.00", "66.00"), prices.subList(0, 3).stream().map(o -> ((JSONObject) o).getString("price")).toList());
        assertEquals("100.00", prices.getJSONObject(5).getString("price"));

        // The export's first sheet has a header row and one row per price change, so its last row
        // index is 2.
        byte[] xlsx = rest.getForObject("/auto/house-price/queryExport?houseName={n}", byte[].class, name);
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("类型", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals(2, sheet.getLastRowNum());
            assertEquals(name, sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }
}
