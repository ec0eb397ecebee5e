/*
 * Serves the REST endpoints that manage door locks. Each endpoint first looks up a
 * PermissionSetting and returns a fail result if none is found; its doorLockManagement string must
 * be "0" or carry the code that the endpoint checks. list turns a room-name filter into a
 * comma-joined house id string and pages lock rows through HouseNumberService, while particular
 * and key read device details and the keys held for a room. remoteUnlocking, binding and unbind
 * act through PasswordIssController or HouseLockService and write an UnlockingRecord or
 * OperatingRecord once that action returns. binding and unbind run in a transaction that is marked
 * rollback-only when their try block throws, so the lock row and its operating record are kept or
 * discarded together.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.HouseLockControllerAPI;
import com.template.model.dto.BingingDto;
import com.template.model.dto.RemoteUnlocking;
import com.template.model.pojo.Admin;
import com.template.model.pojo.House;
import com.template.model.pojo.HouseLock;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.OperatingRecord;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.UnlockingAdmin;
import com.template.model.pojo.UnlockingRecord;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.UnlockingKeyVo;
import com.template.model.vo.houseLockListVo;
import com.template.services.AdminService;
import com.template.services.HouseLockService;
import com.template.services.HouseNumberService;
import com.template.services.HouseService;
import com.template.services.OperatingRecordService;
import com.template.services.PermissionSettingService;
import com.template.services.UnlockingAdminService;
import com.template.services.UnlockingRecordService;
import com.template.services.UnlockingService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 门锁表 前端控制器
 * </p>
 *
 */
@RestController
public class HouseLockController implements HouseLockControllerAPI {

    @Autowired
    HouseLockService houseLockService;
    @Autowired
    PermissionSettingService permissionSettingService;
    @Autowired
    HouseService houseService;
    @Autowired
    HouseNumberService houseNumberService;
    /**
     * Another controller, called directly: its particular method returns the JSON whose battery
     * and state fields binding copies, and remoteUnlocking is handed a luid.
     */
    @Autowired
    PasswordIssController passwordIssController;
    @Autowired
    UnlockingService unlockingService;
    @Autowired
    UnlockingAdminService unlockingAdminService;
    @Autowired
    UnlockingRecordService unlockingRecordService;
    @Autowired
    AdminService adminService;
    @Autowired
    OperatingRecordService operatingRecordService;

    /**
     * Pages door-lock rows, optionally narrowed to houses with an exact room name and to a room
     * number that is passed through unchanged.
     */
    @Override
    public CommonResult list(String permissionSettingId,
                             String roomNumber,
                             String roomName,
                             int page,
                             int size) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // "0" grants every door-lock permission
        String doorLockManagement = permissionSetting.getDoorLockManagement();
        if (!("0".equals(doorLockManagement))) {
            // The code list is split on commas and must hold "4" as a whole element, so "14" alone
            // does not match here.
            if (!Arrays.asList(doorLockManagement.split(",")).contains("4")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }

        // Non-positive paging values fall back to page 1 and size 10.
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }
        LambdaQueryWrapper<House> hWrapper = new LambdaQueryWrapper<>();
        // The condition is added only when roomName is non-empty; otherwise every house is listed.
        hWrapper.eq(ObjectUtils.isNotEmpty(roomName), House::getRoomName, roomName);

        List<House> list = houseService.list(hWrapper);
        // Builds a comma-joined id string, so houses with ids 3, 7 and 9 give "3,7,9"; with no
        // houses it stays an empty string.
        String houseIds = "";
        for (int i = 0; i < list.size(); i++) {
            House house = list.get(i);
            Integer id = house.getId();
            String s = String.valueOf(id);
            if (i == 0) {
                houseIds = s;
            } else {
                houseIds = houseIds + "," + s;
            }
        }
        PageUtils<houseLockListVo> houseLockPage = houseNumberService.houseLockPage(roomNumber, houseIds, page, size);
        return CommonResult.ok(houseLockPage);
    }

    /**
     * Returns the device JSON for equipmentType; binding calls the same method with a luid, so the
     * two values identify a device in the same way.
     */
    @Override
    public CommonResult particular(String permissionSettingId,
                                   String equipmentType) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // "0" grants every door-lock permission
        String doorLockManagement = permissionSetting.getDoorLockManagement();
        if (!("0".equals(doorLockManagement))) {
            // Uses the same whole-element "4" check as list.
            if (!Arrays.asList(doorLockManagement.split(",")).contains("4")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }

        if (ObjectUtils.isEmpty(equipmentType)) {
            return CommonResult.fail("参数异常");
        }
        JSONObject particular = passwordIssController.particular(equipmentType);
        return CommonResult.ok(particular);
    }

    /**
     * Lists the keys held for one room.
     */
    @Override
    public CommonResult key(String permissionSettingId,
                            String houseNumberId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // "0" grants every door-lock permission
        String doorLockManagement = permissionSetting.getDoorLockManagement();
        if (!("0".equals(doorLockManagement))) {
            // Unlike list, this checks "11" as a substring of the whole string rather than as a
            // comma-separated element.
            if (!doorLockManagement.contains("11")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }

        if (ObjectUtils.isEmpty(houseNumberId)) {
            return CommonResult.fail("参数异常");
        }
        // The response map keeps the two sources apart: "order" holds the UnlockingKeyVo list and
        // "system" holds the UnlockingAdmin rows for the same room.
        List<UnlockingKeyVo> unlockingKeyVos = unlockingService.key(houseNumberId);
        List<UnlockingAdmin> unlockingAdmins = unlockingAdminService.key(houseNumberId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("order", unlockingKeyVos);
        map.put("system", unlockingAdmins);
        return CommonResult.ok(map);
    }

    /**
     * Sends a remote unlock for the DTO's luid and logs it as an UnlockingRecord against the DTO's
     * room number.
     */
    @Override
    public CommonResult remoteUnlocking(RemoteUnlocking remoteUnlockingDto) {
        String permissionSettingId = remoteUnlockingDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // "0" grants every door-lock permission
        String doorLockManagement = permissionSetting.getDoorLockManagement();
        if (!("0".equals(doorLockManagement))) {
            // Substring check for "13" on the raw code string.
            if (!doorLockManagement.contains("13")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }


        String luid = remoteUnlockingDto.getLuid();
        try {
            // If this call throws, the record below is never built or saved and control drops to
            // the fail result.
            passwordIssController.remoteUnlocking(luid);
            UnlockingRecord unlockingRecord = new UnlockingRecord();
            unlockingRecord.setRoomNumber(remoteUnlockingDto.getRoomNumber());
            DateTimeFormatter dateTimeFormatter =
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // The time is stored as text in yyyy-MM-dd HH:mm:ss form, taken from the server's
            // default time zone.
            unlockingRecord.setDateTime(LocalDateTime.now().format(dateTimeFormatter));
            unlockingRecord.setUnlockType("远程开锁");
            unlockingRecordService.save(unlockingRecord);
            return CommonResult.ok();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception was caught.
        return CommonResult.fail();
    }

    /**
     * Removes a room's lock and records who did it. Any lookup failure before the try returns
     * early, with nothing written.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public CommonResult unbind(String permissionSettingId,
                               String houseNumberId,
                               String adminId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // "0" grants every door-lock permission
        String doorLockManagement = permissionSetting.getDoorLockManagement();
        if (!("0".equals(doorLockManagement))) {
            // Shares the "14" substring check with binding.
            if (!doorLockManagement.contains("14")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }

        if (ObjectUtils.isEmpty(houseNumberId) || ObjectUtils.isEmpty(adminId)) {
            return CommonResult.fail("参数异常");
        }
        HouseNumber houseNumber = houseNumberService.getById(houseNumberId);
        if (ObjectUtils.isEmpty(houseNumber)) {
            return CommonResult.fail("该房间不存在");
        }
        Admin admin = adminService.getById(adminId);
        if (ObjectUtils.isEmpty(admin)) {
            return CommonResult.fail("该管理员不存在");
        }
        try {
            LambdaQueryWrapper<HouseLock> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(HouseLock::getHouseNumberId, houseNumberId);
            // With a single-argument getOne, MyBatis-Plus throws if more than one lock matches the
            // room, and the catch below handles that case.
            HouseLock houseLock = houseLockService.getOne(wrapper);
            if (ObjectUtils.isEmpty(houseLock)) {
                return CommonResult.fail("该门锁不存在");
            }
            // The record is filled from the lock row before it is deleted, because the content
            // needs the lock's equipment type.
            OperatingRecord operatingRecord = new OperatingRecord();
            operatingRecord.setType("解绑设备");
            operatingRecord.setRoomNumber(houseNumber.getRoomNumber());
            operatingRecord.setOperatorName(admin.getName());
            DateTimeFormatter dateTimeFormatter =
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            operatingRecord.setDataTime(LocalDateTime.now().format(dateTimeFormatter));
            operatingRecord.setContent("解绑设备:" + houseLock.getEquipmentType());
            // The same wrapper deletes every lock row whose house number id matches, and then the
            // operating record is saved.
            houseLockService.remove(wrapper);
            operatingRecordService.save(operatingRecord);
            return CommonResult.ok();

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is swallowed, so Spring would not see it; marking rollback-only undoes
            // the delete and the record save.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return CommonResult.fail();
    }

    /**
     * Binds a device to a room, one lock per room, and logs an operating record. The permission,
     * argument, room and admin checks all return before the transaction writes anything.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public CommonResult binding(BingingDto bingingDto) {

        String permissionSettingId = bingingDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // "0" grants every door-lock permission
        String doorLockManagement = permissionSetting.getDoorLockManagement();
        if (!("0".equals(doorLockManagement))) {
            if (!doorLockManagement.contains("14")) {
                return CommonResult.fail("此账号暂无该权限");
            }
        }

        String houseNumberId = bingingDto.getHouseNumberId();
        String adminId = bingingDto.getAdminId();
        // luid is required as well, since it becomes the lock's equipment type and is used to
        // query the device.
        if (ObjectUtils.isEmpty(houseNumberId) || ObjectUtils.isEmpty(adminId) || ObjectUtils.isEmpty(bingingDto.getLuid())) {
            return CommonResult.fail("参数异常");
        }
        HouseNumber houseNumber = houseNumberService.getById(houseNumberId);
        if (ObjectUtils.isEmpty(houseNumber)) {
            return CommonResult.fail("该房间不存在");
        }
        Admin admin = adminService.getById(adminId);
        if (ObjectUtils.isEmpty(admin)) {
            return CommonResult.fail("该管理员不存在");
        }
        try {
            LambdaQueryWrapper<HouseLock> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(HouseLock::getHouseNumberId, houseNumberId);
            HouseLock houseLockOld = houseLockService.getOne(wrapper);
            // An existing lock on the room blocks binding; it has to be unbound first.
            if (ObjectUtils.isNotEmpty(houseLockOld)) {
                return CommonResult.fail("该房间已绑定，请解绑后在绑定");
            }
            HouseLock houseLock = new HouseLock();
            houseLock.setEquipmentType(bingingDto.getLuid());
            // A failure here, or missing fields in the returned JSON, is handled by the catch,
            // which marks rollback and returns fail.
            JSONObject jsonObject = passwordIssController.particular(bingingDto.getLuid());
            String battery = jsonObject.getString("battery");
            houseLock.setElectricQuantity(battery);
            houseLock.setBindingTime(new Date());
            String state = jsonObject.getString("state");
            houseLock.setNetworkState(state);
            // The single device "state" value fills both the network and the equipment state.
            houseLock.setEquipmentState(state);
            // A non-numeric houseNumberId throws NumberFormatException at this point, and the
            // catch rolls back and returns fail.
            houseLock.setHouseNumberId(Integer.valueOf(houseNumberId));
            // Network type and Wi-Fi MAC are fixed literals, not values read from the device.
            houseLock.setNetworkType("WiFi");
            houseLock.setWifiMac("WIFIMAC");
            OperatingRecord operatingRecord = new OperatingRecord();
            operatingRecord.setType("绑定设备");
            operatingRecord.setRoomNumber(houseNumber.getRoomNumber());
            operatingRecord.setOperatorName(admin.getName());
            DateTimeFormatter dateTimeFormatter =
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            operatingRecord.setDataTime(LocalDateTime.now().format(dateTimeFormatter));
            operatingRecord.setContent("绑定设备:" + bingingDto.getLuid());
            // The lock is saved before the record, and both are saved in one transaction, so if
            // the record save fails the lock insert is rolled back too.
            houseLockService.save(houseLock);
            operatingRecordService.save(operatingRecord);
            return CommonResult.ok();

        } catch (Exception e) {
            e.printStackTrace();
            // As in unbind, the swallowed exception needs an explicit rollback-only mark for the
            // inserts to be undone.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return CommonResult.fail();
    }


}
