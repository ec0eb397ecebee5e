/*
 * REST endpoints for the apartment settings. Admins write or read them after a system-management
 * permission check, and the mini program reads them with the cover pictures split into a list. The
 * table is treated as holding one row: updateOrSave reuses the id of the first row it finds, and
 * both readers return that first row.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.ApartmentSettingControllerAPI;
import com.template.model.dto.ApartmentSettingDto;
import com.template.model.pojo.ApartmentSetting;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.model.vo.ApartmentSettingVo;
import com.template.model.vo.CoverPictureVo;
import com.template.services.ApartmentSettingService;
import com.template.services.PermissionSettingService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ApartmentSettingController implements ApartmentSettingControllerAPI {

    @Autowired
    ApartmentSettingService apartmentSettingService;

    @Autowired
    PermissionSettingService permissionSettingService;

    @Override
    public CommonResult updateOrSave(ApartmentSettingDto apartmentSettingDto) {
        String permissionSettingId = apartmentSettingDto.getPermissionSettingId();
        // The id names a PermissionSetting row; if no such row exists, the request is refused
        // before anything else happens.
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        // "0" grants all system-management rights. Otherwise the permission string must contain 2,
        // so "1,2" passes and "1,3" does not.
        if (!"0".equals(systemManagement)){
            if (!systemManagement.contains("2")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        ApartmentSetting apartmentSetting=new ApartmentSetting();
        // Properties with matching names and types are copied; the id is overwritten next, so the
        // DTO never decides which row is written.
        BeanUtils.copyProperties(apartmentSettingDto,apartmentSetting);
        //只保留一条公寓设置：已有则修改，没有则新增
        List<ApartmentSetting> list = apartmentSettingService.list(new LambdaQueryWrapper<>());
        // A null id makes saveOrUpdate insert a row, and an existing id makes it update that row.
        apartmentSetting.setId(ObjectUtils.isNotEmpty(list) ? list.get(0).getId() : null);
        boolean update = apartmentSettingService.saveOrUpdate(apartmentSetting);
        if (update){
            return CommonResult.ok();
        }
        return CommonResult.fail();
    }

    @Override
    public CommonResult list(String permissionSettingId) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if (ObjectUtils.isEmpty(permissionSetting)){
            return CommonResult.fail("非法进入");
        }
        String systemManagement = permissionSetting.getSystemManagement();
        if (!"0".equals(systemManagement)){
            if (!systemManagement.contains("2")){
                return CommonResult.fail("此账号暂无该权限");
            }
        }
        List<ApartmentSetting> list = apartmentSettingService.list(new LambdaQueryWrapper<>());
        // With rows, the first one is returned as a single object. With none, the empty list is
        // returned, so clients receive either an object or an empty array.
        if(ObjectUtils.isNotEmpty(list)&&list.size()>0) {
            ApartmentSetting apartmentSetting = list.get(0);
            return CommonResult.ok(apartmentSetting);
        }
        return CommonResult.ok(list);
    }

    @Override
    public CommonResult appletList() {
        List<ApartmentSetting> list = apartmentSettingService.list(new LambdaQueryWrapper<>());
        if(ObjectUtils.isEmpty(list)) {
            // When no settings exist yet, the data is the empty list rather than an
            // ApartmentSettingVo.
            return CommonResult.ok(list);
        }
        ApartmentSetting apartmentSetting = list.get(0);
        ApartmentSettingVo apartmentSettingVo = new ApartmentSettingVo();
        // coverPicture is left out of the copy because the entity holds one string and the VO
        // holds a list; the list is filled below.
        BeanUtils.copyProperties(apartmentSetting,apartmentSettingVo,"coverPicture");
        //封面图以逗号分隔保存
        List<CoverPictureVo> coverPictureVos = new ArrayList<>();
        String coverPicture = apartmentSetting.getCoverPicture();
        if (ObjectUtils.isNotEmpty(coverPicture)){
            // Empty pieces are skipped, so "a.jpg,,b.jpg" gives two entries; split also drops
            // trailing empty strings.
            for (String url : coverPicture.split(",")) {
                if (ObjectUtils.isNotEmpty(url)){
                    CoverPictureVo coverPictureVo = new CoverPictureVo();
                    coverPictureVo.setUrl(url);
                    coverPictureVos.add(coverPictureVo);
                }
            }
        }
        apartmentSettingVo.setCoverPicture(coverPictureVos);
        return CommonResult.ok(apartmentSettingVo);
    }
}
