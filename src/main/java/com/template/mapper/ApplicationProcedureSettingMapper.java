package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.ApplicationProcedureSetting;

/**
 * <p>
 * 申请单配置表 Mapper 接口
 * </p>
 *
 */
public interface ApplicationProcedureSettingMapper extends BaseMapper<ApplicationProcedureSetting> {

}
