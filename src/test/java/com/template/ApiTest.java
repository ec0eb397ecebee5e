package com.template;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.template.common.utils.RSAUtils;
import com.template.config.MySecurity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base of the HTTP tests: the whole program on a random port against the MariaDB that run.sh loads.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTest {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    private MySecurity mySecurity;

    /** The password as a client sends it: RSA with the configured public key, Base64. */
    protected String rsa(String password) throws Exception {
        return RSAUtils.encrypt(password, RSAUtils.getPublicKey(mySecurity.publicKey));
    }

    protected JSONObject login(String account, String password) throws Exception {
        return post("/auto/login/Login", JSON.parseObject("{}").fluentPut("account", account).fluentPut("password", rsa(password)));
    }

    /** permissionSettingId of the seeded administrator, as login answers it. */
    protected int admin() throws Exception {
        return login("admin", "admin123").getJSONObject("data").getIntValue("permissionSettingId");
    }

    protected JSONObject get(String url, Object... vars) {
        return JSON.parseObject(rest.getForObject(url, String.class, vars));
    }

    protected JSONObject post(String url, Object body) {
        return JSON.parseObject(rest.postForObject(url, body, String.class));
    }

    protected static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000000;
    }
}
