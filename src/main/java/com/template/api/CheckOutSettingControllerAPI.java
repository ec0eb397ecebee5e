/*
 * Declares the /auto/check-out-setting contract for check-out settings, shaped like the
 * payment-reminder one: an optional-keyword read and a combined add-or-update POST.
 */
package com.template.api;

import com.template.model.dto.CheckOutSettingSaveOrUpdateDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 退房设置 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/check-out-setting")
public interface CheckOutSettingControllerAPI {
    /**
     * keyword is optional and null when the query string omits it.
     */
    @GetMapping("/list")
    @ApiOperation(value = "退房设置查询", notes = "退房设置查询", httpMethod = "GET")
    CommonResult list(String keyword);

    /**
     * Add and update share this one endpoint.
     */
    @PostMapping("/saveOrUpdate")
    @ApiOperation(value = "退房设置修改和添加", notes = "退房设置修改和添加", httpMethod = "POST")
    CommonResult saveOrUpdate(@RequestBody CheckOutSettingSaveOrUpdateDto checkOutSettingSaveOrUpdateDto);
}
