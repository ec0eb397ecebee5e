/*
 * Lists door-lock operation records for one room, newest first, one page at a time. The caller
 * passes the permission-setting id returned at login, and its door-lock management string must be
 * "0" or contain "12". The permission check runs before the parameter checks, so a caller without
 * permission gets that failure even when no room number is given.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.OperatingRecordControllerAPI;
import com.template.model.pojo.OperatingRecord;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.services.OperatingRecordService;
import com.template.services.PermissionSettingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OperatingRecordController implements OperatingRecordControllerAPI {

    @Autowired
    PermissionSettingService permissionSettingService;
    @Autowired
    OperatingRecordService operatingRecordService;


    /**
     * 房间信息-操作记录
     *
     * @param permissionSettingId
     * @return
     */
    @Override
    public CommonResult pageList(String permissionSettingId, int page, int size, String roomNumber) {

        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String doorLockManagement = permissionSetting.getDoorLockManagement();
        //校验权限 0 是全部权限
        if (!("0".equals(doorLockManagement) || doorLockManagement.contains("12"))) {
            return CommonResult.fail("此账号暂无该权限");
        }
        // A page or size of zero or below falls back to 1 and 10; a missing room number fails
        // after that.
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }
        if (ObjectUtils.isEmpty(roomNumber)) {
            return CommonResult.fail("参数异常");
        }
        LambdaQueryWrapper<OperatingRecord> wrapper = new LambdaQueryWrapper<>();
        // Only records with exactly this room number are read, sorted by dataTime descending.
        wrapper.eq(OperatingRecord::getRoomNumber, roomNumber).orderByDesc(OperatingRecord::getDataTime);
        IPage<OperatingRecord> operatingRecordIPage = operatingRecordService.page(new Page<>(page, size), wrapper);
        return CommonResult.ok(operatingRecordIPage);
    }
}
