package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.ClassSchedule;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 课表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ClassScheduleMapper extends BaseMapper<ClassSchedule> {

}
