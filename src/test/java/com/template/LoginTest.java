/*
 * Checks the login route and the password change, using the seeded admin account and a freshly
 * inserted one through the inherited login, post and rsa helpers.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class LoginTest extends ApiTest {

    @Test
    void seededAdminLogsInWithToken() throws Exception {
        JSONObject result = login("admin", "admin123");
        assertEquals(200, result.getIntValue("code"));
        JSONObject data = result.getJSONObject("data");
        assertNotNull(data.getString("token"));
        // 86400 seconds is 24 × 3600, a token lifetime of one day.
        assertEquals(86400, data.getLongValue("tokenTtl"));
        assertEquals(1, data.getIntValue("id"));
        // The seeded admin is id 1 and uses permission row 1.
        assertEquals(1, data.getIntValue("permissionSettingId"));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        assertEquals("密码错误", login("admin", "wrong").getString("message"));
        // A wrong password for a known account and an unknown account get different messages.
        assertEquals("账号或密码错误", login("nobody", "admin123").getString("message"));
    }

    @Test
    void changedPasswordLogsIn() throws Exception {
        String account = unique("changer");
        // The stored password is written through rsa, the same helper that builds the passwords in
        // the change body.
        jdbc.update("INSERT INTO admin (user_number, name, pass_word, status, users_id, admin_menu_id) VALUES (?, '改密', ?, '1', '1', '1')",
                account, rsa("old-pass"));
        int id = jdbc.queryForObject("SELECT id FROM admin WHERE user_number = ?", Integer.class, account);
        JSONObject body = new JSONObject().fluentPut("adminId", id).fluentPut("oldPassword", rsa("old-pass"))
                .fluentPut("newPassword", rsa("new-pass")).fluentPut("confirmPassword", rsa("new-pass"));
        assertEquals(200, post("/auto/login/ChangePassword", body).getIntValue("code"));
        // login takes the new password in plain form.
        assertEquals(200, login(account, "new-pass").getIntValue("code"));
        // Sending the identical body again fails, since its old password no longer matches after
        // the change.
        assertEquals("原密码错误！", post("/auto/login/ChangePassword", body).getString("message"));
    }
}
