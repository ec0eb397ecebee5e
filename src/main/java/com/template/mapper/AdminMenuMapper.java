package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.AdminMenu;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 管理员菜表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface AdminMenuMapper extends BaseMapper<AdminMenu> {

}
