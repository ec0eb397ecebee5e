/*
 * Manages user accounts: create, paged search, update and delete, plus lookups of departments,
 * users by menu and a single user. The create, search, update and delete methods first load a
 * PermissionSetting by the admin menu id in the request. They then check its accountManagement
 * string for a one-character code: "1" create, "4" search, "2" update, "3" delete, with "0"
 * passing every check. Search results are converted to UsersPageVo with their UsersMenu attached.
 * The three lookup methods do no permission check.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.UsersAPI;
import com.template.model.dto.UsersDetailsDto;
import com.template.model.dto.UsersDto;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.Users;
import com.template.model.pojo.UsersMenu;
import com.template.model.result.CommonResult;
import com.template.model.vo.UsersPageVo;
import com.template.services.PermissionSettingService;
import com.template.services.UsersMenuService;
import com.template.services.UsersService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UsersController implements UsersAPI {

    @Autowired
    UsersService usersService;

    @Autowired
    PermissionSettingService permissionSettingService;

    @Autowired
    UsersMenuService usersMenuService;
    @Override
    public CommonResult saveUsers(UsersDto usersDto,BindingResult bindingResult) {
        if (ObjectUtils.isEmpty(usersDto)){
            return CommonResult.fail();
        }
        // The DTO's adminMenuId serves as the PermissionSetting id.
        Integer permissionSettingId = usersDto.getAdminMenuId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            String accountManagement = permissionSetting.getAccountManagement();
            // Matching is by substring, so "1" is also found in "12" or "21"; a value of "2,3"
            // fails here.
            if (!"0".equals(accountManagement)&&!accountManagement.contains("1")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        // Duplicates are detected by ID card number only; an existing row with the same idCard
        // rejects the request.
        String idCard = usersDto.getIdCard();
        LambdaQueryWrapper<Users> wrapperU = new LambdaQueryWrapper<>();
        wrapperU.eq(Users::getIdCard,idCard);
        Users one = usersService.getOne(wrapperU);
        if (ObjectUtils.isNotEmpty(one)){
            return CommonResult.fail("用户已存在");
        }
        Users users = new Users();
        // Copies same-named properties from the DTO; fields the DTO lacks keep their defaults.
        BeanUtils.copyProperties(usersDto, users);
        boolean save = usersService.save(users);
        if (!save) {
            return CommonResult.fail();
        }
        return CommonResult.ok();
    }

    @Override
    public CommonResult getUsersPage(int adminMenuId, int page, int size, String keyWord, String startTime, String endTime) {
        // Non-positive page becomes 1 and non-positive size becomes 10.
        if (ObjectUtils.isEmpty(page)||page<=0){
            page = 1;
        }
        if (ObjectUtils.isEmpty(size)||size<=0){
            size = 10;
        }
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            String accountManagement = permissionSetting.getAccountManagement();
            if (!"0".equals(accountManagement)&&!accountManagement.contains("4")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }

        // The or() splits the filter into two branches: phone equals keyWord, or userName contains
        // keyWord. The createTime range is repeated on both sides so it applies whichever branch
        // matches. Each condition is added only when its inputs are non-empty, and the range needs
        // both startTime and endTime.
        LambdaQueryWrapper<Users> wrapperU = new LambdaQueryWrapper<>();
                wrapperU.eq(ObjectUtils.isNotEmpty(keyWord), Users::getPhone,keyWord )
                .between(ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime), Users::getCreateTime,startTime,endTime).or()
                .like(ObjectUtils.isNotEmpty(keyWord), Users::getUserName,keyWord)
                .between(ObjectUtils.isNotEmpty(startTime)&&ObjectUtils.isNotEmpty(endTime), Users::getCreateTime,startTime,endTime);
        IPage<Users> page1 = usersService.page(new Page<>(page, size), wrapperU);
        List<Users> records = page1.getRecords();
        ArrayList<UsersPageVo> usersPageVos = new ArrayList<>();
        // Runs one UsersMenu lookup per row, so a page of 10 costs 10 extra queries.
        for (Users record : records) {
            UsersPageVo usersPageVo = new UsersPageVo();
            BeanUtils.copyProperties(record, usersPageVo);
            String userMenuId = record.getUserMenuId();
            UsersMenu byId = usersMenuService.getById(userMenuId);
            usersPageVo.setUserMenu(byId);
            usersPageVos.add(usersPageVo);
        }
        Page<UsersPageVo> usersPageVoPage = new Page<>();
        // Copies paging metadata such as total, current and size from the Users page; the records
        // are then replaced because their element type differs.
        BeanUtils.copyProperties(page1, usersPageVoPage);
        usersPageVoPage.setRecords(usersPageVos);

        return CommonResult.ok(usersPageVoPage);
    }

    @Override
    public CommonResult updateDetails(UsersDetailsDto usersDetailsDto, BindingResult bindingResult) {
        if (ObjectUtils.isEmpty(usersDetailsDto)){
            return CommonResult.fail();
        }
        // Update requires code "2"; the Users object nested in the DTO is written by its id.
        int adminMenuId = usersDetailsDto.getAdminMenuId();
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            String accountManagement = permissionSetting.getAccountManagement();
            if (!"0".equals(accountManagement)&&!accountManagement.contains("2")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        Users users = usersDetailsDto.getUsers();
        // updateById returns false when no row matched the id, and this is reported as a generic
        // failure.
        boolean update = usersService.updateById(users);
        if (!update) {
            return CommonResult.fail();
        }

        return CommonResult.ok();
    }

    @Override
    public CommonResult deleteUsers(int adminMenuId,int userId) {
        if (ObjectUtils.isEmpty(adminMenuId) || ObjectUtils.isEmpty(userId)) {
            return CommonResult.fail("参数异常");
        }
        // Delete requires code "3" in accountManagement.
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            String accountManagement = permissionSetting.getAccountManagement();
            if (!"0".equals(accountManagement)&&!accountManagement.contains("3")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        // removeById reports false when no row has that id.
        boolean b = usersService.removeById(userId);
        if (!b) {
            return CommonResult.fail();
        }
        return CommonResult.ok();


    }

    @Override
    public CommonResult departmentList() {
        // Department names come straight from UsersService.departmentList with no permission
        // check.
        List<String> departmentList = usersService.departmentList();
        return CommonResult.ok(departmentList);
    }

    @Override
    public CommonResult userList(String userMenuId) {
        // An empty userMenuId fails rather than listing every user.
        if (ObjectUtils.isEmpty(userMenuId)){
            return CommonResult.fail();
        }
        LambdaQueryWrapper<Users> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Users::getUserMenuId,userMenuId);
        List<Users> list = usersService.list(wrapper);
        return CommonResult.ok(list);
    }

    @Override
    public CommonResult getUser(String userId) {
        // There is no existence check: an unknown id still returns ok, with the null that getById
        // gives as data.
        return CommonResult.ok(usersService.getById(userId));
    }
}
