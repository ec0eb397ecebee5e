/*
 * Exposes the two key strings as public fields filled when the bean is created; startup fails if
 * either property is missing.
 */
package com.template.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * RSA 密钥对（Base64），来自配置 security.rsa
 */
@Component
public class MySecurity {

    @Value("${security.rsa.public-key}")
    public String publicKey;

    @Value("${security.rsa.private-key}")
    public String privateKey;
}
