/*
 * Declares the /auto/apartment-setting HTTP contract: one POST that adds or updates apartment
 * settings, an admin listing filtered by an optional keyword, and a parameterless listing for the
 * mini program.
 */
package com.template.api;

import com.template.model.dto.ApartmentSettingDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 公寓设置 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/apartment-setting")
public interface ApartmentSettingControllerAPI {
    /**
     * A single endpoint covers both insert and update, so the choice between them is made from the
     * posted body.
     */
    @PostMapping("/updateOrSave")
    @ApiOperation(value = "添加或修改公寓设置", notes = "添加或修改公寓设置", httpMethod = "POST")
    CommonResult updateOrSave(@RequestBody ApartmentSettingDto apartmentSettingDto);

    @GetMapping("/list")
    @ApiOperation(value = "查看公寓设置", notes = "查看公寓设置", httpMethod = "GET")
    CommonResult list(String keyword);

    @GetMapping("/appletList")
    @ApiOperation(value = "小程序——查看公寓设置", notes = "小程序——查看公寓设置", httpMethod = "GET")
    CommonResult appletList();
}
