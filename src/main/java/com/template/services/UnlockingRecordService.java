/*
 * Unlocking record entity service adding a void getSave that takes one record.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.UnlockingRecord;

public interface UnlockingRecordService extends IService<UnlockingRecord> {
    void getSave(UnlockingRecord unlockingRecord);
}
