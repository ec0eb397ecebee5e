/*
 * Both endpoints pass the WeChat login code to WxPayService.openid. getOpenid returns the whole
 * result, while weixiaoAuth returns only its data, cast to String.
 */
package com.template.controller;

import com.template.api.AppletLoginControllerAPI;
import com.template.model.result.CommonResult;
import com.template.services.WxPayService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 移动端登录：以微信登录 code 换取 openid
 */
@RestController
public class AppletLoginController implements AppletLoginControllerAPI {

    @Autowired
    WxPayService wxPayService;

    /**
     * 微信回跳后小程序需要的 openid；换取失败时为空
     */
    @Override
    public String weixiaoAuth(String code, String state) {
        return (String) wxPayService.openid(code).getData();
    }

    @Override
    public CommonResult getOpenid(String code) {
        return wxPayService.openid(code);
    }
}
