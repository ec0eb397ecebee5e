/*
 * Drives the apartment-setting routes over HTTP. Saving twice for the administrator's permission
 * setting must update the same row rather than add one. The stored name and cover pictures come
 * back through both the admin list and the mini-program list. A second test inserts a
 * permission_setting row directly and checks that saving and listing refuse it, and that an
 * unknown id gets a different refusal.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class ApartmentSettingTest extends ApiTest {

    /**
     * The same body serves create and update; coverPicture goes in as one comma-joined string, and
     * appletList answers it as an array of objects with a url each.
     */
    private JSONObject save(Object permissionSettingId, String name) {
        return post("/auto/apartment-setting/updateOrSave", new JSONObject().fluentPut("permissionSettingId", permissionSettingId)
                .fluentPut("name", name).fluentPut("coverPicture", "a.png,b.png"));
    }

    @Test
    void savedSettingIsUpdatedAndRead() throws Exception {
        int admin = admin();
        assertEquals(200, save(admin, unique("公寓")).getIntValue("code"));
        // This id, read after the first save, must still be the row's id after the second save.
        int id = get("/auto/apartment-setting/list?permissionSettingId={id}", admin).getJSONObject("data").getIntValue("id");
        String name = unique("公寓");
        assertEquals(200, save(admin, name).getIntValue("code"));
        JSONObject setting = get("/auto/apartment-setting/list?permissionSettingId={id}", admin).getJSONObject("data");
        assertEquals(name, setting.getString("name"));
        assertEquals(id, setting.getIntValue("id"));
        JSONObject applet = get("/auto/apartment-setting/appletList").getJSONObject("data");
        assertEquals(name, applet.getString("name"));
        assertEquals("b.png", applet.getJSONArray("coverPicture").getJSONObject(1).getString("url"));
        assertEquals(2, applet.getJSONArray("coverPicture").size());
    }

    @Test
    void permissionIsChecked() {
        String tag = unique("p");
        // create_user carries a unique marker only so the new row's id can be read back.
        jdbc.update("INSERT INTO permission_setting (system_management, create_user) VALUES ('1,3', ?)", tag);
        int other = jdbc.queryForObject("SELECT id FROM permission_setting WHERE create_user = ?", Integer.class, tag);
        assertEquals("此账号暂无该权限", save(other, "x").getString("message"));
        assertEquals("此账号暂无该权限", get("/auto/apartment-setting/list?permissionSettingId={id}", other).getString("message"));
        assertEquals("非法进入", save(-1, "x").getString("message"));
        assertEquals("非法进入", get("/auto/apartment-setting/list?permissionSettingId=-1").getString("message"));
    }
}
