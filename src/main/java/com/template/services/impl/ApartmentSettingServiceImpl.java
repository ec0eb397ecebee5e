/*
 * Apartment setting service built entirely on MyBatis-Plus ServiceImpl and registered as a Spring
 * bean with no methods of its own.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.ApartmentSettingMapper;
import com.template.model.pojo.ApartmentSetting;
import com.template.services.ApartmentSettingService;

import org.springframework.stereotype.Service;

@Service
public class ApartmentSettingServiceImpl extends ServiceImpl<ApartmentSettingMapper, ApartmentSetting> implements ApartmentSettingService {
}
