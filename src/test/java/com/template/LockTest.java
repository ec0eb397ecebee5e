/*
 * Exercises the door-lock routes end to end: binding a lock to a room, listing and inspecting it,
 * issuing password, card and fingerprint keys, remote unlocking, and the permission answers. Each
 * test first builds its own room rows through jdbc. It then drives the HTTP routes through the
 * inherited get and post helpers and checks both the response message and the rows left in tables
 * such as house_lock and operating_record. Lock events are posted to the lock service on port
 * 18081, and the rows they cause arrive asynchronously, so those checks poll with arrives instead
 * of reading once.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.template.common.utils.PasswordChecker;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Needs mosquitto on 127.0.0.1:1883 and the lock service stand-in (stubs/lock-service.js) on 127.0.0.1:18081. */
class LockTest extends ApiTest {

    /** A new room numbered no; answers its house_number id. */
    private int room(String no) {
        // queryForObject on the next line fails unless exactly one house has this name, so callers
        // pass a fresh name from unique.
        jdbc.update("INSERT INTO house (room_name, room_type, room_price, number) VALUES (?, 1, 100, 1)", no);
        int house = jdbc.queryForObject("SELECT id FROM house WHERE room_name = ?", Integer.class, no);
        // The room number is the same string as the house name, so records(no) and the unlocking
        // queries find this room by that one string.
        jdbc.update("INSERT INTO house_number (room_number, house_id, house_status) VALUES (?, ?, 1)", no, house);
        return jdbc.queryForObject("SELECT id FROM house_number WHERE room_number = ?", Integer.class, no);
    }

    /**
     * Answers only the response message; adminId is fixed at 1, while the permission id is
     * whatever the caller passes, including -1 for the refusal cases.
     */
    private String bind(Object permission, Object room, String luid) {
        return post("/auto/house-lock/binding", new JSONObject().fluentPut("permissionSettingId", permission).fluentPut("houseNumberId", room)
                .fluentPut("adminId", 1).fluentPut("luid", luid)).getString("message");
    }

    private String unbind(Object permission, Object room, Object admin) {
        // The placeholders are filled in order from the arguments that follow the template.
        return get("/auto/house-lock/unbind?permissionSettingId={p}&houseNumberId={r}&adminId={a}", permission, room, admin).getString("message");
    }

    /** A key body for the /auto/unlocking-admin save routes. */
    private String key(String route, Object permission, Object room, String luid, String password) {
        // One body serves all three save routes: equipmentType repeats the luid, the card is "C"
        // plus the luid, and callers pass a null password for the card and fingerprint routes.
        return post("/auto/unlocking-admin/" + route, new JSONObject().fluentPut("permissionSettingId", permission).fluentPut("houseNumberId", room)
                .fluentPut("adminId", 1).fluentPut("usersId", 1).fluentPut("luid", luid).fluentPut("equipmentType", luid).fluentPut("passWord", password)
                .fluentPut("card", "C" + luid).fluentPut("cardType", 0).fluentPut("fingerprintData", "FP").fluentPut("type", "4")
                .fluentPut("startTime", "2025-01-01 00:00:00").fluentPut("endTime", "2030-01-01 00:00:00")).getString("message");
    }

    private List<String> records(String no) {
        // ORDER BY id gives the record types in the order they were written, which the list
        // assertions compare against.
        return jdbc.queryForList("SELECT type FROM operating_record WHERE room_number = ? ORDER BY id", String.class, no);
    }

    /** Waits up to 5 s for the MQTT hop: true once the query counts at least n rows. */
    private boolean arrives(int n, String sql, Object... args) throws InterruptedException {
        // Polls up to 50 times with 100 ms sleeps; the query after the loop decides the answer, so
        // a row that lands after the last sleep still counts.
        for (int i = 0; i < 50 && jdbc.queryForObject(sql, Integer.class, args) < n; i++) Thread.sleep(100);
        return jdbc.queryForObject(sql, Integer.class, args) >= n;
    }

    @Test
    void bindListParticularUnbind() throws Exception {
        // admin() gives the id used as permissionSettingId; the room number and luid are fresh, so
        // rows from earlier runs cannot match.
        int admin = admin();
        String no = unique("锁"), luid = unique("L");
        int room = room(no);
        assertEquals("操作成功", bind(admin, room, luid));
        // A fresh binding starts at electric quantity 100 with network and equipment state both
        // online.
        assertEquals("100/在线/在线", jdbc.queryForObject("SELECT CONCAT(electric_quantity, '/', network_state, '/', equipment_state) FROM house_lock WHERE house_number_id = ?", String.class, room));
        // no is passed twice because each {n} takes the next argument; room number and room name
        // are the same string, so both filters match the one row.
        JSONObject row = get("/auto/house-lock/list?permissionSettingId={p}&roomNumber={n}&roomName={n}&page=1&size=10", admin, no, no)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(luid + "/100", row.getString("equipmentType") + "/" + row.getString("electricQuantity"));
        assertEquals("100", get("/auto/house-lock/particular?permissionSettingId={p}&equipmentType={l}", admin, luid).getJSONObject("data").getString("battery"));
        // A second lock on an already bound room is refused with the answer to unbind first.
        assertEquals("该房间已绑定，请解绑后在绑定", bind(admin, room, unique("L")));
        assertEquals("操作成功", unbind(admin, room, 1));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM house_lock WHERE house_number_id = ?", Integer.class, room));
        // Unbinding again finds no lock for the room.
        assertEquals("该门锁不存在", unbind(admin, room, 1));
        // Only the successful bind and unbind are logged; the refused second bind and second
        // unbind add no operating record.
        assertEquals(List.of("绑定设备", "解绑设备"), records(no));
        // Room -1 and admin -1 are ids no row can have, so these expect the not-found answers.
        assertEquals("该房间不存在", bind(admin, -1, luid));
        assertEquals("该管理员不存在", unbind(admin, room, -1));
    }

    @Test
    void keysAreIssuedThroughTheLockService() throws Exception {
        int admin = admin();
        String no = unique("锁"), luid = unique("L");
        int room = room(no);
        bind(admin, room, luid);
        // The generated password must itself pass PasswordChecker, so saving it just below is
        // expected to succeed.
        String password = get("/auto/unlocking-admin/getPassWord").getJSONObject("data").getString("passWord");
        assertTrue(PasswordChecker.isValidPassword(password));
        assertEquals("操作成功", key("savePassWord", admin, room, luid, password));
        // Saving the same password again is refused as already existing.
        assertEquals("该密码已存在，请更换", key("savePassWord", admin, room, luid, password));
        // 123905 is refused because three of its six digits, 1-2-3, form an ascending run.
        assertEquals("密码长度的一半不能是连续升序、倒序、一样的数字", key("savePassWord", admin, room, luid, "123905"));
        assertEquals("操作成功", key("saveCard", admin, room, luid, null));
        assertEquals("操作成功", key("saveFingerprint", admin, room, luid, null));
        // The room's keys come split into order keys and system keys; all three were issued
        // through the admin save routes, so the order list is empty.
        JSONObject keys = get("/auto/house-lock/key?permissionSettingId={p}&houseNumberId={r}", admin, room).getJSONObject("data");
        assertEquals(0, keys.getJSONArray("order").size());
        // The system keys are listed with lockStatus 3, 2, 1, and the one at index 2, the password
        // key saved first, carries the password.
        assertEquals("3/2/1/" + password, keys.getJSONArray("system").stream().map(k -> ((JSONObject) k).getString("lockStatus"))
                .reduce((a, b) -> a + "/" + b).get() + "/" + keys.getJSONArray("system").getJSONObject(2).getString("passWord"));
        // Each issued key adds one operating record after the binding.
        assertEquals(List.of("绑定设备", "添加密码钥匙", "添加卡片钥匙", "添加指纹钥匙"), records(no));
        // A body with usersId -1 and no key data gets the unknown-user answer.
        assertEquals("无该用户", post("/auto/unlocking-admin/saveCard", new JSONObject().fluentPut("permissionSettingId", admin)
                .fluentPut("houseNumberId", room).fluentPut("adminId", 1).fluentPut("usersId", -1)).getString("message"));
    }

    @Test
    void lockEventsBecomeRecordsAndAlarms() throws Exception {
        int admin = admin();
        String no = unique("锁"), luid = unique("L");
        bind(admin, room(no), luid);
        assertEquals("操作成功", post("/auto/house-lock/remoteUnlocking", new JSONObject().fluentPut("permissionSettingId", admin)
                .fluentPut("luid", luid).fluentPut("roomNumber", no)).getString("message"));
        // These two events go to the lock service, not to the app, so their effects are checked by
        // polling below.
        post("http://127.0.0.1:18081/event", new JSONObject().fluentPut("luid", luid).fluentPut("protocol", "2").fluentPut("messageType", "1"));
        post("http://127.0.0.1:18081/event", new JSONObject().fluentPut("luid", luid).fluentPut("protocol", "3").fluentPut("messageType", "5"));
        String count = "SELECT COUNT(*) FROM unlocking_record WHERE room_number = ? AND unlock_type = ?";
        // one 远程开锁 row written by the route, at least one more from the lock's pushed unlock
        assertTrue(arrives(2, count, no, "远程开锁"));
        assertTrue(arrives(1, count, no, "密码开锁"));
        // The posted events must also leave a low-battery alarm row for this room.
        assertTrue(arrives(1, "SELECT COUNT(*) FROM alarm_message WHERE room_number = ? AND message_type = '低电量'", no));
        // size=50 keeps all of this room's unlocking rows on one page, so both unlock types show
        // up in the page text.
        String page = get("/auto/unlocking-record/pageList?permissionSettingId={p}&page=1&size=50&roomNumber={n}", admin, no).getJSONObject("data").toString();
        assertTrue(page.contains("远程开锁") && page.contains("密码开锁"), page);
    }

    @Test
    void permissionRefusals() {
        // Both rows carry admin_menu_id -1, which the finally block deletes by; one holds right 1,
        // the other right 14.
        jdbc.update("INSERT INTO permission_setting (admin_menu_id, door_lock_management) VALUES (-1, '1'), (-1, '14')");
        // unbinder = MIN(id) + 1 relies on the single insert giving the two rows consecutive ids
        // and on no other admin_menu_id -1 row being present.
        int none = jdbc.queryForObject("SELECT MIN(id) FROM permission_setting WHERE admin_menu_id = -1", Integer.class), unbinder = none + 1;
        try {
            // right 14 (解绑设备) is not right 4 (查询)
            assertEquals("此账号暂无该权限", get("/auto/house-lock/list?permissionSettingId={p}&page=1&size=10", unbinder).getString("message"));
            assertEquals("此账号暂无该权限", get("/auto/house-lock/particular?permissionSettingId={p}&equipmentType=L", unbinder).getString("message"));
            // With right 14 the bind route answers with the missing room -1, not with a permission
            // refusal.
            assertEquals("该房间不存在", bind(unbinder, -1, "L"));
            for (int p : new int[] {-1, none}) {
                // -1 matches no permission row and gets the illegal-entry answer; none exists but
                // holds only right 1, which grants none of these routes.
                String expected = p < 0 ? "非法进入" : "此账号暂无该权限";
                assertEquals(expected, get("/auto/house-lock/list?permissionSettingId={p}&page=1&size=10", p).getString("message"));
                assertEquals(expected, get("/auto/house-lock/particular?permissionSettingId={p}&equipmentType=L", p).getString("message"));
                assertEquals(expected, get("/auto/house-lock/key?permissionSettingId={p}&houseNumberId=1", p).getString("message"));
                assertEquals(expected, get("/auto/unlocking-record/pageList?permissionSettingId={p}&page=1&size=10&roomNumber=1", p).getString("message"));
                assertEquals(expected, post("/auto/house-lock/remoteUnlocking", new JSONObject().fluentPut("permissionSettingId", p).fluentPut("luid", "L")).getString("message"));
                assertEquals(expected, bind(p, 1, "L"));
                assertEquals(expected, unbind(p, 1, 1));
                for (String route : new String[] {"savePassWord", "saveCard", "saveFingerprint"}) {
                    // 320323 has no ascending, descending or repeated three-digit half, unlike
                    // 123905.
                    assertEquals(expected, key(route, p, 1, "L", "320323"));
                }
            }
        } finally {
            // Runs even when an assertion fails, so the -1 rows never linger and shift MIN(id) in
            // a later run.
            jdbc.update("DELETE FROM permission_setting WHERE admin_menu_id = -1");
        }
    }
}
