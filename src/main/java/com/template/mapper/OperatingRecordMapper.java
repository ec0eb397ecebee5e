package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.OperatingRecord;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 操作记录表 Mapper 接口
 *
 */
@Mapper
public interface OperatingRecordMapper extends BaseMapper<OperatingRecord> {

}
