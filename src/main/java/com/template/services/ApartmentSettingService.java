/*
 * Apartment setting entity service exposing only inherited MyBatis-Plus operations.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.ApartmentSetting;

public interface ApartmentSettingService extends IService<ApartmentSetting> {
}
