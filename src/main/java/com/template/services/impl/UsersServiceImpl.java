/*
 * Supplies the department options for a dropdown through a custom mapper query. It also finds the
 * users assigned to a given user menu id through an inherited lambda query.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.UsersMapper;
import com.template.model.pojo.Users;
import com.template.services.UsersService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户表 服务实现类
 */
@Service
public class UsersServiceImpl extends ServiceImpl<UsersMapper, Users> implements UsersService {

    /**
     * Field-injected mapper. Only departmentList uses it, while listUserMenuId goes through the
     * inherited list helper.
     */
    @Autowired
    UsersMapper usersMapper;
    /**
     * @Description:部门下拉
     * @return: List<String>
     */
    @Override
    public List<String> departmentList() {
        // Returns the department names as plain strings, straight from the mapper.
        return usersMapper.departmentList();
    }
    /**
     * @Description: 根据菜单id查找用户
     * @Param: userMenuId
     * @return: List<Users>
     */
    @Override
    public List<Users> listUserMenuId(int userMenuId) {
        LambdaQueryWrapper<Users> wrapper = new LambdaQueryWrapper<>();
        // Matches users whose userMenuId equals the argument exactly.
        wrapper.eq(Users::getUserMenuId, userMenuId);
        // Returns an empty list when no user has that menu id.
        return list(wrapper);
    }
}
