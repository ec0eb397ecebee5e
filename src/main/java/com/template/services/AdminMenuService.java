/*
 * Menu entity service adding a list lookup by integer id to the inherited MyBatis-Plus operations.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.AdminMenu;

import java.util.List;

public interface AdminMenuService extends IService<AdminMenu> {
    List<AdminMenu> getList(Integer id);
}
