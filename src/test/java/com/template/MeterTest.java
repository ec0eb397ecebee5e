/*
 * Tests meter import, binding electric and water meters to rooms, and the cost and switch calls
 * that reach the meter platform on port 18082. Rooms are built through jdbc, and free meters are
 * picked from the imported tables. The binding routes are driven over HTTP, while import, cost and
 * switch are called directly on the autowired service beans. Each binding test needs at least two
 * unbound meters of each kind and ends by deleting its binding so the meters are free again.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.template.services.impl.ElectricEquipmentServiceImpl;
import com.template.services.impl.WaterEquipmentServiceImpl;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Needs the meter platform stand-in (stubs/meter-platform.js) on 127.0.0.1:18082. */
class MeterTest extends ApiTest {

    @Autowired
    ElectricEquipmentServiceImpl electric;
    @Autowired
    WaterEquipmentServiceImpl water;

    /**
     * The name doubles as room number, and queryForObject needs it unique, hence unique.
     */
    private int room() {
        String name = unique("表房");
        jdbc.update("INSERT INTO house (room_name, room_type, room_price, number) VALUES (?, 1, 100, 1)", name);
        int house = jdbc.queryForObject("SELECT id FROM house WHERE room_name = ?", Integer.class, name);
        jdbc.update("INSERT INTO house_number (room_number, house_id, house_status) VALUES (?, ?, 1)", name, house);
        return jdbc.queryForObject("SELECT id FROM house_number WHERE room_number = ?", Integer.class, name);
    }

    /** Meter names of the stand-in's meters no room is bound to. */
    private List<String> free(String kind) {
        // Picks the first two meters by id that no room points at through its
        // electric_equipment_id or water_equipment_id column; with fewer than two free meters,
        // get(1) in the tests throws.
        return jdbc.queryForList("SELECT meter_name FROM " + kind + "_equipment e WHERE NOT EXISTS (SELECT 1 FROM house_number h WHERE h."
                + kind + "_equipment_id = e.id) ORDER BY e.id LIMIT 2", String.class);
    }

    private String bind(String route, Object permission, int room, String electricName, String waterName) {
        return post("/auto/house-number/" + route, new JSONObject().fluentPut("permissionSettingId", permission).fluentPut("houseNumberId", room)
                .fluentPut("meterNameElectric", electricName).fluentPut("meterNameWater", waterName)).getString("message");
    }

    private String bound(int room) {
        // Reads the two bound meter names joined by a slash.
        return jdbc.queryForObject("SELECT CONCAT(electric_equipment_meter_name, '/', water_equipment_meter_name) FROM house_number WHERE id = ?", String.class, room);
    }

    @Test
    void importHoldsEachMeterOnce() {
        // The counts must be exactly 8 after these imports; a second row for a meter already held
        // would raise them.
        water.getHouseNumberEquipment();
        electric.getHouseNumberEquipment();
        assertEquals(8, jdbc.queryForObject("SELECT COUNT(*) FROM electric_equipment WHERE meter_id LIKE 'E70%'", Integer.class));
        assertEquals(8, jdbc.queryForObject("SELECT COUNT(*) FROM water_equipment WHERE meter_id LIKE 'W70%'", Integer.class));
    }

    @Test
    void bindUpdateListAndDelete() throws Exception {
        int admin = admin(), room = room();
        List<String> e = free("electric"), w = free("water");
        assertEquals("操作成功", bind("binding", admin, room, e.get(0), w.get(0)));
        assertEquals(e.get(0) + "/" + w.get(0), bound(room));
        JSONObject page = get("/auto/house-number/list?permissionSettingId={p}&page=1&size=50&keyWord={k}", admin, e.get(0));
        // Searching by the electric meter name finds this room as the first record.
        assertEquals(room, page.getJSONObject("data").getJSONArray("records").getJSONObject(0).getIntValue("id"));
        // The water meter stays w.get(0), already bound to this same room, and the update still
        // succeeds, so the already-bound check does not count the room's own meter.
        assertEquals("操作成功", bind("update", admin, room, e.get(1), w.get(0)));
        assertEquals("操作成功", bind("update", admin, room, e.get(1), w.get(1)));
        assertEquals(e.get(1) + "/" + w.get(1), bound(room));
        assertEquals("操作成功", post("/auto/house-number/delete", new JSONObject().fluentPut("permissionSettingId", admin).fluentPut("houseNumberId", room)).getString("message"));
        // After delete both names read empty, leaving just the slash.
        assertEquals("/", bound(room));
    }

    @Test
    void bindingRefusals() throws Exception {
        int admin = admin(), room = room(), other = room();
        List<String> e = free("electric"), w = free("water");
        // A permission row granting only hydropower right 4; MAX(id) picks the row just inserted.
        jdbc.update("INSERT INTO permission_setting (hydropower_management) VALUES ('4')");
        int readOnly = jdbc.queryForObject("SELECT MAX(id) FROM permission_setting WHERE hydropower_management = '4'", Integer.class);
        // -1 matches no permission row.
        assertEquals("非法进入", bind("binding", -1, room, e.get(0), w.get(0)));
        assertEquals("此账号暂无该权限", bind("binding", readOnly, room, e.get(0), w.get(0)));
        // Unknown meter names are refused separately for each kind.
        assertEquals("该电表设备不存在", bind("binding", admin, room, "DB-none", w.get(0)));
        assertEquals("该水表设备不存在", bind("binding", admin, room, e.get(0), "SB-none"));
        assertEquals("操作成功", bind("binding", admin, room, e.get(0), w.get(0)));
        // other asks for e.get(0), which room now holds.
        assertEquals("该电表设备已经被绑定", bind("binding", admin, other, e.get(0), w.get(1)));
        // update is checked the same way: e.get(1) is free, but w.get(0) belongs to room.
        assertEquals("该水表设备已经被绑定", bind("update", admin, other, e.get(1), w.get(0)));
        // Frees the meters bound to room so free() can pick them in later tests; other never got a
        // binding.
        post("/auto/house-number/delete", new JSONObject().fluentPut("permissionSettingId", admin).fluentPut("houseNumberId", room));
    }

    @Test
    void costRecordAndSwitchGoThroughThePlatform() {
        // stubs/meter-platform.json: room R3001 reads 1180.0, 1186.4, 1193.5 kWh (0.62/kWh) and 86.0, 86.31 m³ (4.5/m³) on 1, 2, 3 January 2025
        JSONObject power = electric.roomCostRecord("R3001", "2025-01-01 00:00:00", "2025-01-03 00:00:00");
        // 1193.5 − 1180.0 = 13.5 kWh; BigDecimal equality also compares scale, so the answer must
        // be exactly 13.5.
        assertEquals(new BigDecimal("13.5"), power.getBigDecimal("consume"));
        // 13.5 kWh × 0.62 = 8.37.
        assertEquals(new BigDecimal("8.37"), power.getBigDecimal("cost"));
        // One day of water: 86.31 − 86.0 = 0.31 m³, × 4.5 = 1.395, expected as 1.4 with scale 1.
        assertEquals(new BigDecimal("1.4"), water.roomCostRecord("R3001", "2025-01-01 00:00:00", "2025-01-02 00:00:00").getBigDecimal("cost"));
        String id = jdbc.queryForObject("SELECT id FROM electric_equipment WHERE meter_id = 'E7001'", String.class);
        // Switches off meter E7001 by its row id; the call must report success.
        assertTrue(electric.closeMeterControl(id));
        // Reads the platform's own meter list, which must now show DB-101 as not open.
        assertTrue(rest.getForObject("http://127.0.0.1:18082/api/wechat/main/meterQuery?meterType=1", String.class).contains("\"meterName\":\"DB-101\",\"meterType\":1,\"ifOpen\":\"N\""));
        // Reopening puts the meter back in the open state for later runs.
        assertTrue(electric.openMeterControl(id));
    }
}
