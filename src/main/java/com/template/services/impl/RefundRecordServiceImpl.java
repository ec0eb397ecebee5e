package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.RefundRecordMapper;
import com.template.model.pojo.RefundRecord;
import com.template.services.RefundRecordService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 退款记录表 服务实现类
 * </p>
 *
 */
@Service
public class RefundRecordServiceImpl extends ServiceImpl<RefundRecordMapper, RefundRecord> implements RefundRecordService {

}
