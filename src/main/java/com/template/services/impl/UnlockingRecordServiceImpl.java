/*
 * Saves an unlocking record through a custom mapper insert that takes the record's fields as
 * separate arguments.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.UnlockingRecordMapper;
import com.template.model.mqtt.SpringUtil;
import com.template.model.pojo.UnlockingRecord;
import com.template.services.UnlockingRecordService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 解锁记录表 服务实现类
 * </p>
 *
 */
@Service
public class UnlockingRecordServiceImpl extends ServiceImpl<UnlockingRecordMapper, UnlockingRecord> implements UnlockingRecordService {

    @Override
    public void getSave(UnlockingRecord unlockingRecord) {
        // The mapper is fetched through SpringUtil.getBean on every call instead of being held in
        // an injected field.
        UnlockingRecordMapper unlockingRecordMapper = SpringUtil.getBean(UnlockingRecordMapper.class);
        // Passes seven fields in this fixed order. Any other field of unlockingRecord, such as an
        // id, is not written by this call.
        unlockingRecordMapper.getSave(unlockingRecord.getRoomNumber(), unlockingRecord.getUnlockType(), unlockingRecord.getDateTime(), unlockingRecord.getCreateTime(), unlockingRecord.getUpdateTime(), unlockingRecord.getCreateUser(), unlockingRecord.getUpdateUser());
    }
}
