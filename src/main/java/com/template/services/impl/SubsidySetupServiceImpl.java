package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SubsidySetupMapper;
import com.template.model.pojo.SubsidySetup;
import com.template.services.SubsidySetupService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 补贴设置表 服务实现类
 * </p>
 *
 */
@Service
public class SubsidySetupServiceImpl extends ServiceImpl<SubsidySetupMapper, SubsidySetup> implements SubsidySetupService {

}
