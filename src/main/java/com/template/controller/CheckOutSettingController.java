/*
 * Reads and writes the check-out setting. Both endpoints load the caller's PermissionSetting by id
 * and require a system-management value of "0" or one containing "1"; list then returns the first
 * setting row and saveOrUpdate persists the DTO.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.CheckOutSettingControllerAPI;
import com.template.model.dto.CheckOutSettingSaveOrUpdateDto;
import com.template.model.pojo.CheckOutSetting;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.services.CheckOutSettingService;
import com.template.services.PermissionSettingService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CheckOutSettingController implements CheckOutSettingControllerAPI {

    @Autowired
    CheckOutSettingService checkOutSettingService;

    @Autowired
    PermissionSettingService permissionSettingService;

    @Override
    public CommonResult list(String permissionSettingId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        // "0" bypasses the check; e.g. "1,4" passes here and in CallSystemController, while "2,3"
        // fails here.
        if (!"0".equals(systemManagement)){
            if (!systemManagement.contains("1")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        // With no rows the response data is the empty list rather than a CheckOutSetting, so
        // callers must handle both shapes.
        List<CheckOutSetting> list = checkOutSettingService.list(new LambdaQueryWrapper<>());
        if(ObjectUtils.isNotEmpty(list)&&list.size()>0) {
            CheckOutSetting checkOutSetting = list.get(0);
            return CommonResult.ok(checkOutSetting);
        }
        return CommonResult.ok(list);
    }

    @Override
    public CommonResult saveOrUpdate(CheckOutSettingSaveOrUpdateDto checkOutSettingSaveOrUpdateDto) {
        String permissionSettingId = checkOutSettingSaveOrUpdateDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        if (!"0".equals(systemManagement)){
            if (!systemManagement.contains("1")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        // Properties with matching names and types, including any id, are copied from the DTO into
        // a fresh entity; the service's saveOrUpdate then writes it, and a false result becomes a
        // plain failure.
        CheckOutSetting checkOutSetting=new CheckOutSetting();
        BeanUtils.copyProperties(checkOutSettingSaveOrUpdateDto,checkOutSetting);
        boolean update = checkOutSettingService.saveOrUpdate(checkOutSetting);
        if (update){
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }
}
