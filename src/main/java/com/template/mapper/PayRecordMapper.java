package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.PayRecord;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 支付记录 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PayRecordMapper extends BaseMapper<PayRecord> {

}
