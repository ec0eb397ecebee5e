/*
 * Creates password, card and fingerprint keys on a user's door lock, and hands out generated
 * passwords. Each of the three save methods runs the same sequence. It checks the caller's
 * permission setting and looks up the admin, room and user by id, with savePassWord also
 * validating the password first. It then asks PasswordIssController to create the key on the lock
 * side and saves the returned UnlockingAdmin and an OperatingRecord audit row in one transaction.
 * If anything throws after the lock-side call, the transaction is marked rollback-only and the
 * created lock-side user is deleted again.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.UnlockingAdminControllerAPI;
import com.template.common.utils.PasswordChecker;
import com.template.model.dto.KeyCardDto;
import com.template.model.dto.KeyFingerprintDto;
import com.template.model.dto.KeyPassWordDto;
import com.template.model.pojo.Admin;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.OperatingRecord;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.UnlockingAdmin;
import com.template.model.pojo.Users;
import com.template.model.result.CommonResult;
import com.template.services.AdminService;
import com.template.services.HouseNumberService;
import com.template.services.OperatingRecordService;
import com.template.services.PermissionSettingService;
import com.template.services.UnlockingAdminService;
import com.template.services.UsersService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UnlockingAdminController implements UnlockingAdminControllerAPI {


    /**
     * Persists the UnlockingAdmin key rows returned by PasswordIssController.
     */
    @Autowired
    UnlockingAdminService unlockingAdminService;

    /**
     * Loaded by the id each request carries; its doorLockManagement string decides whether the
     * caller may add keys.
     */
    @Autowired
    PermissionSettingService permissionSettingService;

    @Autowired
    UsersService usersService;
    /**
     * Another controller used here as a collaborator. It creates keys on the lock side
     * (savePassWord, addCard, addFingerprintDto) and removes them with deleteLockUser when the
     * local save fails.
     */
    @Autowired
    PasswordIssController passwordIssController;

    @Autowired
    AdminService adminService;

    @Autowired
    HouseNumberService houseNumberService;

    /**
     * Receives one audit row per successfully added key.
     */
    @Autowired
    OperatingRecordService operatingRecordService;

    @Override
    public CommonResult getPassWord() {
        // The generated password is only returned under the key passWord; nothing is stored here,
        // and storing happens only through savePassWord.
        String passWord = PasswordChecker.getPassWord();
        HashMap <String,String> map = new HashMap<>();
        map.put("passWord",passWord);
        return CommonResult.ok(map);
    }

    /**
     * The catch block below swallows every exception, so the rollback there comes from the
     * explicit setRollbackOnly call rather than from this annotation alone.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult savePassWord(KeyPassWordDto keyPassWordDto) {
        String permissionSettingId  = keyPassWordDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            String doorLockManagement = permissionSetting.getDoorLockManagement();
            // A value of exactly "0" passes without further checks; otherwise "11" must appear as
            // a substring, so "11,12" passes while "12" alone is rejected.
            if (!"0".equals(doorLockManagement)&&!doorLockManagement.contains("11")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        String passWord = keyPassWordDto.getPassWord();
        // The password is checked before any lookup or lock-side call, so a rejected password
        // changes nothing.
        if(!PasswordChecker.isValidPassword(passWord)){
            return CommonResult.fail("密码长度的一半不能是连续升序、倒序、一样的数字");
        }
        // The admin, room and user lookups all run before the try block; each missing row returns
        // its own failure message before anything is written.
        Admin admin = adminService.getById(keyPassWordDto.getAdminId());
        if (ObjectUtils.isEmpty(admin)){
            return CommonResult.fail("该管理员不存在");
        }
        HouseNumber houseNumber = houseNumberService.getById(keyPassWordDto.getHouseNumberId());
        if (ObjectUtils.isEmpty(houseNumber)){
            return CommonResult.fail("该房间不存在");
        }
        String usersId = keyPassWordDto.getUsersId();
        Users byId = usersService.getById(usersId);
        if (ObjectUtils.isEmpty(byId)){
            return CommonResult.fail("无该用户");
        }
        // Declared outside the try so the catch block can tell whether a lock-side key was created
        // and must be undone.
        UnlockingAdmin unlockingAdmin = null;



        try {
            unlockingAdmin = passwordIssController.savePassWord(keyPassWordDto);
            // An empty lock-side result is reported as an already existing password; this returns
            // inside the try before any save, so no rollback or cleanup is needed.
            if (ObjectUtils.isEmpty(unlockingAdmin)){
                return CommonResult.fail("该密码已存在，请更换");
            }
            // Name and phone come from the Users row, not from the DTO.
            unlockingAdmin.setName(byId.getUserName());
            unlockingAdmin.setPhone(byId.getPhone());
            //记录
            OperatingRecord operatingRecord = new OperatingRecord();
            operatingRecord.setRoomNumber(houseNumber.getRoomNumber());
            operatingRecord.setOperatorName(admin.getName());
            // The audit time is the server's local clock, stored as formatted text.
            final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            operatingRecord.setDataTime(LocalDateTime.now().format(dateTimeFormatter));
            operatingRecord.setContent("姓名:"+byId.getUserName());
            operatingRecord.setType("添加密码钥匙");
            // The key row is saved before the audit row; if either save throws, the catch block
            // rolls both back.
            unlockingAdminService.save(unlockingAdmin);
            operatingRecordService.save(operatingRecord);
            return CommonResult.ok();
        }catch (Exception e){
            e.printStackTrace();
            // Because the exception is caught here, the transaction would otherwise commit;
            // setRollbackOnly forces both saves to roll back.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            if (unlockingAdmin != null) {
                // The lock-side entry is not covered by the database transaction, so it is removed
                // explicitly using the luid and lockUserId of the created key.
                passwordIssController.deleteLockUser(unlockingAdmin.getLuid(),unlockingAdmin.getLockUserId());
            }
        }
        // Reached only after an exception; the caller gets a generic failure with no exception
        // detail.
        return CommonResult.fail();
    }
    /**
     * Follows the same flow as savePassWord for a card key, but with no password validation and no
     * empty-result check on the lock-side call.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult saveCard(KeyCardDto keyCardDto) {

        String permissionSettingId  = keyCardDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            String doorLockManagement = permissionSetting.getDoorLockManagement();
            if (!"0".equals(doorLockManagement)&&!doorLockManagement.contains("11")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        Admin admin = adminService.getById(keyCardDto.getAdminId());
        if (ObjectUtils.isEmpty(admin)){
            return CommonResult.fail("该管理员不存在");
        }
        HouseNumber houseNumber = houseNumberService.getById(keyCardDto.getHouseNumberId());
        if (ObjectUtils.isEmpty(houseNumber)){
            return CommonResult.fail("该房间不存在");
        }
        String usersId = keyCardDto.getUsersId();
        Users byId = usersService.getById(usersId);
        if (ObjectUtils.isEmpty(byId)){
            return CommonResult.fail("无该用户");
        }
        UnlockingAdmin unlockingAdmin = null;


        try {
            unlockingAdmin = passwordIssController.addCard(keyCardDto);
            unlockingAdmin.setName(byId.getUserName());
            unlockingAdmin.setPhone(byId.getPhone());
            //记录
            OperatingRecord operatingRecord = new OperatingRecord();
            operatingRecord.setRoomNumber(houseNumber.getRoomNumber());
            operatingRecord.setOperatorName(admin.getName());
            final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            operatingRecord.setDataTime(LocalDateTime.now().format(dateTimeFormatter));
            operatingRecord.setContent("姓名:"+byId.getUserName());
            // This type label is what separates card additions from password and fingerprint ones
            // in the audit log.
            operatingRecord.setType("添加卡片钥匙");
            unlockingAdminService.save(unlockingAdmin);
            operatingRecordService.save(operatingRecord);
            return CommonResult.ok();
        }catch (Exception e){
            e.printStackTrace();
            // As in savePassWord, the swallowed exception needs an explicit rollback mark, and the
            // lock-side card is deleted if it was created.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            if (unlockingAdmin != null) {
                passwordIssController.deleteLockUser(unlockingAdmin.getLuid(),unlockingAdmin.getLockUserId());
            }
        }
        return CommonResult.fail();
    }

    /**
     * Fingerprint variant of the same flow; the permission code "11" is shared by all three key
     * types.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult saveFingerprint(KeyFingerprintDto keyFingerprintDto) {
        String permissionSettingId = keyFingerprintDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        } else {
            String doorLockManagement = permissionSetting.getDoorLockManagement();
            if (!"0".equals(doorLockManagement) && !doorLockManagement.contains("11")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        Admin admin = adminService.getById(keyFingerprintDto.getAdminId());
        if (ObjectUtils.isEmpty(admin)) {
            return CommonResult.fail("该管理员不存在");
        }
        HouseNumber houseNumber = houseNumberService.getById(keyFingerprintDto.getHouseNumberId());
        if (ObjectUtils.isEmpty(houseNumber)) {
            return CommonResult.fail("该房间不存在");
        }
        String usersId = keyFingerprintDto.getUsersId();
        Users byId = usersService.getById(usersId);
        if (ObjectUtils.isEmpty(byId)) {
            return CommonResult.fail("无该用户");
        }
        UnlockingAdmin unlockingAdmin = null;
        try {
            // The returned UnlockingAdmin carries the luid and lockUserId that the catch block
            // uses for cleanup.
            unlockingAdmin = passwordIssController.addFingerprintDto(keyFingerprintDto);
            unlockingAdmin.setName(byId.getUserName());
            unlockingAdmin.setPhone(byId.getPhone());
            //记录
            OperatingRecord operatingRecord = new OperatingRecord();
            operatingRecord.setRoomNumber(houseNumber.getRoomNumber());
            operatingRecord.setOperatorName(admin.getName());
            final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            operatingRecord.setDataTime(LocalDateTime.now().format(dateTimeFormatter));
            operatingRecord.setContent("姓名:" + byId.getUserName());
            operatingRecord.setType("添加指纹钥匙");
            unlockingAdminService.save(unlockingAdmin);
            operatingRecordService.save(operatingRecord);
            return CommonResult.ok();
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            if (unlockingAdmin != null) {
                passwordIssController.deleteLockUser(unlockingAdmin.getLuid(), unlockingAdmin.getLockUserId());
            }
        }
        return CommonResult.fail();
    }
}
