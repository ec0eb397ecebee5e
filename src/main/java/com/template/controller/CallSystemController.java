/*
 * Reads and writes the call-system setting, which holds an ask-for-payment value. Both endpoints
 * first load the caller's PermissionSetting by id and require a system-management value of "0" or
 * one containing "4"; list then returns the first row, and saveOrUpdate updates the row with the
 * given id or inserts a new one.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.CallSystemControllerAPI;
import com.template.model.dto.CallSystemSaveOrUpdateDto;
import com.template.model.pojo.CallSystem;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.services.CallSystemService;
import com.template.services.PermissionSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CallSystemController implements CallSystemControllerAPI {

    @Autowired
    CallSystemService callSystemService;

    @Autowired
    PermissionSettingService permissionSettingService;

    @Override
    public CommonResult list(String permissionSettingId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        if (!"0".equals(systemManagement)){
            if (!systemManagement.contains("4")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        // Only the first row is used; with no rows the response carries the empty list instead of
        // an object, so callers get either a CallSystem or an empty array.
        List<CallSystem> list = callSystemService.list(new LambdaQueryWrapper<>());
        if(ObjectUtils.isNotEmpty(list)&&list.size()>0) {
            CallSystem callSystem = list.get(0);
            return CommonResult.ok(callSystem);
        }
        return CommonResult.ok(list);
    }

    @Override
    public CommonResult saveOrUpdate(CallSystemSaveOrUpdateDto callSystemSaveOrUpdateDto) {
        String permissionSettingId = callSystemSaveOrUpdateDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        if (!"0".equals(systemManagement)){
            if (!systemManagement.contains("4")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        // A non-zero id means update: the row must exist, else the call fails with a parameter
        // message; id 0 creates a new row. Only askForPayment is set in both cases, so other
        // columns keep their stored or default values.
        int id = callSystemSaveOrUpdateDto.getId();
        boolean update=false;
        if(ObjectUtils.isNotEmpty(id) && id != 0) {
            CallSystem callSystem = callSystemService.getById(id);
            if (ObjectUtils.isEmpty(callSystem)) {
                return CommonResult.fail("参数异常");
            }
            callSystem.setAskForPayment(callSystemSaveOrUpdateDto.getAskForPayment());
            update = callSystemService.updateById(callSystem);
        }else {
            CallSystem callSystem=new CallSystem();
            callSystem.setAskForPayment(callSystemSaveOrUpdateDto.getAskForPayment());
            update = callSystemService.save(callSystem);
        }
        // update holds the result of whichever of updateById or save ran.
        if (update){
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }
}
