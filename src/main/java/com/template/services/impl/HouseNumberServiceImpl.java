/*
 * Serves paged room queries: room state on a date, a calendar view, room changes in a time window,
 * and lock lists. Each method wraps page and size in a MyBatis-Plus Page, passes the filters
 * unchanged to a custom HouseNumberMapper query and wraps the returned IPage in PageUtils. The
 * inherited CRUD methods are what the order service uses to read and update rooms.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.HouseNumberMapper;
import com.template.model.pojo.HouseNumber;
import com.template.model.result.PageUtils;
import com.template.model.vo.CalendarPageVo;
import com.template.model.vo.HouseStateVo;
import com.template.model.vo.houseLockListVo;
import com.template.services.HouseNumberService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HouseNumberServiceImpl extends ServiceImpl<HouseNumberMapper, HouseNumber> implements HouseNumberService {
    @Autowired
    HouseNumberMapper houseNumberMapper;
    @Override
    public PageUtils<HouseStateVo> houseStatePage(String keyWord, String houseType, int page, int size, Date date) {
        // MyBatis-Plus pages count from 1: page 3 with size 20 asks for rows 41 to 60.
        Page<HouseStateVo> pageVo = new Page<>(page, size);
        IPage<HouseStateVo> result = houseNumberMapper.houseStatePage(pageVo, keyWord, houseType, date);
        return new PageUtils<HouseStateVo>(result);
    }

    @Override
    public PageUtils<CalendarPageVo> houseStateCalendarPage(String keyWord, String houseType, int page, int size) {
        Page<CalendarPageVo> pageVo = new Page<>(page, size);
        // No date filter is passed here, unlike houseStatePage.
        IPage<CalendarPageVo> result = houseNumberMapper.houseStateCalendarPage(pageVo, keyWord, houseType);
        return new PageUtils<CalendarPageVo>(result);
    }

    @Override
    public PageUtils<CalendarPageVo> roomChangePage(String type, String houseName, String startTime, String endTime, int page, int size) {
        Page<CalendarPageVo> pageVo = new Page<>(page, size);
        IPage<CalendarPageVo> result = houseNumberMapper.roomChangePage(pageVo, type, houseName, startTime, endTime);
        return new PageUtils<CalendarPageVo>(result);
    }

    @Override
    public PageUtils<houseLockListVo> houseLockPage(String roomNumber, String houseIds, int page, int size) {
        Page<houseLockListVo> pageVo = new Page<>(page, size);
        // houseIds goes to the mapper as one string; it is not split here.
        IPage<houseLockListVo> result = houseNumberMapper.houseLockListDto(pageVo, roomNumber, houseIds);
        return new PageUtils<houseLockListVo>(result);
    }
}
