/*
 * Declares the /auto/application-procedure-setting contract, whose only operation posts an
 * ApplicationProcedurSettingDto to update the flow's rule settings and returns a CommonResult.
 */
package com.template.api;

import com.template.model.dto.ApplicationProcedurSettingDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 流程规则设置 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/application-procedure-setting")
public interface ApplicationProcedureSettingControllerApi {
    /**
     * Takes no path or query parameters; everything comes from the request body.
     */
    @PostMapping("/update")
    @ApiOperation(value = "规则设置", notes = "规则设置", httpMethod = "POST")
    CommonResult update(@RequestBody ApplicationProcedurSettingDto settingDto);
}
