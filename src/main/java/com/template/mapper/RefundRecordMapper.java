package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.RefundRecord;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 退款记录 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface RefundRecordMapper extends BaseMapper<RefundRecord> {

}
