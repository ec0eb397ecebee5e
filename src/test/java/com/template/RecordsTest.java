/*
 * Covers the record routes. Unlocking records and alarm messages are saved through their services,
 * and operating records are inserted with SQL. The pageList routes are then read back for a unique
 * room number to check totals and newest-first order. Further tests check the pageList refusals
 * for an unknown id, a limited setting and a missing room, and that an uploaded file can be
 * fetched again from the address upload/save returns.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.template.model.pojo.AlarmMessage;
import com.template.model.pojo.UnlockingRecord;
import com.template.services.UnlockingRecordService;
import com.template.services.impl.AlarmMessageServiceImpl;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;

class RecordsTest extends ApiTest {

    @Autowired
    UnlockingRecordService unlockingRecordService;

    @Autowired
    AlarmMessageServiceImpl alarmMessageService;

    /**
     * Asks for one page of size 1 filtered by room, so total counts every record of the room while
     * records holds only the first, newest one.
     */
    private JSONObject page(String route, String room) throws Exception {
        return get("/auto/" + route + "/pageList?permissionSettingId={p}&page=1&size=1&roomNumber={r}", admin(), room).getJSONObject("data");
    }

    @Test
    void lockEventsAreSavedAndUnlockRecordsPagedNewestFirst() throws Exception {
        String room = unique("R");
        // Two records for the room, one day apart; with page size 1 only the later one,
        // 2024-01-02, is expected back.
        for (String time : new String[]{"2024-01-02 08:00:00", "2024-01-01 08:00:00"}) {
            UnlockingRecord record = new UnlockingRecord();
            record.setRoomNumber(room);
            record.setUnlockType("密码开锁");
            record.setDateTime(time);
            unlockingRecordService.getSave(record);
        }
        JSONObject page = page("unlocking-record", room);
        assertEquals(2, page.getIntValue("total"));
        JSONObject first = page.getJSONArray("records").getJSONObject(0);
        assertEquals("2024-01-02 08:00:00", first.getString("dateTime"));
        assertEquals("密码开锁", first.getString("unlockType"));
        AlarmMessage alarm = new AlarmMessage();
        alarm.setRoomNumber(room);
        alarm.setMessageType("低电量");
        alarm.setMessageTime("2024-01-01 09:00:00");
        alarmMessageService.getSave(alarm);
        // The alarm is checked straight in the alarm_message table by its room.
        assertEquals("低电量", jdbc.queryForObject("SELECT message_type FROM alarm_message WHERE room_number = ?", String.class, room));
    }

    @Test
    void operatingRecordsArePagedNewestFirst() throws Exception {
        String room = unique("R");
        // The older row is inserted first, so getting '新' back first shows the page is ordered by
        // time, newest first, not by insertion.
        jdbc.update("INSERT INTO operating_record (room_number, data_time, content) VALUES (?, '2024-01-01 08:00:00', '旧'), (?, '2024-01-02 08:00:00', '新')", room, room);
        JSONObject page = page("operating-record", room);
        assertEquals(2, page.getIntValue("total"));
        assertEquals("新", page.getJSONArray("records").getJSONObject(0).getString("content"));
    }

    @Test
    void recordListsRefuseUnknownAndUnentitledAccountsAndNeedARoom() throws Exception {
        String marker = unique("limited");
        // A setting whose door_lock_management is "11" only, found again by its unique create_user
        // marker and deleted at the end. The assertions show it grants neither record list.
        jdbc.update("INSERT INTO permission_setting (admin_menu_id, door_lock_management, create_user) VALUES (-1, '11', ?)", marker);
        int limited = jdbc.queryForObject("SELECT id FROM permission_setting WHERE create_user = ?", Integer.class, marker);
        for (String route : new String[]{"unlocking-record", "operating-record"}) {
            String url = "/auto/" + route + "/pageList?page=1&size=10&roomNumber=1&permissionSettingId=";
            // -1 matches no setting and gets the unknown-id message, the limited setting gets the
            // no-right message, and the admin id without roomNumber gets the bad-parameter
            // message.
            assertEquals("非法进入", get(url + "-1").getString("message"));
            assertEquals("此账号暂无该权限", get(url + limited).getString("message"));
            assertEquals("参数异常", get("/auto/" + route + "/pageList?page=1&size=10&permissionSettingId=" + admin()).getString("message"));
        }
        jdbc.update("DELETE FROM permission_setting WHERE id = ?", limited);
    }

    @Test
    void uploadedImageComesBackFromItsAddress() throws Exception {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename by default, and a multipart part is sent as a file
        // only when it has one, so getFilename is overridden with a .jpg name.
        form.add("file", new ByteArrayResource("image".getBytes()) {
            @Override
            public String getFilename() {
                return "a.jpg";
            }
        });
        String url = post("/auto/upload/save", form).getJSONObject("data").getString("url");
        assertTrue(url.startsWith("http://127.0.0.1:18084/"));
        assertArrayEquals("image".getBytes(), rest.getForObject(url, byte[].class));
        // The file sits in the local upload directory under the address's last path segment. It is
        // deleted so runs leave no files behind.
        Files.delete(Paths.get("upload", url.substring(url.lastIndexOf('/') + 1)));
    }
}
