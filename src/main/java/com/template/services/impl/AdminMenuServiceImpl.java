/*
 * Implements the menu service on MyBatis-Plus ServiceImpl, running its one query through the
 * inherited list method.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.AdminMenuMapper;
import com.template.model.pojo.AdminMenu;
import com.template.services.AdminMenuService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AdminMenuServiceImpl extends ServiceImpl<AdminMenuMapper, AdminMenu> implements AdminMenuService {
    @Override
    public List<AdminMenu> getList(Integer id){
        LambdaQueryWrapper<AdminMenu> wrapper = new LambdaQueryWrapper<>();
        // A single equality condition, so the result holds every menu with this parentId, or is
        // empty when none match.
        wrapper.eq(AdminMenu::getParentId,id);
        return this.list(wrapper);
    }
}
