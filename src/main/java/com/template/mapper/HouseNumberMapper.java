/*
 * Room queries that drive state, calendar, room-change and lock listings. Each method takes a
 * MyBatis-Plus Page and returns a page of a view object. The filters are bound by their @Param
 * names.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.model.pojo.HouseNumber;
import com.template.model.vo.CalendarPageVo;
import com.template.model.vo.HouseStateVo;
import com.template.model.vo.houseLockListVo;

import java.util.Date;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 *
 * 房间表
 *
 */
@Mapper
public interface HouseNumberMapper extends BaseMapper<HouseNumber> {


    /**
     * Unlike the calendar page, this takes a java.util.Date, so the state shown is for one chosen
     * day.
     */
    IPage<HouseStateVo> houseStatePage(Page<HouseStateVo>page,@Param("keyWord")  String keyWord,@Param("houseType") String houseType
                                                  ,@Param("date") Date date);

    IPage<CalendarPageVo> houseStateCalendarPage( Page<CalendarPageVo> page, @Param("keyWord")  String keyWord, @Param("houseType") String houseType);

    /**
     * The time range bounds arrive as strings, already formatted by the caller.
     */
    IPage<CalendarPageVo> roomChangePage(Page<CalendarPageVo> page, @Param("type") String type, @Param("houseName") String houseName,
                                         @Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * houseIds is one String even though it is plural, so a caller must join several ids into it.
     */
    IPage<houseLockListVo> houseLockListDto(Page<houseLockListVo> page,@Param("roomNumber") String roomNumber,@Param("houseIds") String houseIds);


}
