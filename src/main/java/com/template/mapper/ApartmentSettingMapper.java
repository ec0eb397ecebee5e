package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.ApartmentSetting;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 公寓配置表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ApartmentSettingMapper extends BaseMapper<ApartmentSetting> {

}
