package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.Unlocking;
import com.template.model.vo.UnlockingKeyVo;

import java.util.List;

public interface UnlockingService extends IService<Unlocking> {
    /**
     * Keyed by house number id; returns UnlockingKeyVo views rather than Unlocking entities.
     */
    List<UnlockingKeyVo> key(String houseNumberId);
}
