/*
 * Guards the subsidy setup read and the save endpoint with the same permission check. It loads a
 * PermissionSetting by id and requires its systemManagement value to equal "0" or contain "3". If
 * the record is missing or the check fails, the call returns a failure result. Otherwise list
 * returns the first SubsidySetup row, and saveOrUpdate copies the DTO into a new entity and
 * persists it.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.SubsidySetupControllerAPI;
import com.template.model.dto.SubsidySetupSaveOrUpdateDto;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.SubsidySetup;
import com.template.model.result.CommonResult;
import com.template.services.PermissionSettingService;
import com.template.services.SubsidySetupService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SubsidySetupController implements SubsidySetupControllerAPI {

    @Autowired
    PermissionSettingService permissionSettingService;

    @Autowired
    SubsidySetupService subsidySetupService;

    @Override
    public CommonResult list(String permissionSettingId) {
        //权限的判断 补贴设置位于系统设置
        //先进行查询权限设置表
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        // A null id lookup result counts as empty here and gets the first failure message.
        if(ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            //取出系统设置权限这项数据
            String systemManagement = permissionSetting.getSystemManagement();
            //进行判断  等于0或包含3（补助设置）都属于有权限
            if(!"0".equals(systemManagement) && !systemManagement.contains("3")){
                // The check uses a substring match, so values such as "13" or "3,5" pass. A null
                // systemManagement throws NullPointerException in the condition above.
                return CommonResult.fail("此账号暂无该权限");
            }
            //最后都代表验证通过

        }

        // Loads every row with an empty wrapper. Only the first is returned, so the row order
        // decides which setup callers see.
        List<SubsidySetup> list = subsidySetupService.list(new LambdaQueryWrapper<>());
        //有数据时只返回第一条
        if (!ObjectUtils.isEmpty(list) && list.size() >0){
            SubsidySetup subsidySetup = list.get(0);
            return CommonResult.ok(subsidySetup);
        }
        // Reached only when no rows exist. The data is then an empty list, not a single object, so
        // clients get two different shapes.
        return CommonResult.ok(list);
    }

    @Override
    public CommonResult saveOrUpdate(SubsidySetupSaveOrUpdateDto subsidySetupSaveOrUpdateDto) {
        //权限的判断 补贴设置位于系统设置
        //先进行查询权限设置表
        String permissionSettingId = subsidySetupSaveOrUpdateDto.getPermissionSettingId();
        // Runs the same permission check as list, using the id carried inside the DTO.
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if(ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }else {
            //取出系统设置权限这项数据
            String systemManagement = permissionSetting.getSystemManagement();
            //进行判断  等于0或包含3（补助设置）都属于有权限
            if(!"0".equals(systemManagement) && !systemManagement.contains("3")){
                return CommonResult.fail("此账号暂无该权限");
            }
            //最后都代表验证通过

        }

        //权限过了 具体修改信息
        SubsidySetup subsidySetup = new SubsidySetup();
        // Copies only properties whose names and types match on both classes; other DTO fields are
        // dropped.
        BeanUtils.copyProperties(subsidySetupSaveOrUpdateDto,subsidySetup);
        // MyBatis-Plus saveOrUpdate inserts when the copied primary key is null and otherwise
        // updates the existing row, inserting if none is found.
        boolean update = subsidySetupService.saveOrUpdate(subsidySetup);
        if(update){
            return CommonResult.ok();
        }else{
            return CommonResult.fail();
        }
    }
}
