package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.UnlockingAdmin;

import java.util.List;

public interface UnlockingAdminService extends IService<UnlockingAdmin> {
    /**
     * Takes a house number id and returns a list that may hold several rows.
     */
    List<UnlockingAdmin> key(String houseNumberId);
}
