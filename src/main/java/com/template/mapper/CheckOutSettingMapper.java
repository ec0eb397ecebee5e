package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.CheckOutSetting;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 查房配置 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface CheckOutSettingMapper extends BaseMapper<CheckOutSetting> {

}
