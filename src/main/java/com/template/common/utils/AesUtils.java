/*
 * Encrypts strings to Base64 text and decrypts them back with AES. Any key string is hashed into a
 * 16-byte key, so callers may pass keys of any length. The one-argument overloads delegate to the
 * two-argument ones with the built-in key. Each call builds its own Cipher through cipher, so
 * calls share no cipher state, and crypto failures are rethrown unchecked as
 * IllegalArgumentException.
 */
package com.template.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：AES/ECB/PKCS5Padding，密钥为密钥字符串 UTF-8 的 MD5（16 字节），密文为 Base64 文本。
 * 门锁平台的报文与推送消息用此方案；单参数方法用本程序自己的密钥（user_head 请求头）。
 */
public class AesUtils {

    private static final String KEY = "apartment-user-head";

    public static String encrypt(String content) {
        return encrypt(content, KEY);
    }

    public static String decrypt(String content) {
        return decrypt(content, KEY);
    }

    public static String encrypt(String content, String key) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("加密失败", e);
        }
    }

    public static String decrypt(String content, String key) {
        try {
            // Malformed Base64 makes the decoder throw IllegalArgumentException directly. A wrong
            // key or damaged ciphertext usually fails the padding check with a
            // GeneralSecurityException, which is wrapped below, so callers see
            // IllegalArgumentException in both cases.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(content));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("解密失败", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // MD5 always yields 16 bytes, which selects AES-128 whatever the length of the key string.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
