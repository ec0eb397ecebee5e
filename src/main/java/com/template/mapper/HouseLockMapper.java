/*
 * Data access for house lock rows, with a lookup by house number id.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.HouseLock;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Mapper
public interface HouseLockMapper extends BaseMapper<HouseLock> {

    /**
     * Returns every matching lock row as a list, empty when none match.
     */
    List<HouseLock> getHouseNumberId(String houseNumberId);
}
