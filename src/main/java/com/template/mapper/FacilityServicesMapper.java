package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.FacilityServices;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 配套服务表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface FacilityServicesMapper extends BaseMapper<FacilityServices> {

}
