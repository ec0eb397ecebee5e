/*
 * Binds the wechat.* properties into one bean that holds both the mini-program login credentials
 * (appId, secret) and the merchant payment settings (mchId, apiKey).
 */
package com.template.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 微信小程序登录与微信支付配置（wechat）
 */
@Data
@Component
@ConfigurationProperties(prefix = "wechat")
public class WechatConfig {

    /**
     * 微信接口地址
     */
    private String serviceHost;

    private String appId;

    private String secret;

    /**
     * 商户号
     */
    private String mchId;

    /**
     * 商户 API 密钥（签名）
     */
    private String apiKey;
}
