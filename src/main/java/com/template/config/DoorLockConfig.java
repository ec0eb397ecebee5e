/*
 * Binds the door-lock.* properties, such as service-host and app-id in kebab-case, into one shared
 * bean through Spring Boot relaxed binding.
 */
package com.template.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 门锁云平台配置（door-lock）
 */
@Data
@Component
@ConfigurationProperties(prefix = "door-lock")
public class DoorLockConfig {

    /**
     * 平台地址
     */
    private String serviceHost;

    private String appId;

    private String appSecret;

    /**
     * 门锁品类
     */
    private String categoryId;
}
