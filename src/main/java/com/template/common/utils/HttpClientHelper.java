/*
 * Holds one java.net.http.HttpClient behind getInstance. doPostJson uses it to post a JSON body
 * with sign and appId headers and returns the response body as a string.
 */
package com.template.common.utils;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * HTTP 客户端（单例）
 */
public class HttpClientHelper {

    private static final HttpClientHelper INSTANCE = new HttpClientHelper();

    /**
     * The 5 s limit covers only opening the connection; doPostJson also gives each request its own
     * 10 s limit for the response.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    public static HttpClientHelper getInstance() {
        return INSTANCE;
    }

    /**
     * POST JSON 报文，sign 与 appId 作为请求头
     */
    public String doPostJson(String url, String body, String sign, String appId) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(10))
                .header("Content-Type", "application/json")
                .header("sign", sign)
                .header("appId", appId)
                .POST(HttpRequest.BodyPublishers.ofString(body))
                .build();
        // The body is returned for any HTTP status code, error codes included. A timeout surfaces
        // as HttpTimeoutException, which is an IOException.
        return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
