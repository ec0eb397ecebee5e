package com.template.common.utils;

import lombok.Data;

/**
 * 门锁平台推送的消息
 */
@Data
public class PushMessage {

    /**
     * 协议（2 开锁记录，3 告警）
     */
    private String protocol;

    /**
     * 协议版本
     */
    private String pv;

    /**
     * 时间戳
     */
    private String t;

    /**
     * AES 加密的消息内容
     */
    private String data;

    /**
     * 签名
     */
    private String sign;
}
