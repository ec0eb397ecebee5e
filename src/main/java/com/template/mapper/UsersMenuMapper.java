package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.UsersMenu;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户菜单表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UsersMenuMapper extends BaseMapper<UsersMenu> {

}
