/*
 * Covers the settings routes. Three single-row settings are written through saveOrUpdate and read
 * back through list. Facility services go through save, list, update, appletList and delete. The
 * last test checks the refusals for an unknown id and for a setting whose system_management allows
 * only the subsidy setting.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class SettingsTest extends ApiTest {

    /** Writes value into the one setting row (the first, or a new one when there is none) and reads it back from list. */
    private void setAndRead(String path, String field, Object value) throws Exception {
        int p = admin();
        // data is read as a plain Object because it need not be a JSON object when nothing is
        // stored; id 0 is sent then.
        Object first = get(path + "/list?permissionSettingId={p}", p).get("data");
        int id = first instanceof JSONObject ? ((JSONObject) first).getIntValue("id") : 0;
        JSONObject body = new JSONObject().fluentPut("id", id).fluentPut("permissionSettingId", p).fluentPut(field, value);
        assertEquals(200, post(path + "/saveOrUpdate", body).getIntValue("code"));
        // assertEquals on Objects uses equals, so the sent value must match the parsed type:
        // Integer for whole numbers, and BigDecimal with the same scale, since 2.50 and 2.5 are
        // not equal.
        assertEquals(value, get(path + "/list?permissionSettingId={p}", p).getJSONObject("data").get(field));
    }

    @Test
    void singleSettingsAreSavedAndListed() throws Exception {
        // v comes from nanoTime so that repeated runs usually write a new value; an unchanged row
        // would pass unnoticed.
        int v = (int) (System.nanoTime() % 1000) + 1;
        setAndRead("/auto/call-system", "askForPayment", v);
        setAndRead("/auto/check-out-setting", "preDay", v);
        setAndRead("/auto/subsidy-setup", "freeQuotaOfWater", new BigDecimal(v + ".50"));
    }

    /**
     * The service whose houseService equals name, or null when no entry has it.
     */
    private JSONObject service(JSONObject list, String name) {
        return list.getJSONArray("data").toJavaList(JSONObject.class).stream()
                .filter(s -> name.equals(s.getString("houseService"))).findFirst().orElse(null);
    }

    @Test
    void facilityServicesAreAddedListedEditedAndDeleted() throws Exception {
        int p = admin();
        String name = unique("洗衣房");
        JSONObject body = new JSONObject().fluentPut("permissionSettingId", p).fluentPut("houseService", name).fluentPut("iconPath", "a.jpg");
        assertEquals(200, post("/auto/facility-services/save", body).getIntValue("code"));
        int id = service(get("/auto/facility-services/list?permissionSettingId={p}", p), name).getIntValue("id");
        // The same body, now carrying the id, renames the service and changes its icon.
        body.fluentPut("id", id).fluentPut("houseService", name + "改").fluentPut("iconPath", "b.jpg");
        assertEquals(200, post("/auto/facility-services/update", body).getIntValue("code"));
        // appletList takes no permission id and shows the new icon under the new name.
        assertEquals("b.jpg", service(get("/auto/facility-services/appletList"), name + "改").getString("iconPath"));
        String delete = "/auto/facility-services/delete?permissionSettingId={p}&id={id}";
        assertEquals(200, get(delete, p, id).getIntValue("code"));
        assertNull(service(get("/auto/facility-services/appletList"), name + "改"));
        // Deleting the same id again fails with the generic failure message.
        assertEquals("操作失败", get(delete, p, id).getString("message"));
    }

    @Test
    void settingsRefuseUnknownAndUnentitledAccounts() {
        String marker = unique("limited");
        // system management right 3 only: the subsidy setting and nothing else
        jdbc.update("INSERT INTO permission_setting (admin_menu_id, system_management, create_user) VALUES (-1, '3', ?)", marker);
        int limited = jdbc.queryForObject("SELECT id FROM permission_setting WHERE create_user = ?", Integer.class, marker);
        // The limited setting may read the subsidy list.
        assertEquals(200, get("/auto/subsidy-setup/list?permissionSettingId={p}", limited).getIntValue("code"));
        String[] gets = {"/auto/call-system/list?", "/auto/check-out-setting/list?", "/auto/facility-services/list?", "/auto/facility-services/delete?id=0&"};
        String[] posts = {"/auto/call-system/saveOrUpdate", "/auto/check-out-setting/saveOrUpdate", "/auto/facility-services/save", "/auto/facility-services/update"};
        // Each read and write route is refused twice: -1 with the unknown-id message and the
        // limited setting with the no-right message.
        for (int i = 0; i < gets.length; i++) {
            assertEquals("非法进入", get(gets[i] + "permissionSettingId=-1").getString("message"));
            assertEquals("此账号暂无该权限", get(gets[i] + "permissionSettingId={p}", limited).getString("message"));
            assertEquals("非法进入", post(posts[i], new JSONObject().fluentPut("permissionSettingId", -1)).getString("message"));
            assertEquals("此账号暂无该权限", post(posts[i], new JSONObject().fluentPut("permissionSettingId", limited)).getString("message"));
        }
        assertEquals("非法进入", get("/auto/subsidy-setup/list?permissionSettingId=-1").getString("message"));
        assertEquals("非法进入", post("/auto/subsidy-setup/saveOrUpdate", new JSONObject().fluentPut("permissionSettingId", -1)).getString("message"));
        // With system_management "1" the subsidy routes refuse the setting too; the row is then
        // removed.
        jdbc.update("UPDATE permission_setting SET system_management = '1' WHERE id = ?", limited);
        assertEquals("此账号暂无该权限", get("/auto/subsidy-setup/list?permissionSettingId={p}", limited).getString("message"));
        assertEquals("此账号暂无该权限", post("/auto/subsidy-setup/saveOrUpdate", new JSONObject().fluentPut("permissionSettingId", limited)).getString("message"));
        jdbc.update("DELETE FROM permission_setting WHERE id = ?", limited);
    }
}
