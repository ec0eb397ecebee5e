/*
 * Builds and checks WeChat Pay v2 messages held as string maps. An outgoing map is signed, the
 * result is stored under "sign", and toXml serializes the map. A reply goes through fromXml and
 * then signed, which recomputes the signature from the same fields and the API key.
 */
package com.template.common.utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 微信支付（v2）报文：扁平 XML 与签名
 */
public class WxPayUtil {

    /**
     * 签名：除 sign 外的非空字段按名排序拼成 k=v&...&key=API密钥，以 API 密钥做 HMAC-SHA256，十六进制大写
     */
    public static String sign(Map<String, String> fields, String apiKey) {
        // TreeMap sorts keys ascending. For example, {b=2, a=1, sign=X, c=} with key K becomes
        // "a=1&b=2&key=K", because sign and empty values are skipped.
        String text = new TreeMap<>(fields).entrySet().stream()
                .filter(e -> !"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty())
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + "&key=" + apiKey;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The API key is used twice: as the HMAC key and as the trailing key= field of the
            // signed text.
            mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder builder = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean signed(Map<String, String> fields, String apiKey) {
        // A missing sign gives false. The comparison is case-sensitive, so the received sign must
        // be upper-case hex.
        return fields.get("sign") != null && fields.get("sign").equals(sign(fields, apiKey));
    }

    public static String toXml(Map<String, String> fields) {
        // Values are wrapped in CDATA without escaping, in the map's own iteration order.
        return fields.entrySet().stream().map(e -> "<" + e.getKey() + "><![CDATA[" + e.getValue() + "]]></" + e.getKey() + ">")
                .collect(Collectors.joining("", "<xml>", "</xml>"));
    }

    /**
     * 解析扁平 XML；不接受 DOCTYPE（防 XXE），无法解析时返回空表
     */
    public static Map<String, String> fromXml(String xml) {
        Map<String, String> fields = new TreeMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    // Only direct child elements of the root are read. A nested element is reduced
                    // to its text content, and a repeated name keeps its last value.
                    fields.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
                }
            }
        } catch (Exception e) {
            // Clearing the map drops any fields read before the failure, so callers get an empty
            // map and never a partial one.
            fields.clear();
        }
        return fields;
    }
}
