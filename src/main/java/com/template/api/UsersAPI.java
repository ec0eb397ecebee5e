/*
 * Declares user management routes: adding a user and editing details from JSON bodies, and a paged
 * user list filtered by status, name, department name and account. It also covers deletion by id
 * and type, department and user dropdown lists, and lookup of one user by id. Every route returns
 * a CommonResult. getUser marks userId with @RequestParam, which is required by default, so a call
 * without it is rejected before it reaches the handler.
 */
package com.template.api;

import com.template.model.dto.UsersDetailsDto;
import com.template.model.dto.UsersDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Prefixes every route below, e.g. /auto/users/getUsersPage; deleteUsers is mapped to GET, so
 * deletion takes query parameters.
 */
@RequestMapping("/auto/users")
public interface UsersAPI {

    /*
    *
    * 添加用户
    * */
    @PostMapping("/saveUsers")
    @ApiOperation(value = "添加用户", notes = "添加用户",httpMethod = "POST")
    CommonResult saveUsers(@RequestBody UsersDto usersDto, org.springframework.validation.BindingResult bindingResult);

    /*
    * 用户列表
    * */
    @GetMapping("/getUsersPage")
    @ApiOperation(value = "用户分页", notes = "用户分页",httpMethod = "GET")
    CommonResult getUsersPage(int pageNum, int pageSize,  int status,  String name,
                              String  departmentName,  String   account);
    /*
    *
    * 用户编辑
    * */
    @PostMapping("/updateDetails")
    @ApiOperation(value = "用户编辑", notes = "用户编辑",httpMethod = "POST")
    CommonResult updateDetails(@RequestBody UsersDetailsDto usersDetailsDto, org.springframework.validation.BindingResult bindingResult);
    /**
     * @描述：用户删除
     */
    @GetMapping(value = "/deleteUsers")
    @ApiOperation(value = "用户删除", notes = "用户删除",httpMethod = "GET")
    CommonResult deleteUsers(int id, int type);

    /**
     * @描述：部门下拉列表
     */
    @GetMapping(value = "/departmentList")
    @ApiOperation(value = "部门下拉列表", notes = "部门下拉列表",httpMethod = "GET")
    CommonResult departmentList();

    /**
     * @描述：用户下拉列表
     */
    @GetMapping(value = "/userList")
    @ApiOperation(value = "用户下拉列表", notes = "用户下拉列表",httpMethod = "GET")
    CommonResult userList(String departmentId);

    /**
     * @描述：通过用户id找到对应用户
     */
    @GetMapping(value = "/getUser")
    @ApiOperation(value = "通过用户id找到对应用户", notes = "通过用户id找到对应用户",httpMethod = "GET")
    CommonResult getUser(@RequestParam String userId);

}
