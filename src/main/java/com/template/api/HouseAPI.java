/*
 * Declares the room-type (房型) routes under /auto/house, so save maps to /auto/house/save. Each
 * Spring mapping fixes the real verb and path, while @ApiOperation only documents it. Management
 * list, detail, save, update, delete and type-list routes sit beside two mini-program (小程序)
 * routes, and all of them return CommonResult.
 */
package com.template.api;

import com.template.model.dto.HouseDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 房型
 * </p>
 *
 */
@RequestMapping("/auto/house")
public interface HouseAPI {
    @ApiOperation(value = "房型添加", notes = "房型编辑", httpMethod = "POST")
    @PostMapping("/save")
    CommonResult save(@RequestBody HouseDto houseDto);


    /**
     * The int parameters pageNum, pageSize and state have no null form, so a request that omits
     * one fails instead of defaulting to 0, while name may be left out.
     */
    @GetMapping("/list")
    @ApiOperation(value = "房型管理", notes = "房型管理", httpMethod = "GET")
    CommonResult getPage(
             int pageNum,
             int pageSize,
             int state,
             String name
    );

    @ApiOperation(value = "房型编辑详情", notes = "房型编辑详情", httpMethod = "GET")
    @GetMapping("/details")
    CommonResult details(String id);

    @ApiOperation(value = "房型修改", notes = "房型修改", httpMethod = "POST")
    @PostMapping("/update")
    CommonResult update(@RequestBody HouseDto houseDto);

    @ApiOperation(value = "房型删除", notes = "房型删除", httpMethod = "GET")
    @GetMapping("/delete")
    CommonResult delete(@RequestParam String id, @RequestParam int state);

    @ApiOperation(value = "房型类型", notes = "房型类型", httpMethod = "GET")
    @GetMapping("/roomNameType")
    CommonResult roomNameType();

    @ApiOperation(value = "小程序——房型管理", notes = "小程序——房型管理", httpMethod = "GET")
    @GetMapping("/appletList")
    CommonResult getAppletPage(
            int pageNum,
            int pageSize,
            int state,
            String startTime,
            String endTime
    );

    /**
     * Unlike details, this id is a required Integer, so a missing or non-numeric id fails before
     * the handler runs.
     */
    @ApiOperation(value = "小程序——房型详情", notes = "小程序——房型详情", httpMethod = "GET")
    @GetMapping("/appletParticulars")
    CommonResult getappletParticulars(@RequestParam Integer id);

}
