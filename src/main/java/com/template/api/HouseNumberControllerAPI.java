/*
 * Declares the room routes under /auto/house-number: a room drop-down and a room list, both paged
 * and filterable by house name and type, plus binding, editing and unbinding of water and
 * electricity meters (水电表) for rooms.
 */
package com.template.api;

import com.template.model.dto.HouseNumberBindingDto;
import com.template.model.dto.HouseNumberDeleteBindingDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 房间 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/house-number")
public interface HouseNumberControllerAPI {
    @ApiOperation(value = "房间下拉展示", notes = "房间下拉展示", httpMethod = "GET")
    @GetMapping("/pullDownList")
    CommonResult pullDownList(
            String houseName,
            int pageNum,
            int pageSize,
            String type
    );

    /**
     * Binding and the /update route share HouseNumberBindingDto, so a field added to it is read by
     * both endpoints, while unbinding uses its own HouseNumberDeleteBindingDto.
     */
    @ApiOperation(value = "水电表绑定", notes = "水电表绑定", httpMethod = "POST")
    @PostMapping("/binding")
    CommonResult binding(@RequestBody HouseNumberBindingDto houseNumberBindingDto);

    /**
     * pageNum and pageSize are ints, so both must be present, while any omitted string filter
     * arrives as null.
     */
    @ApiOperation(value = "房间页面展示", notes = "房间页面展示", httpMethod = "GET")
    @GetMapping("/list")
    CommonResult list(
            String type,
            int pageNum,
            int pageSize,
            String houseName,
            String status,
            String roomNo
    );

    @ApiOperation(value = "水电表编辑", notes = "水电表编辑", httpMethod = "POST")
    @PostMapping("/update")
    CommonResult update(@RequestBody HouseNumberBindingDto houseNumberBindingDto);

    @ApiOperation(value = "水电表删除绑定", notes = "水电表删除绑定", httpMethod = "POST")
    @PostMapping("/delete")
    CommonResult delete(@RequestBody HouseNumberDeleteBindingDto houseNumberDeleteBindingDto);
}
