/*
 * Declares the login routes under /auto/login: POST /Login takes a loginRequest and POST
 * /ChangePassword takes a changePasswordRequest. Both read JSON bodies and return a CommonResult,
 * and the Swagger annotations only document them.
 */
package com.template.api;

import com.template.model.request.changePasswordRequest;
import com.template.model.request.loginRequest;
import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 登录
 */
@RequestMapping("/auto/login")
@Api(tags = "LoginController", value = "登录")
public interface LoginControllerAPI {


    @PostMapping("/Login")
    @ApiOperation(value = "登录", notes = "登录", httpMethod = "POST")
    CommonResult Login(@Validated @RequestBody loginRequest loginRequest, org.springframework.validation.BindingResult bindingResult);

    @PostMapping("/ChangePassword")
    @ApiOperation(value = "修改密码", notes = "修改密码", httpMethod = "POST")
    CommonResult ChangePassword(@Validated @RequestBody changePasswordRequest changePasswordRequest, org.springframework.validation.BindingResult bindingResult);
}
