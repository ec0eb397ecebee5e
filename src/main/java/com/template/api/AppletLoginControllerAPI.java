/*
 * Declares the /auto/appletLogin contract for mobile sign-in. One GET takes an authorization code
 * and state, and another exchanges a code for an openid.
 */
package com.template.api;

import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.UnsupportedEncodingException;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 移动端登录 前端控制器
 * </p>
 */
@RequestMapping("/auto/appletLogin")
@Api(tags = "AppletLoginController", value = "移动端登录")
public interface AppletLoginControllerAPI {
    /**
     * Returns a plain String rather than CommonResult. code and state are optional, so either may
     * arrive null.
     */
    @GetMapping("/login")
    @ApiOperation(value = "移动端登录", notes = "移动端登录", httpMethod = "GET")
    String weixiaoAuth(String code, String state) throws UnsupportedEncodingException;

    @GetMapping("/getOpenid")
    @ApiOperation(value = "通过code获取openid", notes = "通过code获取openid", httpMethod = "GET")
    CommonResult getOpenid(@RequestParam String code) throws Exception;
}
