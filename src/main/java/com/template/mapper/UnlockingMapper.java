/*
 * Unlocking data access that returns key view objects for one room.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.Unlocking;
import com.template.model.vo.UnlockingKeyVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 *
 */
@Mapper
public interface UnlockingMapper extends BaseMapper<Unlocking> {

    /**
     * Returns view objects rather than entities.
     */
    List<UnlockingKeyVo> key(@Param("houseNumberId")String houseNumberId);
}
