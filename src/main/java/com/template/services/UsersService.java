/*
 * Users entity service adding a list of department strings and a list lookup by int id.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.Users;

import java.util.List;

public interface UsersService extends IService<Users> {

    List<String> departmentList();
    List<Users> listUserMenuId(int id);
}
