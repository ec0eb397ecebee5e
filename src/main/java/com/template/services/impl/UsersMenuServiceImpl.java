/*
 * Lists the user menus whose parent id equals a given menu id, which are the direct children of
 * that menu. It builds the query with an inherited MyBatis-Plus helper.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.UsersMenuMapper;
import com.template.model.pojo.UsersMenu;
import com.template.services.UsersMenuService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户菜单表 服务实现类
 * </p>
 *
 */
@Service
public class UsersMenuServiceImpl extends ServiceImpl<UsersMenuMapper, UsersMenu> implements UsersMenuService {

    /**
     * @Description:根据菜单id查找子菜单
     * @Param: userMenuId
     * @return: List<UsersMenu>
     */
    @Override
    public List<UsersMenu> listUserMenuId(int userMenuId) {
        // 构造查询条件
        LambdaQueryWrapper<UsersMenu> wrapper = new LambdaQueryWrapper<>();
        // Only direct children match. Grandchildren need a further call with each child's id.
        wrapper.eq(UsersMenu::getParentId, userMenuId);
        // list returns an empty list, not null, when the menu has no children.
        return list(wrapper);
    }
}
