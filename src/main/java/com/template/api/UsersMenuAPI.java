package com.template.api;

import com.template.model.dto.SaveParentUserDto;
import com.template.model.dto.SaveSecondaryUserDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 功能权限
 */

@RequestMapping("/auto/users-menu")
public interface UsersMenuAPI {

    /**
     * @描述：添加一级用户
     */
    @PostMapping(value = "/saveUserParent")
    @ApiOperation(value = "添加一级用户", notes = "添加一级用户",httpMethod = "POST")
    CommonResult saveUserParent(@RequestBody SaveParentUserDto saveParentUserDto);

    /*
     * @描述：添加次级用户
     * */
    @PostMapping(value = "/saveUserSecondary")
    @ApiOperation(value = "添加次级用户", notes = "添加次级用户",httpMethod = "POST")
    CommonResult saveUserSecondary(@RequestBody SaveSecondaryUserDto dto);

    /**
     * @描述：角色列表
     */
    @GetMapping(value = "/getUserRole")
    @ApiOperation(value = "角色列表", notes = "角色列表",httpMethod = "GET")
    CommonResult getUserRole();

    /**
     * @描述：用户角色分页列表
     */
    @GetMapping(value = "/userListPage")
    @ApiOperation(value = "用户角色分页列表", notes = "用户角色分页列表",httpMethod = "GET")
    CommonResult userListPage(@RequestParam int pageNum, @RequestParam int pageSize, @RequestParam int id, String name, String departmentName,
                                     String account);
    /**
     * @描述：用户角色删除
     */
    @GetMapping(value = "/deleteUsersMenu")
    @ApiOperation(value = "用户角色删除", notes = "用户角色删除",httpMethod = "GET")
    CommonResult deleteUsersMenu(@RequestParam int id, @RequestParam int type);

}
