/*
 * Provides create, list, update and delete operations on FacilityServices rows. Each of these four
 * starts with the same gate: the caller's PermissionSetting id is loaded through
 * PermissionSettingService, and the request continues only if that row exists and its
 * systemManagement value is exactly "0" or contains the character "5". Writes build a fresh
 * FacilityServices entity from the DTO fields, hand it to FacilityServicesService, and map the
 * boolean result to ok or fail. appletList skips the gate entirely.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.FacilityServicesControllerAPI;
import com.template.model.dto.FacilityServicesSaveDto;
import com.template.model.dto.FacilityServicesUpdateDto;
import com.template.model.pojo.FacilityServices;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.services.FacilityServicesService;
import com.template.services.PermissionSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class FacilityServicesController implements FacilityServicesControllerAPI {

    @Autowired
    FacilityServicesService facilityServicesService;
    @Autowired
    PermissionSettingService permissionSettingService;

    @Override
    public CommonResult save(FacilityServicesSaveDto facilityServicesSaveDto) {

        String permissionSettingId = facilityServicesSaveDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        // The check is a plain substring test. "1,5" passes, "15" also passes, "1,2" fails, and
        // "0" passes on its own even though it contains no "5".
        if (!"0".equals(systemManagement) && !systemManagement.contains("5")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        FacilityServices facilityServices = new FacilityServices();
        facilityServices.setIconPath(facilityServicesSaveDto.getIconPath());
        facilityServices.setHouseService(facilityServicesSaveDto.getHouseService());
        boolean save = facilityServicesService.save(facilityServices);
        if (save) {
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }

    @Override
    public CommonResult list(String permissionSettingId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        if (!"0".equals(systemManagement) && !systemManagement.contains("5")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        // An empty LambdaQueryWrapper adds no conditions, so every FacilityServices row comes back
        // in one unpaged list.
        List<FacilityServices> list = facilityServicesService.list(new LambdaQueryWrapper<>());
        return CommonResult.ok(list);
    }

    @Override
    public CommonResult update(FacilityServicesUpdateDto facilityServicesUpdateDto) {
        String permissionSettingId = facilityServicesUpdateDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        if (!"0".equals(systemManagement) && !systemManagement.contains("5")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        // Fields not set here stay null. Under MyBatis-Plus's default field strategy, updateById
        // leaves those columns unchanged. A false result, such as when no row has this id, is
        // reported as fail.
        FacilityServices facilityServices = new FacilityServices();
        facilityServices.setIconPath(facilityServicesUpdateDto.getIconPath());
        facilityServices.setHouseService(facilityServicesUpdateDto.getHouseService());
        facilityServices.setId(facilityServicesUpdateDto.getId());
        boolean update = facilityServicesService.updateById(facilityServices);
        if (update) {
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }

    @Override
    public CommonResult delete(String permissionSettingId, int id) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        if (!"0".equals(systemManagement) && !systemManagement.contains("5")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        if (ObjectUtils.isEmpty(id)) {
            return CommonResult.fail("参数异常");
        }
        boolean b = facilityServicesService.removeById(id);
        if (b) {
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }

    /**
     * Takes no permission id and returns the same unfiltered list as list.
     */
    @Override
    public CommonResult appletList() {
        List<FacilityServices> list = facilityServicesService.list(new LambdaQueryWrapper<>());
        return CommonResult.ok(list);
    }
}
