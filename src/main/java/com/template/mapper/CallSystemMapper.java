package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.CallSystem;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 呼叫系统 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface CallSystemMapper extends BaseMapper<CallSystem> {

}
