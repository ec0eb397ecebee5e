/*
 * Finds the unlocking admin records for a house number id through one custom mapper query.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.UnlockingAdminMapper;
import com.template.model.pojo.UnlockingAdmin;
import com.template.services.UnlockingAdminService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 解锁权限表 服务实现类
 * </p>
 *
 */
@Service
public class UnlockingAdminServiceImpl extends ServiceImpl<UnlockingAdminMapper, UnlockingAdmin> implements UnlockingAdminService {

    /**
     * Field-injected mapper, used only by key.
     */
    @Autowired
    UnlockingAdminMapper unlockingAdminMapper;

    /**
     * 查询解锁对应人员
     * @param houseNumberId
     * @return
     */
    @Override
    public List<UnlockingAdmin> key(String houseNumberId) {
        // The id is passed unchanged, and the mapper's key query sets the matching and ordering.
        return unlockingAdminMapper.key(houseNumberId);
    }
}
