package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SubsidySetup;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 补贴设置 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SubsidySetupMapper extends BaseMapper<SubsidySetup> {

}
