/*
 * Data access for houses: one paged search, one detail view and two lookup lists, on top of
 * BaseMapper CRUD.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.model.pojo.House;
import com.template.model.vo.HouseVo;
import com.template.model.vo.HousedetailsVo;
import com.template.model.vo.RoomTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 *
 */
@Mapper
public interface HouseMapper extends BaseMapper<House> {


    /**
     * The int type is bound as a primitive and cannot be null, so callers always pass a value.
     * keyWord may be any string.
     */
    IPage<HouseVo> getPage(Page<HouseVo> page,@Param("type") int type, @Param("keyWord") String keyWord);

    /**
     * The single unannotated argument is bound directly.
     */
    HousedetailsVo details(String houseId);

    List<RoomTypeVo> roomType();


    /**
     * Returns plain strings rather than entities.
     */
    List<String> group();
}
