/*
 * Admin entity service adding a single-row lookup by account and a list lookup by admin menu id.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.Admin;

import java.util.List;

public interface AdminService extends IService<Admin> {
    Admin getAdminByAccount(String account);

    List<Admin> getByAdminMenuId(Integer adminMenuId);

}
