/*
 * Declares admin routes under /auto/unlocking-admin: a GET that returns a generated password, and
 * three POSTs that save password, card or fingerprint records, each from its own DTO in the JSON
 * body.
 */
package com.template.api;

import com.template.model.dto.KeyCardDto;
import com.template.model.dto.KeyFingerprintDto;
import com.template.model.dto.KeyPassWordDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/unlocking-admin")
public interface UnlockingAdminControllerAPI {


    @GetMapping("/getPassWord")
    @ApiOperation(value = "生成随机密码", notes = "生成随机密码",httpMethod = "GET")
    CommonResult getPassWord();

    @PostMapping("/savePassWord")
    @ApiOperation(value = "密码管理", notes = "密码管理",httpMethod = "POST")
    CommonResult savePassWord(@RequestBody KeyPassWordDto keyPassWordDto);

    @PostMapping("/saveCard")
    @ApiOperation(value = "卡片管理", notes = "卡片管理",httpMethod = "POST")
    CommonResult saveCard(@RequestBody KeyCardDto keyCardDto);

    @PostMapping("/saveFingerprint")
    @ApiOperation(value = "指纹管理", notes = "指纹管理",httpMethod = "POST")
    CommonResult saveFingerprint(@RequestBody KeyFingerprintDto keyFingerprintDto);

}
