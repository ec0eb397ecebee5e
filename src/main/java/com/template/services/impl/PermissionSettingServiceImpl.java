/*
 * Looks up permission settings either by primary key or by admin menu id. It uses only the
 * MyBatis-Plus helpers inherited from ServiceImpl.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.PermissionSettingMapper;
import com.template.model.pojo.PermissionSetting;
import com.template.services.PermissionSettingService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 权限表 服务实现类
 * </p>
 *
 */
@Service
public class PermissionSettingServiceImpl extends ServiceImpl<PermissionSettingMapper, PermissionSetting> implements PermissionSettingService {

    /**
     * @Description: 根据用户id进行查询
     * @Param: id
     * @return: PermissionSetting
     */
    @Override
    public PermissionSetting getPermissionSetting(int adminId) {
        // getById uses adminId as the primary key, so it finds the setting whose id equals the
        // admin id. It returns null when no row matches.
        return getById(adminId);
    }

    @Override
    public PermissionSetting getMenuPermissionSetting(String adminMenuId) {
        // 构造查询条件
        LambdaQueryWrapper<PermissionSetting> wrapper = new LambdaQueryWrapper<>();
        // Matches rows whose admin menu id equals the given string.
        wrapper.eq(PermissionSetting::getAdminMenuId, adminMenuId);
        // getOne expects at most one match. By default MyBatis-Plus throws when several rows match
        // and returns null when none do.
        return getOne(wrapper);
    }
}
