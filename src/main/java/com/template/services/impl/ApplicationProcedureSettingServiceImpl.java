package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.ApplicationProcedureSettingMapper;
import com.template.model.pojo.ApplicationProcedureSetting;
import com.template.services.ApplicationProcedureSettingService;

import org.springframework.stereotype.Service;

/**
 * All behaviour comes from ServiceImpl, with ApplicationProcedureSettingMapper as its base mapper.
 */
@Service
public class ApplicationProcedureSettingServiceImpl extends ServiceImpl<ApplicationProcedureSettingMapper, ApplicationProcedureSetting> implements ApplicationProcedureSettingService {
}
