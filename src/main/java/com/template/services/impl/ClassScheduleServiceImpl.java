package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.ClassScheduleMapper;
import com.template.model.pojo.ClassSchedule;
import com.template.services.ClassScheduleService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 课表 服务实现类
 * </p>
 *
 */
@Service
public class ClassScheduleServiceImpl extends ServiceImpl<ClassScheduleMapper, ClassSchedule> implements ClassScheduleService {
}
