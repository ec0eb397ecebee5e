/*
 * Opens an MQTT connection once the application is ready, subscribes to the configured topic at
 * QoS 1, and hands incoming messages to PushCallback. The client lives in a static field, so code
 * outside the container can reach it through getClient.
 */
package com.template.model.mqtt;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * MQTT 客户端：程序启动后连接代理并订阅门锁消息，回调为 PushCallback
 */
@Component
public class MqttPushClient {

    private static final Logger log = LoggerFactory.getLogger(MqttPushClient.class);

    /**
     * Set as soon as the MqttClient is constructed, so after a failed connect it can hold an
     * unconnected client; it is null before the first attempt.
     */
    private static MqttClient client;

    @Autowired
    private MqttConfiguration mqttConfiguration;

    @Lazy
    @Autowired
    private PushCallback pushCallback;

    public static MqttClient getClient() {
        return client;
    }

    @EventListener(ApplicationReadyEvent.class)
    public void connect() {
        try {
            client = new MqttClient(mqttConfiguration.getHost(), mqttConfiguration.getClientId(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setConnectionTimeout(mqttConfiguration.getTimeout());
            options.setKeepAliveInterval(mqttConfiguration.getKeepalive());
            client.setCallback(pushCallback);
            client.connect(options);
            client.subscribe(mqttConfiguration.getTopic(), 1);
            log.info("[MQTT] 已订阅 {}", mqttConfiguration.getTopic());
        } catch (MqttException e) {
            // Failures are only logged; nothing here retries.
            log.error("[MQTT] 连接失败：{}", e.getMessage());
        }
    }

    public void reconnect() {
        connect();
    }
}
