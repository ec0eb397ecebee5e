package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.HouseLock;

import java.util.List;

public interface HouseLockService extends IService<HouseLock> {
    /**
     * Takes a house number id and returns a list, so several rows may match.
     */
    List<HouseLock> getHouseNumberId(String houseNumberId);
}
