/*
 * Declares the /auto/admin-menu HTTP contract for adding first-level and secondary accounts,
 * listing roles, reading and changing a role's menu permissions, and deleting a role. Each call
 * returns a CommonResult.
 */
package com.template.api;

import com.template.model.dto.SaveParentDto;
import com.template.model.dto.SaveSecondaryDto;
import com.template.model.dto.UpdateMenuPermissionSettingDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/auto/admin-menu")
public interface AdminMenuAPI {
    /**
     * BindingResult must directly follow the body it describes. Spring then passes binding errors,
     * and validation errors when the body is validated, to the method instead of rejecting the
     * request.
     */
    @PostMapping("/saveParent")
    @ApiOperation(value = "添加一级用户", notes = "添加一级用户", httpMethod = "POST")
    CommonResult saveParent(@RequestBody SaveParentDto saveParentDto, BindingResult bindingResult);

    /**
     * The same BindingResult pairing applies to the secondary body.
     */
    @PostMapping("/saveSecondary")
    @ApiOperation(value = "添加次级用户", notes = "添加次级用户", httpMethod = "POST")
    CommonResult saveSecondary(@RequestBody SaveSecondaryDto saveSecondaryDto, BindingResult bindingResult);

    @GetMapping("/getRole")
    @ApiOperation(value = "角色列表", notes = "角色列表", httpMethod = "GET")
    CommonResult getRole();

    @GetMapping("/adminListPage")
    @ApiOperation(value = "管理端角色分页列表", notes = "管理端角色分页列表", httpMethod = "GET")
    CommonResult adminListPage(@RequestParam int pageNum, @RequestParam int pageSize, @RequestParam int status, String name, String phone, String email);

    /**
     * Both ids arrive as required strings, not numbers.
     */
    @GetMapping("/getMenuPermissionSetting")
    @ApiOperation(value = "获取角色权限", notes = "获取角色权限", httpMethod = "GET")
    CommonResult getMenuPermissionSetting(@RequestParam String roleId, @RequestParam String menuId);

    @PostMapping("/updateMenuPermissionSetting")
    @ApiOperation(value = "修改角色权限", notes = "修改角色权限", httpMethod = "POST")
    CommonResult updateMenuPermissionSetting(@RequestBody UpdateMenuPermissionSettingDto updateMenuPermissionSettingDto);

    /**
     * Both parameters are required, and a missing or non-numeric id is rejected by Spring before
     * the method runs.
     */
    @GetMapping("/delete")
    @ApiOperation(value = "删除角色", notes = "删除角色", httpMethod = "GET")
    CommonResult delete(@RequestParam Integer id,@RequestParam String name);
}
