/*
 * Unlocking-admin data access, with a lookup by room id.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.UnlockingAdmin;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 开锁记录管理员表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UnlockingAdminMapper extends BaseMapper<UnlockingAdmin> {

    /**
     * Returns all matching rows for that house number id.
     */
    List<UnlockingAdmin> key(@Param("houseNumberId") String houseNumberId);
}
