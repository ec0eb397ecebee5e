/*
 * Declares the room-status (房态) routes under /auto/house-number-state, which view occupancy and
 * act on rooms from the management side. GET routes read views: a single-day list, a calendar
 * between a start and end time, room detail, an occupancy check and a price quote for a
 * reservation, and the candidates for a room change. POST routes change state through one JSON DTO
 * each: reserve, check in, change room, check out, maintain, lock, mark dirty and mark clean.
 * Refund takes no input.
 */
package com.template.api;

import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.CleanRoomDto;
import com.template.model.dto.DirtyRoomDto;
import com.template.model.dto.MaintainDto;
import com.template.model.dto.ReserveDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.pojo.LockRoomDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 房间状态表 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/house-number-state")
public interface HouseNumberStateAPI {
    @ApiOperation(value = "房态管理-单日", notes = "房态管理-单日", httpMethod = "GET")
    @GetMapping("/dayList")
    CommonResult page(
            String startTime,
            String roomType,
            int pageNum,
            int pageSize
    );

    @ApiOperation(value = "房态管理-日历", notes = "房态管理-日历", httpMethod = "GET")
    @GetMapping("/calendarList")
    CommonResult calendarPage(
            String startTime,
            String endTime,
            String houseName,
            int pageNum,
            int pageSize
    );

    @ApiOperation(value = "房态管理-房间详情", notes = "房态管理-房间详情", httpMethod = "GET")
    @GetMapping("/particular")
    CommonResult particular(
            String startTime,
            String endTime
    );


    /**
     * Described as showing occupancy for the next eight days. roomNo is an int here, so a value
     * such as 101 binds, but one like A101 fails conversion before the handler runs.
     */
    @ApiOperation(value = "房态管理-管理端预定未来8天占用状态", notes = "房态管理-管理端预定未来8天占用状态", httpMethod = "GET")
    @GetMapping("/reserveDay")
    CommonResult reserveDay(
            String startTime,
            String endTime,
            String roomType,
            int roomNo
    );

    /**
     * Returns the total to pay for a reservation from startTime to endTime for the given house and
     * room type.
     */
    @ApiOperation(value = "房态管理-管理端预定需付总金额", notes = "房态管理-管理端预定需付总金额", httpMethod = "GET")
    @GetMapping("/reservePrice")
    CommonResult reservePrice(
            String startTime,
            String endTime,
            String houseName,
            String roomType
    );

    @ApiOperation(value = "房态管理-管理端预定", notes = "房态管理-管理端预定", httpMethod = "POST")
    @PostMapping("/reserve")
    CommonResult reserve(@RequestBody ReserveDto reserveDto);


    /**
     * The check-in, check-out and room-change paths and their DTOs repeat under /auto/house-order,
     * so changing CheckIdCardDto, CheckOutDto or RoomChangeDto affects both APIs.
     */
    @ApiOperation(value = "房态管理-管理端入住", notes = "房态管理-管理端入住", httpMethod = "POST")
    @PostMapping("/checkIdCard")
    CommonResult checkIdCard(@RequestBody CheckIdCardDto checkIdCardDto);

    /**
     * Only pageNum is taken here, with no pageSize parameter.
     */
    @ApiOperation(value = "房态管理-换房页面", notes = "房态管理-换房页面", httpMethod = "GET")
    @GetMapping("/roomChangePage")
    CommonResult roomChangePage(
            String type,
            String time,
            String houseName,
            int pageNum
    );

    @ApiOperation(value = "房态管理-换房", notes = "房态管理-换房", httpMethod = "POST")
    @PostMapping("/roomChange")
    CommonResult roomChange(@RequestBody RoomChangeDto roomChangeDto);

    @ApiOperation(value = "房态管理-退房", notes = "房态管理-退房", httpMethod = "POST")
    @PostMapping("/checkOut")
    CommonResult checkOut(@RequestBody CheckOutDto checkOutDto);

    /**
     * refund declares no parameters, so nothing from the request is passed to the handler.
     */
    @ApiOperation(value = "房态管理-退款", notes = "房态管理-退款", httpMethod = "POST")
    @PostMapping("/refund")
    CommonResult refund();

    @ApiOperation(value = "房态管理-维修", notes = "房态管理-维修", httpMethod = "POST")
    @PostMapping("/maintain")
    CommonResult maintain(@RequestBody MaintainDto maintainDto);

    @ApiOperation(value = "房态管理-锁房", notes = "房态管理-锁房", httpMethod = "POST")
    @PostMapping("/lockRoom")
    CommonResult lockRoom(@RequestBody LockRoomDto lockRoomDto);

    @ApiOperation(value = "房态管理-置脏", notes = "房态管理-置脏", httpMethod = "POST")
    @PostMapping("/dirtyRoom")
    CommonResult dirtyRoom(@RequestBody DirtyRoomDto dirtyRoomDto);

    @ApiOperation(value = "房态管理-置净", notes = "房态管理-置净", httpMethod = "POST")
    @PostMapping("/cleanRoom")
    CommonResult cleanRoom(@RequestBody CleanRoomDto cleanRoomDto);
}
