/*
 * Declares the /auto/facility-services contract for facility-service settings: add, update and
 * delete, a keyword-filtered admin listing, and a parameterless mini-program listing. Each call
 * answers with a CommonResult.
 */
package com.template.api;

import com.template.model.dto.FacilityServicesSaveDto;
import com.template.model.dto.FacilityServicesUpdateDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 设施服务 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/facility-services")
public interface FacilityServicesControllerAPI {

    /**
     * Adding and updating take separate body types, unlike the combined endpoints elsewhere.
     */
    @PostMapping("/save")
    @ApiOperation(value = "添加设施服务设置", notes = "添加设施服务设置", httpMethod = "POST")
    CommonResult save(@RequestBody FacilityServicesSaveDto facilityServicesSaveDto);

    @GetMapping("/list")
    @ApiOperation(value = "查看设施服务设置", notes = "查看设施服务设置", httpMethod = "GET")
    CommonResult list(String keyword);

    @PostMapping("/update")
    @ApiOperation(value = "修改设施服务设置", notes = "修改设施服务设置", httpMethod = "POST")
    CommonResult update(@RequestBody FacilityServicesUpdateDto facilityServicesUpdateDto);

    /**
     * Neither parameter is annotated. An absent id arrives null, but an absent type fails because
     * null cannot go into an int.
     */
    @GetMapping("/delete")
    @ApiOperation(value = "删除设施服务设置", notes = "删除设施服务设置", httpMethod = "GET")
    CommonResult delete(String id,int type);

    @GetMapping("/appletList")
    @ApiOperation(value = "小程序——查看设施服务设置", notes = "小程序——查看设施服务设置", httpMethod = "GET")
    CommonResult appletList();
}
