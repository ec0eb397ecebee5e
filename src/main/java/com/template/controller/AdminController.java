/*
 * Serves admin-account endpoints: paged listing, create, update and delete of admin rows, plus a
 * paged user search used to choose the user an admin is bound to. Every method first loads the
 * caller's PermissionSetting by the id it is given and checks its accountManagement code before
 * touching data. A missing setting or a missing right returns a fail result rather than throwing.
 * Admin rows link to a role through adminMenuId and to a user through usersId, which create and
 * update resolve from a card number. Passwords are RSA-encrypted with the configured public key
 * before storage and cleared from listed results.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.AdminAPI;
import com.template.common.utils.RSAUtils;
import com.template.config.MySecurity;
import com.template.model.dto.SaveAdminDto;
import com.template.model.dto.UpdateAdminDto;
import com.template.model.pojo.Admin;
import com.template.model.pojo.AdminMenu;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.Users;
import com.template.model.result.CommonResult;
import com.template.model.vo.AdminVo;
import com.template.services.AdminMenuService;
import com.template.services.AdminService;
import com.template.services.PermissionSettingService;
import com.template.services.UsersService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminController implements AdminAPI {

    @Autowired
    AdminService adminService;

    @Autowired
    AdminMenuService adminMenuService;//角色表操作类

    @Autowired
    PermissionSettingService permissionSettingService;//权限设置表操作类

    @Autowired
    UsersService usersService;

    /**
     * Holds the publicKey text that save and update turn into an RSA key for password encryption.
     */
    @Autowired
    MySecurity mySecurity;

    /**
     * Returns one page of admins as AdminVo, newest createTime first, after checking the
     * paged-query right "4". The createTime range applies only when both startTime and endTime are
     * non-empty. Status and keyWord, which is matched as a substring of name, are each skipped
     * when empty. Each row then costs two extra lookups, one for its role and one for its user.
     */
    @Override
    public CommonResult getListPage(int permissionSettingId, int page, int size, String keyWord, String startTime, String endTime, String status) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String accountManagement = permissionSetting.getAccountManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(accountManagement) && !accountManagement.contains("4")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        // Out-of-range paging falls back to defaults: page=0 and size=-5 become page 1 with size
        // 10.
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }

        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }

        LambdaQueryWrapper<Admin> wrapper = new LambdaQueryWrapper<>();
        wrapper.between(ObjectUtils.isNotEmpty(startTime) && ObjectUtils.isNotEmpty(endTime), Admin::getCreateTime, startTime, endTime)
                .eq(ObjectUtils.isNotEmpty(status), Admin::getStatus, status)
                .like(ObjectUtils.isNotEmpty(keyWord), Admin::getName, keyWord)
                .orderByDesc(Admin::getCreateTime);
        IPage<Admin> page1 = adminService.page(new Page<Admin>(page, size), wrapper);
        Page<AdminVo> adminVoPage = new Page<>();
        List<Admin> records = page1.getRecords();
        ArrayList<AdminVo> adminVos = new ArrayList<>();
        for (Admin record : records) {
            AdminVo adminVo = new AdminVo();
            // Copies the admin's fields, then fills in the role object and the card number; if the
            // bound user no longer exists, the card number stays unset.
            BeanUtils.copyProperties(record, adminVo);
            String adminMenuId = record.getAdminMenuId();
            AdminMenu adminMenu = adminMenuService.getById(adminMenuId);
            adminVo.setAdminMenu(adminMenu);
            Users byId = usersService.getById(record.getUsersId());
            if (ObjectUtils.isNotEmpty(byId)) {
                adminVo.setCardNumber(byId.getCardNumber());
            }
            // 不回传密码
            adminVo.setPassWord(null);
            adminVos.add(adminVo);
        }

        // Carries total, current and size over from the entity page; the records are set
        // afterwards so the response holds the VO list.
        BeanUtils.copyProperties(page1, adminVoPage);
        adminVoPage.setRecords(adminVos);
        return CommonResult.ok(adminVoPage);
    }

    /**
     * Creates an admin bound to the user whose card number matches the DTO, after checking the add
     * right "1". A new admin always starts with status "1". Any exception from encryption or the
     * insert is rethrown wrapped in a RuntimeException rather than returned as a fail result.
     */
    @Override
    public CommonResult save(SaveAdminDto saveAdminDto) {
        String permissionSettingId = saveAdminDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String accountManagement = permissionSetting.getAccountManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(accountManagement) && !accountManagement.contains("1")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        String cardNumber = saveAdminDto.getCardNumber();
        LambdaQueryWrapper<Users> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Users::getCardNumber, cardNumber);
        Users users = usersService.getOne(wrapper);
        if (ObjectUtils.isEmpty(users)) {
            return CommonResult.fail("暂无该用户");
        }

        String passWord = saveAdminDto.getPassWord();
        try {
            Admin admin = new Admin();
            String encrypt = RSAUtils.encrypt(passWord, RSAUtils.getPublicKey(mySecurity.publicKey));
            // The copy brings the plain password over from the DTO, so the encrypted value must be
            // set after it.
            BeanUtils.copyProperties(saveAdminDto, admin);
            admin.setPassWord(encrypt);
            admin.setStatus("1");
            // The user id is stored as text; for example, user id 42 becomes "42".
            admin.setUsersId(users.getId() + "");
            adminService.save(admin);
            return CommonResult.ok();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Updates the admin row carried inside the DTO, requiring the edit right "2" and a user whose
     * card number matches the DTO's. That user's id replaces the admin's usersId. Returns fail
     * when updateById reports no row changed, for example when the admin id does not exist.
     */
    @Override
    public CommonResult update(UpdateAdminDto updateAdminDto) {
        String permissionSettingId = updateAdminDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String accountManagement = permissionSetting.getAccountManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(accountManagement) && !accountManagement.contains("2")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        String cardNumber = updateAdminDto.getCardNumber();
        LambdaQueryWrapper<Users> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Users::getCardNumber, cardNumber);
        Users users = usersService.getOne(wrapper);
        if (ObjectUtils.isEmpty(users)) {
            return CommonResult.fail("暂无该用户");
        }

        Admin admin = updateAdminDto.getAdmin();
        try {
            String passWord = admin.getPassWord();
            // 未填密码时保留原密码
            if (ObjectUtils.isNotEmpty(passWord)) {
                String encrypt = RSAUtils.encrypt(passWord, RSAUtils.getPublicKey(mySecurity.publicKey));
                admin.setPassWord(encrypt);
            }
            admin.setUsersId(users.getId() + "");
            boolean update = adminService.updateById(admin);
            if (update) {
                return CommonResult.ok();
            }
            return CommonResult.fail();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Removes the admin with the given id after checking the delete right "3"; fail means no row
     * was removed.
     */
    @Override
    public CommonResult delete(int permissionSettingId, int id) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String accountManagement = permissionSetting.getAccountManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(accountManagement) && !accountManagement.contains("3")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        boolean b = adminService.removeById(id);
        if (b) {
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }

    /**
     * Pages through users whose card number or user name contains keyWord, with no filter when
     * keyWord is empty. It demands the add right "1", the same right save needs, rather than the
     * query right. Unlike the other methods, it applies the page defaults before the permission
     * check.
     */
    @Override
    public CommonResult getUsersPage(int permissionSettingId, int page, int size, String keyWord) {

        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }

        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String accountManagement = permissionSetting.getAccountManagement();
        //0-全管,1-新增,2-编辑,3-删除,4-分页查询
        if (!"0".equals(accountManagement) && !accountManagement.contains("1")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        LambdaQueryWrapper<Users> wrapperU = new LambdaQueryWrapper<>();
        wrapperU.like(ObjectUtils.isNotEmpty(keyWord), Users::getCardNumber, keyWord).or()
                .like(ObjectUtils.isNotEmpty(keyWord), Users::getUserName, keyWord);

        IPage<Users> page1 = usersService.page(new Page<Users>(page, size), wrapperU);
        return CommonResult.ok(page1);
    }


}
