/*
 * Checks the signature of a pushed JSON message and returns its decrypted content. decryptMessage
 * rebuilds a signing string from protocol, pv, t and data in key order via sortByKey, appends the
 * secret, hashes it with MD5.getMD5 and compares the result with the sign field. Only on a match
 * is data decrypted with appId and unwrapped into a new JSONObject alongside the other three
 * fields; otherwise null is returned.
 */
package com.template.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageDecryptUtil {
    private static final Logger log = LoggerFactory.getLogger(MessageDecryptUtil.class);

    public static JSONObject decryptMessage(String message, String secret, String appId) {


        PushMessage pushMessage = JSONObject.parseObject(message, PushMessage.class);
        log.info("接收消息内容 : {}", JSONObject.toJSONString(pushMessage));
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("protocol", pushMessage.getProtocol());
        messageMap.put("pv", pushMessage.getPv());
        messageMap.put("t", pushMessage.getT());
        messageMap.put("data", pushMessage.getData());
        // Ascending keys give data, protocol, pv, t, so the signed text reads
        // data=…||protocol=…||pv=…||t=…|| followed by the secret.
        Map<String, Object> messageMapSort = sortByKey(messageMap, false);
        StringBuffer messageBuffer = new StringBuffer();
        messageMapSort.forEach((key, value) -> {
            if (!"sign".equals(key) || !"".equals(key)) {
                messageBuffer.append(key).append("=").append(value).append("||");
            }
        });
        messageBuffer.append(secret);
        String sign = MD5.getMD5(messageBuffer.toString());
        String receivedSign = pushMessage.getSign();
        // The null check must come before getBytes; isEqual returns false on any difference in
        // length or bytes.
        if (receivedSign != null && MessageDigest.isEqual(sign.getBytes(StandardCharsets.UTF_8), receivedSign.getBytes(StandardCharsets.UTF_8))) {
            log.info("校验签名成功");

            String messageData = AesUtils.decrypt(pushMessage.getData(), appId);
            log.info("messageData : {}", messageData);
            // 消息内容已经经过处理，本身是一个json格式的字符串，由于后面还有有一对双引号和一些转义字符未处理
            messageData = messageData.replaceAll("\t", "").substring(1, messageData.replaceAll("\t", "").length() - 1).replaceAll("\\\\", "").replace("\"{", "{").replace("}\"", "}");

            System.out.println("messageData = " + messageData);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("protocol", pushMessage.getProtocol());
            jsonObject.put("pv", pushMessage.getPv());
            jsonObject.put("t", pushMessage.getT());
            jsonObject.put("data", messageData);

            return jsonObject;
        }
        // A missing or mismatched sign yields null, which callers must handle.
        return null;
    }


    /**
     * A LinkedHashMap keeps the entries in sorted order; isDesc reverses that order.
     */
    public static <K extends Comparable<? super K>, V> Map<K, V> sortByKey(Map<K, V> map, boolean isDesc) {
        Map<K, V> result = Maps.newLinkedHashMap();
        if (isDesc) {
            map.entrySet().stream()
                    .sorted(Map.Entry.<K, V>comparingByKey().reversed())
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));
        } else {
            map.entrySet().stream()
                    .sorted(Map.Entry.<K, V>comparingByKey())
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));
        }
        return result;
    }

    /**
     * Prints a fixed millisecond timestamp formatted in the JVM's default time zone.
     */
    public static void main(String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(Long.valueOf("1710899067873"));
        System.out.println("format = " + format);

    }


}
