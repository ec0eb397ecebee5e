/*
 * Spring service for house lock rows: inherited MyBatis-Plus CRUD plus a lookup of the locks bound
 * to one room.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.HouseLockMapper;
import com.template.model.pojo.HouseLock;
import com.template.services.HouseLockService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HouseLockServiceImpl extends ServiceImpl<HouseLockMapper, HouseLock> implements HouseLockService {
    @Autowired
    HouseLockMapper houseLockMapper;

    @Override
    public List<HouseLock> getHouseNumberId(String houseNumberId) {
        // Returns the mapper's result as is; issueKey in the order service treats an empty list as
        // a room without a lock.
        return houseLockMapper.getHouseNumberId(houseNumberId);
    }
}
