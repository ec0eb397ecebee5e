/*
 * Turns Base64 key text into RSA key objects and uses them to encrypt or decrypt strings. Callers
 * first parse keys with getPublicKey or getPrivateKey, then encrypt with the public key and
 * decrypt with the private one. Every failure, checked or not, propagates as Exception.
 */
package com.template.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 加解密（RSA/ECB/PKCS1Padding），密钥与密文均为 Base64 文本
 */
public class RSAUtils {

    public static PublicKey getPublicKey(String publicKey) throws Exception {
        byte[] bytes = Base64.getDecoder().decode(publicKey);
        // Public key text must be Base64 of X.509 SubjectPublicKeyInfo DER; the private key below
        // must be PKCS#8.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        byte[] bytes = Base64.getDecoder().decode(privateKey);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(bytes));
    }

    public static String encrypt(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding limits one block to the key size in bytes minus 11. With a 2048-bit
        // key that is 245 bytes of UTF-8 input, and longer input throws.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
