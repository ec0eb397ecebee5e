/*
 * Check-out setting service relying wholly on MyBatis-Plus ServiceImpl, exposed as a Spring bean
 * with no added methods.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.CheckOutSettingMapper;
import com.template.model.pojo.CheckOutSetting;
import com.template.services.CheckOutSettingService;

import org.springframework.stereotype.Service;

@Service
public class CheckOutSettingServiceImpl extends ServiceImpl<CheckOutSettingMapper, CheckOutSetting> implements CheckOutSettingService {
}
