/*
 * Issues and checks HMAC-SHA256 tokens whose audience is the admin id. Spring calls the instance
 * setters to fill the static secret and lifetime, so the static methods work only after this bean
 * has been created.
 */
package com.template.common.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.template.model.pojo.Admin;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * JWT 令牌：密钥与有效期（秒）来自配置 jwt.secret、jwt.expire
 */
@Component
public class JWTUtil {

    private static String secret;

    private static long expire;

    @Value("${jwt.secret}")
    public void setSecret(String secret) {
        JWTUtil.secret = secret;
    }

    @Value("${jwt.expire}")
    public void setExpire(long expire) {
        JWTUtil.expire = expire;
    }

    public static String getAdminToken(Admin admin) {
        return JWT.create()
                .withAudience(String.valueOf(admin.getId()))
                .withExpiresAt(new Date(System.currentTimeMillis() + expire * 1000))
                .sign(Algorithm.HMAC256(secret));
    }

    /**
     * 令牌有效期（秒）
     */
    public static long getExpired() {
        return expire;
    }

    /**
     * 校验令牌，无效或过期时抛出 JWTVerificationException
     */
    public static void verify(String token) {
        JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
    }
}
