/*
 * Users menu entity service adding a list lookup by an int id.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.UsersMenu;

import java.util.List;

public interface UsersMenuService extends IService<UsersMenu> {


    List<UsersMenu> listUserMenuId(int id);
}
