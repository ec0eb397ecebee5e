/*
 * Drives the account, role, user and user-role HTTP routes end to end, asserting on the JSON each
 * route returns: a numeric code, a message and data. Each test creates uniquely named roles and
 * people and reads their ids back from the role tree, list pages or the database. It then changes
 * them and deletes them in the order the server insists on: accounts and users before the roles
 * that hold them, child roles before their parent. The static helpers build request bodies, assert
 * success and pick out the first page row or a named tree node. permissionRefusals sends each
 * route in its lists once with a limited permission setting and once with an id that has none.
 */
package com.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Accounts (/auto/admin), roles (/auto/admin-menu), users (/auto/users) and user roles (/auto/users-menu). */
class PeopleTest extends ApiTest {

    /**
     * Builds a JSON object from alternating key/value arguments, so body("a", 1, "b", 2) gives
     * {"a":1,"b":2}. Keys must be Strings and the count even, or the cast fails or kv[i + 1] runs
     * past the end.
     */
    static JSONObject body(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /**
     * Fails unless the code is 200, printing the whole response as the failure message, and
     * returns the response so calls can be chained.
     */
    static JSONObject ok(JSONObject r) {
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        return r;
    }

    /**
     * Returns data.records[0] of a paged response after checking success; an empty page throws
     * instead of giving null.
     */
    static JSONObject first(JSONObject r) {
        return ok(r).getJSONObject("data").getJSONArray("records").getJSONObject(0);
    }

    /** The node of that name in a role tree. */
    static JSONObject node(JSONArray tree, String name) {
        // Depth-first, pre-order: a node is matched by name before its children are searched, so
        // the first match wins. A null tree, such as a node without a children array, ends that
        // branch with null.
        for (int i = 0; tree != null && i < tree.size(); i++) {
            JSONObject n = tree.getJSONObject(i), hit = name.equals(n.getString("name")) ? n : node(n.getJSONArray("children"), name);
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * Creates a role with one child role, edits its permission setting, attaches an account backed
     * by a user, and tears everything down, checking each refusal on the way.
     */
    @Test
    void accountsAndRoles() throws Exception {
        int p = admin();
        // The child's name extends the role's name, so a keyword search for child finds only the
        // child row, whose parentName is checked below.
        String role = unique("角色"), child = role + "子", acc = unique("acc"), card = unique("c");
        JSONObject r = body("adminMenuId", p, "name", role, "accountManagement", "4", "roleManagement", "4");
        // The same body is saved twice: the first save succeeds and the second is refused with the
        // duplicate-role message, so role names must be unique.
        ok(post("/auto/admin-menu/saveParent", r));
        assertEquals("已有该角色", post("/auto/admin-menu/saveParent", r).getString("message"));
        // The role's id is taken from the role tree by looking the role up by name.
        int roleId = node(ok(get("/auto/admin-menu/getRole")).getJSONArray("data"), role).getIntValue("id");
        ok(post("/auto/admin-menu/saveSecondary", body("adminMenuId", p, "parentId", roleId, "name", child)));
        // The child is read as the role's first child, which holds because the role was just
        // created with only this one child.
        int childId = node(get("/auto/admin-menu/getRole").getJSONArray("data"), role).getJSONArray("children").getJSONObject(0).getIntValue("id");
        String page = "/auto/admin-menu/adminListPage?adminMenuId={p}&page=1&size=10&keyWord={k}";
        assertEquals(role, first(get(page, p, child)).getString("parentName"));
        String setting = "/auto/admin-menu/getMenuPermissionSetting?adminMenuId={m}&permissionSettingId={p}";
        // The role id goes in as adminMenuId and the caller's id as permissionSettingId. The
        // setting's own id must be echoed back in the update below.
        JSONObject ps = ok(get(setting, roleId, p)).getJSONObject("data");
        assertEquals("4", ps.getString("accountManagement"));
        // Renames the role and changes accountManagement from "4" to "1,4"; the read after it
        // confirms the stored string.
        ok(post("/auto/admin-menu/updateMenuPermissionSetting", body("permissionSettingId", p, "id", ps.get("id"), "adminMenuId", roleId,
                "name", role + "改", "accountManagement", "1,4")));
        assertEquals("1,4", get(setting, roleId, p).getJSONObject("data").getString("accountManagement"));
        // a failed update leaves the role as it was
        assertEquals("操作失败", post("/auto/admin-menu/updateMenuPermissionSetting", body("permissionSettingId", p, "id", 99999999,
                "adminMenuId", roleId, "name", role + "错")).getString("message"));
        assertEquals(role + "改", first(get(page, p, role + "改")).getString("name"));

        // An account is linked to a user through cardNumber, so a user with this card is created
        // first. An account whose card matches no user is refused below.
        ok(post("/auto/users/saveUsers", body("adminMenuId", p, "userName", acc, "idCard", card, "cardNumber", card)));
        JSONObject a = body("permissionSettingId", p, "cardNumber", card, "name", acc, "userNumber", acc, "passWord", "pw1", "adminMenuId", roleId);
        ok(post("/auto/admin/save", a));
        // fluentPut changes a in place and returns it, so this sends the same account with only
        // cardNumber replaced.
        assertEquals("暂无该用户", post("/auto/admin/save", a.fluentPut("cardNumber", "none")).getString("message"));
        // Logging in as the new account returns the id of the role's permission setting, the same
        // id that getMenuPermissionSetting gave above.
        assertEquals(ps.getIntValue("id"), login(acc, "pw1").getJSONObject("data").getIntValue("permissionSettingId"));
        JSONObject row = first(get("/auto/admin/getListPage?permissionSettingId={p}&page=1&size=10&keyWord={k}", p, acc));
        // The row leaves out the password but carries the user's card number and, under adminMenu,
        // the role with its new name.
        assertNull(row.getString("passWord"));
        assertEquals(card, row.getString("cardNumber"));
        assertEquals(role + "改", row.getJSONObject("adminMenu").getString("name"));
        // Account fields go nested under "admin", with the caller's id and the card at the top
        // level. Password and status change in two separate calls, and the login below uses the
        // new password.
        ok(post("/auto/admin/update", body("permissionSettingId", p, "cardNumber", card, "admin", body("id", row.get("id"), "passWord", "pw2"))));
        ok(post("/auto/admin/update", body("permissionSettingId", p, "cardNumber", card, "admin", body("id", row.get("id"), "status", "1"))));
        ok(login(acc, "pw2"));
        assertEquals(acc, first(get("/auto/admin/getUsersPage?permissionSettingId={p}&page=1&size=10&keyWord={k}", p, card)).getString("userName"));
        // the account still lists once its user is gone
        ok(get("/auto/users/deleteUsers?adminMenuId={p}&userId={u}", p, jdbc.queryForObject("SELECT id FROM users WHERE card_number = ?", Integer.class, card)));
        // The account's cardNumber now comes back null.
        assertNull(first(get("/auto/admin/getListPage?permissionSettingId={p}&page=1&size=10&keyWord={k}", p, acc)).getString("cardNumber"));

        // Admin-menu delete takes the role as adminMenuId. The steps check its order: a role that
        // holds an account is refused, id 0 is refused as a bad parameter, and a role whose child
        // still exists is refused. The role deletes only once both the account and the child are
        // gone.
        String del = "/auto/admin-menu/delete?adminMenuId={m}&permissionSettingId={p}";
        assertEquals("该角色下还有用户", get(del, roleId, p).getString("message"));
        assertEquals("参数异常", get(del, 0, p).getString("message"));
        ok(get("/auto/admin/delete?permissionSettingId={p}&id={id}", p, row.get("id")));
        assertEquals("子级未全部被删除", get(del, roleId, p).getString("message"));
        ok(get(del, childId, p));
        ok(get(del, roleId, p));
        // The lookup uses the new name, because the role was renamed above.
        assertNull(node(get("/auto/admin-menu/getRole").getJSONArray("data"), role + "改"));
    }

    /**
     * The same flow for user roles and users: a two-level role tree, a user placed in the child, a
     * department edit, then deletion in order.
     */
    @Test
    void usersAndUserRoles() throws Exception {
        int p = admin();
        String role = unique("组"), child = role + "子", name = unique("用户"), card = unique("id"), dep = unique("部门");
        JSONObject r = body("adminMenuId", p, "name", role);
        ok(post("/auto/users-menu/saveUserParent", r));
        assertEquals("已有该角色", post("/auto/users-menu/saveUserParent", r).getString("message"));
        int roleId = node(ok(get("/auto/users-menu/getUserRole")).getJSONArray("data"), role).getIntValue("id");
        ok(post("/auto/users-menu/saveUserSecondary", body("adminMenuId", p, "parentId", roleId, "name", child)));
        int childId = node(get("/auto/users-menu/getUserRole").getJSONArray("data"), role).getJSONArray("children").getJSONObject(0).getIntValue("id");
        // A keyword search for the child's name returns the child row, whose parentId must be the
        // role's id.
        assertEquals(roleId, first(get("/auto/users-menu/userListPage?adminMenuId={p}&page=1&size=10&keyWord={k}", p, child)).getIntValue("parentId"));

        // userMenuId puts the user in the child role. Saving the identical body again is refused
        // as a duplicate user.
        JSONObject u = body("adminMenuId", p, "userName", name, "phone", "139", "idCard", card, "cardNumber", card, "userMenuId", childId);
        ok(post("/auto/users/saveUsers", u));
        assertEquals("用户已存在", post("/auto/users/saveUsers", u).getString("message"));
        JSONObject row = first(get("/auto/users/getUsersPage?adminMenuId={p}&page=1&size=10&keyWord={k}", p, name));
        // The user's row carries its role under userMenu.
        assertEquals(child, row.getJSONObject("userMenu").getString("name"));
        int userId = row.getIntValue("id");
        // updateDetails takes the user's fields nested under "users". Only id and department are
        // sent, and the new department then shows in departmentList and getUser.
        ok(post("/auto/users/updateDetails", body("adminMenuId", p, "users", body("id", userId, "department", dep))));
        assertTrue(ok(get("/auto/users/departmentList")).getJSONArray("data").contains(dep));
        // userList filters by role. The child role was just created and holds only this user, so
        // entry 0 is that user.
        assertEquals(name, ok(get("/auto/users/userList?userMenuId={m}", childId)).getJSONArray("data").getJSONObject(0).getString("userName"));
        assertEquals(dep, ok(get("/auto/users/getUser?userId={u}", userId)).getJSONObject("data").getString("department"));

        // Unlike admin-menu delete, adminMenuId here is the caller and userMenuId is the role
        // being deleted.
        String del = "/auto/users-menu/deleteUsersMenu?adminMenuId={p}&userMenuId={m}";
        // A role that holds a user and a parent that still has a child role are refused with
        // different messages. Once the user is gone, the child and then the parent delete.
        assertEquals("该角色下还有用户", get(del, p, childId).getString("message"));
        assertEquals("该角色下还有其他角色未删除", get(del, p, roleId).getString("message"));
        ok(get("/auto/users/deleteUsers?adminMenuId={p}&userId={u}", p, userId));
        ok(get(del, p, childId));
        ok(get(del, p, roleId));
        // getUser for the deleted id gives no data.
        assertNull(get("/auto/users/getUser?userId={u}", userId).get("data"));
    }

    /**
     * Permission checks across the people routes. A setting of a role saved with "4" for both
     * management fields may open the four list pages but is refused everywhere else. 99999999 is
     * refused everywhere with the unknown-id message.
     */
    @Test
    void permissionRefusals() throws Exception {
        String role = unique("只读");
        ok(post("/auto/admin-menu/saveParent", body("adminMenuId", admin(), "name", role, "accountManagement", "4", "roleManagement", "4")));
        // The role's permission-setting id is read from the database by joining permission_setting
        // to admin_menu on the role's name.
        int lim = jdbc.queryForObject("SELECT ps.id FROM permission_setting ps JOIN admin_menu m ON m.id = ps.admin_menu_id WHERE m.name = ?",
                Integer.class, role);
        // List pages the limited setting may open; with it each answers with the success message.
        String[] reads = {"/auto/admin/getListPage?permissionSettingId={p}&page=1&size=1", "/auto/admin-menu/adminListPage?adminMenuId={p}&page=1&size=1",
                "/auto/users/getUsersPage?adminMenuId={p}&page=1&size=1", "/auto/users-menu/userListPage?adminMenuId={p}&page=1&size=1"};
        // GET routes the limited setting may not use, including getUsersPage and
        // getMenuPermissionSetting.
        String[] writes = {"/auto/admin/delete?permissionSettingId={p}&id=0", "/auto/admin/getUsersPage?permissionSettingId={p}&page=1&size=1",
                "/auto/admin-menu/getMenuPermissionSetting?adminMenuId=0&permissionSettingId={p}", "/auto/admin-menu/delete?adminMenuId=0&permissionSettingId={p}",
                "/auto/users/deleteUsers?adminMenuId={p}&userId=0", "/auto/users-menu/deleteUsersMenu?adminMenuId={p}&userMenuId=0"};
        // Each pair is a POST route and the body field it reads the caller from. The body carries
        // only that field, so the expected refusal message shows the permission check answers
        // before any other field matters.
        String[][] posts = {{"/auto/admin/save", "permissionSettingId"}, {"/auto/admin/update", "permissionSettingId"},
                {"/auto/admin-menu/saveParent", "adminMenuId"}, {"/auto/admin-menu/saveSecondary", "adminMenuId"},
                {"/auto/admin-menu/updateMenuPermissionSetting", "permissionSettingId"}, {"/auto/users/saveUsers", "adminMenuId"},
                {"/auto/users/updateDetails", "adminMenuId"}, {"/auto/users-menu/saveUserParent", "adminMenuId"}, {"/auto/users-menu/saveUserSecondary", "adminMenuId"}};
        for (int ps : new int[] {lim, 99999999}) {
            // The limited setting gets the no-right message and 99999999 gets the unknown-id
            // message, on read routes as well.
            String msg = ps == lim ? "此账号暂无该权限" : "非法进入";
            for (String url : reads) assertEquals(ps == lim ? "操作成功" : msg, get(url, ps).getString("message"), url);
            for (String url : writes) assertEquals(msg, get(url, ps).getString("message"), url);
            for (String[] pb : posts) assertEquals(msg, post(pb[0], body(pb[1], ps)).getString("message"), pb[0]);
        }
    }
}
