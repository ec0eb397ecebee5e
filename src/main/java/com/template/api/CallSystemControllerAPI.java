/*
 * Declares the /auto/call-system contract for payment-reminder settings: a keyword-filtered read
 * and a single POST that either adds or changes a setting.
 */
package com.template.api;

import com.template.model.dto.CallSystemSaveOrUpdateDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 催缴系统设置 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/call-system")
public interface CallSystemControllerAPI {
    /**
     * keyword is optional and arrives null when absent.
     */
    @GetMapping("/list")
    @ApiOperation(value = "催缴设置查询", notes = "催缴设置查询", httpMethod = "GET")
    CommonResult list(String keyword);

    /**
     * One endpoint serves both insert and update, chosen from the posted body.
     */
    @PostMapping("/saveOrUpdate")
    @ApiOperation(value = "催缴置修改和添加", notes = "催缴设置修改和添加", httpMethod = "POST")
    CommonResult saveOrUpdate(@RequestBody CallSystemSaveOrUpdateDto callSystemSaveOrUpdateDto);
}
