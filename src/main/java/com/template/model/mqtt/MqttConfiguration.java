/*
 * Holds MQTT connection settings bound from properties under the mqtt prefix; MqttPushClient reads
 * them to build, connect and subscribe its client.
 */
package com.template.model.mqtt;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * MQTT 连接配置（mqtt）
 */
@Data
@Component
@ConfigurationProperties(prefix = "mqtt")
public class MqttConfiguration {

    /**
     * 代理地址，如 tcp://127.0.0.1:1883
     */
    private String host;

    /**
     * Client identifier sent to the broker.
     */
    private String clientId;

    /**
     * 订阅的门锁消息主题
     */
    private String topic;

    /**
     * 连接超时（秒）
     */
    private int timeout;

    /**
     * 心跳间隔（秒）
     */
    private int keepalive;
}
