/*
 * Implements the admin service on MyBatis-Plus ServiceImpl with two lookups. One fetches a row by
 * the user_number column through the injected mapper; the other fetches a list by admin menu id
 * through the inherited list method.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.AdminMapper;
import com.template.model.pojo.Admin;
import com.template.services.AdminService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminServiceImpl extends ServiceImpl<AdminMapper, Admin> implements AdminService {
    /**
     * Injected alongside the inherited baseMapper; only getAdminByAccount uses it.
     */
    @Autowired
    private AdminMapper adminMapper;

    @Override
    public Admin getAdminByAccount(String account) {

        QueryWrapper<Admin> queryWrapper = new QueryWrapper<>();
        // The column is named as a string, so renaming it means changing this literal. selectOne
        // returns null when no row matches and fails when more than one does.
        queryWrapper.eq("user_number", account);
        return adminMapper.selectOne(queryWrapper);
    }

    @Override
    public List<Admin> getByAdminMenuId(Integer id){
        LambdaQueryWrapper<Admin> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Admin::getAdminMenuId,id);

        return this.list(wrapper);
    }

}
