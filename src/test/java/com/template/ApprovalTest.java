/*
 * Exercises approvals for two kinds of request that share the same routes under two base paths,
 * running every check once per base. Requests are submitted through save, users are inserted
 * directly, roles are created through the admin-menu routes. Statuses are read straight from the
 * table derived from the base path. The one-level test keeps approval rule 1 as it is. The
 * two-level test switches that shared rule to approverType 2 and restores it in finally. A third
 * test covers unknown and limited permissions.
 */
package com.template;

import static com.template.PeopleTest.body;
import static com.template.PeopleTest.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Approvals: /auto/application-procedure, /auto/application-procedure-temporary and the approval rule. */
class ApprovalTest extends ApiTest {

    /**
     * The table of each kind is its base path without '/auto/' and with hyphens as underscores.
     */
    static final String[] BASES = {"/auto/application-procedure", "/auto/application-procedure-temporary"};

    int user(String name) {
        // card_number gets the name as well, and the id is read back by it.
        jdbc.update("INSERT INTO users (user_name, card_number) VALUES (?, ?)", name, name);
        return jdbc.queryForObject("SELECT id FROM users WHERE card_number = ?", Integer.class, name);
    }

    /** Submits a request as the mini program does; returns its id. */
    int apply(String base, int user, int changer, String dep) {
        ok(post(base + "/save", body("usersId", user, "changeUsersId", changer, "startTime", "2024-05-01 08:00:00",
                "endTime", "2024-05-01 10:00:00", "department", dep, "reasonApplication", "出差")));
        // substring(6) drops '/auto/', so '/auto/application-procedure-temporary' becomes
        // application_procedure_temporary; MAX(id) is the request just saved for this user.
        return jdbc.queryForObject("SELECT MAX(id) FROM " + base.substring(6).replace('-', '_') + " WHERE users_id = ?", Integer.class, user);
    }

    JSONArray list(String base, int ps, String dep, String type, String key) {
        JSONObject data = ok(get(base + "/list?adminMenuId={p}&department={d}&type={t}&key={k}&page=1&size=50", ps, dep, type, key)).getJSONObject("data");
        return data.getJSONArray("list");
    }

    String status(String base, int id) {
        return jdbc.queryForObject("SELECT status FROM " + base.substring(6).replace('-', '_') + " WHERE id = ?", String.class, id);
    }

    /** Ids that appletList answers. */
    List<Object> applet(String base, int menu, String status) {
        // appletList pages as records, not list, so only each record's id is kept.
        return ok(get(base + "/appletList?adminMenuId={m}&status={s}&page=1&size=1000", menu, status)).getJSONObject("data")
                .getJSONArray("records").stream().map(r -> ((JSONObject) r).get("id")).collect(Collectors.toList());
    }

    /** A role made through the routes; returns {permissionSettingId, adminMenuId}. */
    int[] role(int p, int parent, String process) {
        String name = unique("审批");
        // parentId 0 makes a top-level menu, otherwise a sub-level one under that parent; the new
        // permission setting is found by joining on the unique menu name.
        ok(post(parent == 0 ? "/auto/admin-menu/saveParent" : "/auto/admin-menu/saveSecondary",
                body("adminMenuId", p, "parentId", parent, "name", name, "processManagement", process)));
        return jdbc.queryForObject("SELECT ps.id, m.id FROM permission_setting ps JOIN admin_menu m ON m.id = ps.admin_menu_id WHERE m.name = ?",
                (rs, i) -> new int[] {rs.getInt(1), rs.getInt(2)}, name);
    }

    @Test
    void oneLevelApproval() throws Exception {
        int p = admin();
        int[] sub = role(p, 1, "0");
        assertEquals("[\"0\",\"1\",\"2\",\"3\"]", ok(get("/auto/application-procedure/statusDropDown")).getString("data"));
        for (String base : BASES) {
            String dep = unique("部门"), name = unique("申请人"), changer = unique("换课人");
            // a has a change user and b has 0; both share one fresh department, so lists filtered
            // by it hold just these two.
            int u = user(name), a = apply(base, u, user(changer), dep), b = apply(base, u, 0, dep);
            // Lists put the newer request first: b sits at index 0 and a at 1, as the statuses
            // checked below confirm. The temporary kind answers no changeUsersName.
            JSONObject row = list(base, p, dep, "1", name).getJSONObject(1);
            assertEquals(name, row.getString("usersName"));
            assertEquals(base.endsWith("temporary") ? null : changer, row.getString("changeUsersName"));
            JSONObject approve = body("id", a, "adminMenuId", p, "adminId", "1", "status", "1", "remark", "同意");
            // with one level only the top level decides
            assertEquals("无审批权限", post(base + "/update", body("id", a, "adminMenuId", sub[0], "adminId", "1", "status", "1")).getString("message"));
            // appletUpdate takes the menu id as a string, not the permission setting id.
            assertEquals("无审批权限", post(base + "/appletUpdate", body("id", a, "adminMenuId", "" + sub[1], "adminId", "1", "status", "1")).getString("message"));
            ok(post(base + "/update", approve));
            // A request already decided cannot be approved a second time.
            assertEquals("已审批,无需再次审批", post(base + "/update", approve).getString("message"));
            // b is decided with status 0 through the applet route, using menu 1.
            ok(post(base + "/appletUpdate", body("id", b, "adminMenuId", "1", "adminId", "1", "status", "0")));
            JSONArray rows = list(base, p, dep, "", "");
            assertEquals("0", rows.getJSONObject(0).getString("status"));
            assertEquals("3", rows.getJSONObject(1).getString("status"));
            assertEquals("管理员", rows.getJSONObject(1).getString("approverUserName"));
            assertEquals("同意", rows.getJSONObject(1).getString("examineAndApproveRemark"));
            assertEquals(1, list(base, p, dep, "3", name).size());
            assertEquals(0, list(base, p, dep, "", "无此人").size());
            String dated = base + "/list?adminMenuId={p}&department={d}&page=1&size=10&examineAndApproveStartTime=2000-01-01&submissionStartTime={s}";
            // From 2000 both requests match; a submission start in 2999 matches neither.
            assertEquals(2, ok(get(dated, p, dep, "2000-01-01")).getJSONObject("data").getJSONArray("list").size());
            assertEquals(0, ok(get(dated, p, dep, "2999-01-01")).getJSONObject("data").getJSONArray("list").size());
            assertTrue(applet(base, 1, "3").contains(a));
            assertEquals("无审批权限", get(base + "/list?adminMenuId={p}&page=1&size=10", sub[0]).getString("message"));
            // recordList exists only under the first base; it answers both of the user's requests.
            if (!base.endsWith("temporary"))
                assertEquals(2, ok(get(base + "/recordList?usersId={u}", u)).getJSONArray("data").size());
        }
    }

    @Test
    void twoLevelApproval() throws Exception {
        int p = admin();
        int[] sub = role(p, 1, "0");
        // Rule 1 becomes two-level; the same object, set back to 1, restores it.
        JSONObject rule = body("adminMenuId", p, "id", 1, "approverType", "2");
        ok(post("/auto/application-procedure-setting/update", rule));
        try {
            for (String base : BASES) {
                String dep = unique("部门");
                int u = user(unique("申请人")), a = apply(base, u, 0, dep), b = apply(base, u, 0, dep), c = apply(base, u, 0, dep);
                // a sub-level role moves a request on to 2 (处理中)
                ok(post(base + "/update", body("id", a, "adminMenuId", sub[0], "adminId", "1", "status", "1")));
                ok(post(base + "/appletUpdate", body("id", b, "adminMenuId", "" + sub[1], "adminId", "1", "status", "1")));
                // The applet route moves b to '2' just as update moved a.
                assertEquals("2", status(base, b));
                // The sub-level sees all three of the department's requests whatever their status.
                assertEquals(3, list(base, sub[0], dep, "", "").size());
                // the top level lists 0,2,3 unless asked otherwise, and decides on requests its sub-level agreed to (2)
                assertEquals("22", list(base, p, dep, "", "").stream().map(r -> ((JSONObject) r).getString("status")).reduce("", String::concat));
                // Filtering on status 1 leaves only c, which nobody has touched.
                assertEquals(1, list(base, p, dep, "1", "").size());
                // c has no sub-level agreement yet, so the top level may not decide it.
                assertEquals("当前无法审批", post(base + "/update", body("id", c, "adminMenuId", p, "status", "1")).getString("message"));
                // the sub-level cannot give the final approval (3) itself
                assertEquals("参数异常", post(base + "/update", body("id", c, "adminMenuId", sub[0], "adminId", "1", "status", "3")).getString("message"));
                assertEquals("参数异常", post(base + "/appletUpdate", body("id", c, "adminMenuId", "" + sub[1], "adminId", "1", "status", "3")).getString("message"));
                // Both refused attempts leave c at '1'.
                assertEquals("1", status(base, c));
                ok(post(base + "/update", body("id", a, "adminMenuId", p, "adminId", "1", "status", "1")));
                // After the sub-level agreed, the top level's approval moves a to '3'.
                assertEquals("3", status(base, a));
                assertTrue(applet(base, 1, "").containsAll(List.of(a, b)) && applet(base, sub[1], "2").contains(b));
            }
        } finally {
            // Runs even when an assertion fails, since every other test expects the one-level
            // rule.
            ok(post("/auto/application-procedure-setting/update", rule.fluentPut("approverType", "1")));
        }
    }

    @Test
    void approvalRefusals() throws Exception {
        int p = admin();
        // lim holds process right '5', which may list but not decide; none holds '1', which may
        // not even list through the applet route.
        int[] lim = role(p, 0, "5"), none = role(p, 0, "1");
        int id = apply(BASES[0], user(unique("申请人")), 0, unique("部门"));
        for (String base : BASES) {
            assertEquals("非法进入", get(base + "/list?adminMenuId=99999999&page=1&size=1").getString("message"));
            ok(get(base + "/list?adminMenuId={p}&page=1&size=1", lim[0]));
            ok(get(base + "/appletList?adminMenuId={m}&page=1&size=1", lim[1]));
            assertEquals("此账号暂无该权限", get(base + "/appletList?adminMenuId={m}&page=1&size=1", none[1]).getString("message"));
            assertEquals("非法进入", post(base + "/update", body("id", id, "adminMenuId", 99999999)).getString("message"));
            assertEquals("此账号暂无该权限", post(base + "/update", body("id", id, "adminMenuId", lim[0])).getString("message"));
            assertEquals("参数异常", post(base + "/update", body("id", 0, "adminMenuId", p)).getString("message"));
            // An unknown menu on appletUpdate gets a different refusal from the unknown id on
            // update.
            assertEquals("无审批权限", post(base + "/appletUpdate", body("id", id, "adminMenuId", "99999999")).getString("message"));
            assertEquals("此账号暂无该权限", post(base + "/appletUpdate", body("id", id, "adminMenuId", "" + lim[1], "adminId", "1")).getString("message"));
        }
        String rule = "/auto/application-procedure-setting/update";
        assertEquals("非法进入", post(rule, body("adminMenuId", 99999999, "id", 1, "approverType", "2")).getString("message"));
        assertEquals("此账号暂无该权限", post(rule, body("adminMenuId", lim[0], "id", 1, "approverType", "2")).getString("message"));
        // Neither refused rule update changed approver_type.
        assertEquals("1", jdbc.queryForObject("SELECT approver_type FROM application_procedure_setting WHERE id = 1", String.class));
    }
}
