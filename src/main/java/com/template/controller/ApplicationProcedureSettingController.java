/*
 * Switches the approval mode stored on an ApplicationProcedureSetting row.
 * ApplicationProcedureController reads the first row of that table to choose single-level ("1") or
 * two-level approval. The caller needs a PermissionSetting whose processManagement is "0" or
 * contains "6". The row is then loaded by the DTO's id and its approverType overwritten.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.ApplicationProcedureSettingControllerApi;
import com.template.model.dto.ApplicationProcedurSettingDto;
import com.template.model.pojo.ApplicationProcedureSetting;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.services.ApplicationProcedureSettingService;
import com.template.services.PermissionSettingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ApplicationProcedureSettingController implements ApplicationProcedureSettingControllerApi {

    @Autowired
    PermissionSettingService permissionSettingService;
    @Autowired
    ApplicationProcedureSettingService applicationProcedureSettingService;
    /**
     * 申请程序 改变审核方式
     */
    @Override
    public CommonResult update(ApplicationProcedurSettingDto applicationProcedurSettingDto) {
        if (ObjectUtils.isEmpty(applicationProcedurSettingDto)){
          return CommonResult.fail();
        }

        int adminMenuId = applicationProcedurSettingDto.getAdminMenuId();
        // adminMenuId is looked up as a PermissionSetting id, as in the other controller's list
        // and update.
        PermissionSetting permissionSetting = permissionSettingService.getById(adminMenuId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String processManagement = permissionSetting.getProcessManagement();
        // 拥有申请程序 0（所有权限）
        if (!"0".equals(processManagement) && !processManagement.contains("6")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        int id = applicationProcedurSettingDto.getId();
        String approverType = applicationProcedurSettingDto.getApproverType();
        // ApplicationProcedureController reads only the first settings row, so this change affects
        // approval only when id names that row.
        ApplicationProcedureSetting byId = applicationProcedureSettingService.getById(id);
        if (ObjectUtils.isEmpty(byId)) {
            return CommonResult.fail("参数异常");
        }
        // Stored as sent, with no check of the value. "1" selects single-level approval; any other
        // value selects two-level.
        byId.setApproverType(approverType);
        applicationProcedureSettingService.updateById(byId);

        return CommonResult.ok();
    }

}
