/*
 * User data access, with a department lookup.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.Users;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UsersMapper extends BaseMapper<Users> {

    /**
     * Returns department names as plain strings.
     */
    List<String> departmentList();
}
