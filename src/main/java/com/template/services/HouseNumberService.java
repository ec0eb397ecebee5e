/*
 * House number entity service declaring four paged queries, each taking a page number and size and
 * returning PageUtils of a view type. Three of them filter by a keyword or house name plus a type,
 * while houseLockPage filters by room number and house ids. Only houseStatePage takes a Date, and
 * only roomChangePage takes start and end strings.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.HouseNumber;
import com.template.model.result.PageUtils;
import com.template.model.vo.CalendarPageVo;
import com.template.model.vo.HouseStateVo;
import com.template.model.vo.houseLockListVo;

import java.util.Date;

public interface HouseNumberService extends IService<HouseNumber> {

//   房态管理
    PageUtils<HouseStateVo> houseStatePage(String keyWord, String houseType, int page, int size, Date date);
//    房态管理(日历)
    PageUtils<CalendarPageVo> houseStateCalendarPage(String keyWord,String houseType,int page, int size);
//    换房：时段内空闲的房间
    PageUtils<CalendarPageVo> roomChangePage(String type, String houseName, String startTime, String endTime, int page, int size);
//    房间锁管理
    PageUtils<houseLockListVo> houseLockPage(String roomNumber,String houseIds,int page,int size);
}
