/*
 * Returns the key views for a house number id through one custom mapper query, with no logic
 * added.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.UnlockingMapper;
import com.template.model.pojo.Unlocking;
import com.template.model.vo.UnlockingKeyVo;
import com.template.services.UnlockingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 解锁表 服务实现类
 * </p>
 *
 */
@Service
public class UnlockingServiceImpl extends ServiceImpl<UnlockingMapper, Unlocking> implements UnlockingService  {

    /**
     * Field-injected mapper, used only by key.
     */
    @Autowired
    UnlockingMapper unlockingMapper;

    /**
     * 查询所有key
     * @param houseNumberId
     * @return
     */
    @Override
    public List<UnlockingKeyVo> key(String houseNumberId) {
        // Results come back as UnlockingKeyVo views, not as the Unlocking entity this service is
        // typed on.
        return unlockingMapper.key(houseNumberId);
    }
}
