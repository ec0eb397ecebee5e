/*
 * Permission setting service adding two single-row lookups, one by an int id and one by a string
 * id.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.PermissionSetting;

public interface PermissionSettingService extends IService<PermissionSetting> {
    PermissionSetting getPermissionSetting(int id);
    PermissionSetting getMenuPermissionSetting(String id);
}
