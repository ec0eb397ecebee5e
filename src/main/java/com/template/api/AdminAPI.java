/*
 * Declares the /auto/admin HTTP contract for listing, adding, editing and deleting admin users,
 * plus a paged user search. Implementing controllers inherit these mappings and answer with
 * CommonResult.
 */
package com.template.api;

import com.template.model.dto.SaveAdminDto;
import com.template.model.dto.UpdateAdminDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/auto/admin")
public interface AdminAPI {
    /**
     * pageNum, pageSize and status are required, so a request lacking any of them is rejected
     * before the method runs. The String filters are optional and arrive null when absent.
     */
    @GetMapping("/getListPage")
    @ApiOperation(value = "管理端用户页面展示", notes = "管理端用户页面展示", httpMethod = "GET")
    CommonResult getListPage(@RequestParam int pageNum, @RequestParam int pageSize, @RequestParam int status, String name, String phone, String email, String keyword);

    @PostMapping("/save")
    @ApiOperation(value = "添加管理端用户", notes = "添加管理端用户", httpMethod = "POST")
    CommonResult save(@RequestBody SaveAdminDto saveAdminDto);

    @PostMapping("/update")
    @ApiOperation(value = "管理端用户编辑", notes = "管理端用户编辑", httpMethod = "POST")
    CommonResult update(@RequestBody UpdateAdminDto updateAdminDto);


    @GetMapping("/delete")
    @ApiOperation(value = "管理端用户删除", notes = "管理端用户删除", httpMethod = "GET")
    CommonResult delete(@RequestParam int id,@RequestParam int type);

    /**
     * Every parameter here binds optionally, yet an absent int still fails, since null cannot go
     * into a primitive.
     */
    @GetMapping("/getUsersPage")
    @ApiOperation(value = "移动端用户搜索栏", notes = "移动端用户搜索栏", httpMethod = "GET")
    CommonResult getUsersPage(int pageNum, int pageSize, int type,String keyword);
}
