/*
 * Front-desk room-state endpoints: occupancy lists and calendars, price quotes, walk-in
 * reservations, maintenance and lock blocks, and marking rooms dirty or clean. reserve,
 * checkIdCard, roomChange, checkOut, maintain, lockRoom, dirtyRoom and cleanRoom each first call
 * refuse with their own permission code, and several then hand off to HouseOrderService. Occupancy
 * lives in HouseNumberState rows with start and end instants. The overlap tests written in this
 * class treat a row as [start, end), so a stay that ends at some moment does not collide with one
 * that begins at that moment.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.HouseNumberStateAPI;
import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.CleanRoomDto;
import com.template.model.dto.DirtyRoomDto;
import com.template.model.dto.MaintainDto;
import com.template.model.dto.ReserveDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.pojo.House;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.HouseNumberState;
import com.template.model.pojo.HouseOrder;
import com.template.model.pojo.LockRoomDto;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.CalendarPageVo;
import com.template.model.vo.HouseNumberStatePageVo;
import com.template.model.vo.HouseStustaVo;
import com.template.model.vo.PriceVo;
import com.template.services.HouseNumberService;
import com.template.services.HouseNumberStateService;
import com.template.services.HouseOrderService;
import com.template.services.HouseService;
import com.template.services.PermissionSettingService;
import com.template.services.WxPayService;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 房间状态表 前端控制器
 * </p>
 * 房间的占用（house_number_state）：1 预定，2 入住，3 维修，4 锁房；置脏、置净记在房间状态上（house_status 2 不可用，1 正常）
 */
@RestController
public class HouseNumberStateController implements HouseNumberStateAPI {

    /** 不给结束时间的维修、锁房一直持续到解除 */
    private static final String UNTIL_RELEASED = "2099-12-31 23:59:59";

    /**
     * All full timestamps this class parses or prints use this pattern; DateTimeFormatter is
     * immutable, so one static instance serves every request.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    HouseNumberService houseNumberService;
    @Autowired
    HouseNumberStateService houseNumberStateService;
    @Autowired
    HouseOrderService houseOrderService;
    @Autowired
    HouseService houseService;
    @Autowired
    PermissionSettingService permissionSettingService;
    @Autowired
    WxPayService wxPayService;

    @Override
    public CommonResult page(String startTime, String roomType, int pageNum, int pageSize) {
        // A page number or size of zero or less falls back to page 1 with 10 rows.
        if (pageNum <= 0) {
            pageNum = 1;
        }
        if (pageSize <= 0) {
            pageSize = 10;
        }
        // Only the date part of startTime is used; java.sql.Date.valueOf turns the LocalDate into
        // a Date at local midnight.
        Date date = java.sql.Date.valueOf(day(startTime));
        return CommonResult.ok(houseNumberService.houseStatePage(null, roomType, pageNum, pageSize, date));
    }

    @Override
    public CommonResult calendarPage(String startTime, String endTime, String houseName, int pageNum, int pageSize) {
        if (pageNum <= 0) {
            pageNum = 1;
        }
        if (pageSize <= 0) {
            pageSize = 10;
        }
        LocalDate start = day(startTime);
        // Without endTime the window covers seven days, start plus six; a window starting on a
        // Monday ends on Sunday.
        LocalDate end = ObjectUtils.isEmpty(endTime) ? start.plusDays(6) : day(endTime);
        // Rooms are paged first, and states are then fetched only for the rooms on this page,
        // whose ids are joined with commas.
        PageUtils<CalendarPageVo> rooms = houseNumberService.houseStateCalendarPage(houseName, null, pageNum, pageSize);
        String houseNumberIds = rooms.getList().stream().map(CalendarPageVo::getHouseNumberId).collect(Collectors.joining(","));
        // To include the whole end day, the query runs up to midnight after it: [start 00:00, end
        // + 1 day 00:00).
        List<HouseStustaVo> states = toStateVos(houseNumberStateService.houseNumberStateList(start.atStartOfDay(), end.plusDays(1).atStartOfDay(), houseNumberIds));
        List<HouseNumberStatePageVo> list = new ArrayList<>();
        for (CalendarPageVo room : rooms.getList()) {
            HouseNumberStatePageVo houseNumberStatePageVo = new HouseNumberStatePageVo();
            houseNumberStatePageVo.setCalendarPageVo(room);
            // Each room gets the states whose house number id matches its own; a room with no
            // states gets an empty list.
            houseNumberStatePageVo.setHouseStustaVos(states.stream().filter(s -> room.getHouseNumberId().equals(s.getHouseNumberId())).collect(Collectors.toList()));
            list.add(houseNumberStatePageVo);
        }
        // A new Page is built from the room page's current, size and total, so the paging figures
        // stay those of the rooms while the records become the combined rows.
        Page<HouseNumberStatePageVo> page = new Page<>(rooms.getCurrent(), rooms.getSize(), rooms.getTotal());
        page.setRecords(list);
        return CommonResult.ok(new PageUtils<>(page));
    }

    @Override
    public CommonResult particular(String startTime, String endTime) {
        // By default the window runs from today's midnight for one day; a start given as a date
        // alone begins at that day's midnight.
        LocalDateTime start = ObjectUtils.isEmpty(startTime) ? LocalDate.now().atStartOfDay() : time(startTime);
        LocalDateTime end = ObjectUtils.isEmpty(endTime) ? start.plusDays(1) : time(endTime);
        LambdaQueryWrapper<HouseNumberState> wrapper = new LambdaQueryWrapper<>();
        // A state counts if it starts before end and ends after start, so one ending exactly at
        // start is left out; results are ordered by room, then by start.
        wrapper.lt(HouseNumberState::getStartTime, end).gt(HouseNumberState::getEndTime, start)
                .orderByAsc(HouseNumberState::getHouseNumberId).orderByAsc(HouseNumberState::getStartTime);
        return CommonResult.ok(toStateVos(houseNumberStateService.list(wrapper)));
    }

    @Override
    public CommonResult reserveDay(String startTime, String endTime, String roomType, int roomNo) {
        // roomNo is looked up as a house number id, and an unknown id is refused.
        if (ObjectUtils.isEmpty(houseNumberService.getById(roomNo))) {
            return CommonResult.fail("该房间不存在");
        }
        LocalDate start = day(startTime);
        // States are fetched for the eight days from startTime's date. Each day is marked taken if
        // any state overlaps [that day 00:00, next day 00:00).
        List<HouseNumberState> states = houseNumberStateService.houseNumberStateList(start.atStartOfDay(), start.plusDays(8).atStartOfDay(), roomNo + "");
        List<JSONObject> days = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Date from = java.sql.Timestamp.valueOf(start.plusDays(i).atStartOfDay());
            Date to = java.sql.Timestamp.valueOf(start.plusDays(i + 1).atStartOfDay());
            // For example, a stay from 14:00 on day 2 to 12:00 on day 3 marks both day 2 and day 3
            // as taken, since it overlaps part of each.
            boolean taken = states.stream().anyMatch(s -> s.getStartTime().before(to) && s.getEndTime().after(from));
            // Each entry is {date: yyyy-MM-dd, taken: boolean}.
            days.add(new JSONObject().fluentPut("date", start.plusDays(i).toString()).fluentPut("taken", taken));
        }
        return CommonResult.ok(days);
    }

    @Override
    public CommonResult reservePrice(String startTime, String endTime, String houseName, String roomType) {
        if (ObjectUtils.isEmpty(startTime) || ObjectUtils.isEmpty(endTime) || ObjectUtils.isEmpty(houseName)) {
            return CommonResult.fail("参数异常");
        }
        LambdaQueryWrapper<House> wrapper = new LambdaQueryWrapper<>();
        // The house type is found by room name and narrowed by roomType only when one is given.
        // LIMIT 1 keeps getOne from throwing when several rows match.
        wrapper.eq(House::getRoomName, houseName).eq(ObjectUtils.isNotEmpty(roomType), House::getRoomType, roomType).last("LIMIT 1");
        House house = houseService.getOne(wrapper);
        if (ObjectUtils.isEmpty(house)) {
            return CommonResult.fail("该房型不存在");
        }
        return CommonResult.ok(houseOrderService.reservePrice(house.getId() + "", null, startTime, endTime));
    }

    /**
     * 前台预定：线下渠道的订单（给了付款金额即为现金已付、待入住，否则待支付）及该房间此时段的预定占用
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult reserve(ReserveDto reserveDto) {
        CommonResult refused = refuse(reserveDto.getAdminId() + "", "1");
        if (refused != null) {
            return refused;
        }
        String houseNumberId = reserveDto.getHouseNumberId();
        String liveTime = reserveDto.getReserveLiveTime();
        String leaveTime = reserveDto.getReserveLeaveTime();
        if (ObjectUtils.isEmpty(houseNumberId) || ObjectUtils.isEmpty(reserveDto.getName()) || ObjectUtils.isEmpty(liveTime) || ObjectUtils.isEmpty(leaveTime)) {
            return CommonResult.fail("参数异常");
        }
        HouseNumber houseNumber = houseNumberService.getById(houseNumberId);
        if (ObjectUtils.isEmpty(houseNumber)) {
            return CommonResult.fail("该房间不存在");
        }
        LocalDateTime live, leave;
        try {
            // Both times must match yyyy-MM-dd HH:mm:ss exactly. The strings as received are what
            // get stored on the order and passed to beBooked and reservePrice.
            live = LocalDateTime.parse(liveTime, FORMATTER);
            leave = LocalDateTime.parse(leaveTime, FORMATTER);
        } catch (DateTimeParseException e) {
            return CommonResult.fail("时间格式错误");
        }
        // Equal times are refused as well, so a stay must have a positive length.
        if (!leave.isAfter(live)) {
            return CommonResult.fail("离店时间须晚于入住时间");
        }
        // Any state that beBooked returns for this window blocks the booking.
        if (ObjectUtils.isNotEmpty(houseNumberStateService.beBooked(houseNumberId, liveTime, leaveTime))) {
            return CommonResult.fail("该房间该时段已被占用");
        }
        // The quote is worked out from the room's house type, the card number and the stay window.
        PriceVo priceVo = houseOrderService.reservePrice(houseNumber.getHouseId(), reserveDto.getCardNumber(), liveTime, leaveTime);
        // A given payPrice marks the order as paid in cash, with status 3, and is stored as the
        // amount paid. Without it the order gets status 1 and the quoted total becomes the amount
        // due.
        boolean paid = ObjectUtils.isNotEmpty(reserveDto.getPayPrice());
        HouseOrder houseOrder = new HouseOrder();
        // Order number: a 17-digit timestamp to the millisecond followed by a random number from
        // 1000 to 9999, 21 digits in all.
        houseOrder.setOrderNumber(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")) + ThreadLocalRandom.current().nextInt(1000, 10000));
        houseOrder.setOrderStatus(paid ? "3" : "1");
        houseOrder.setHouseId(houseNumber.getHouseId());
        houseOrder.setHouseNumberId(houseNumberId);
        houseOrder.setReserveName(reserveDto.getName());
        houseOrder.setReservePhone(reserveDto.getPhone());
        houseOrder.setCardNumber(reserveDto.getCardNumber());
        houseOrder.setReserveLiveTime(liveTime);
        houseOrder.setReserveLeaveTime(leaveTime);
        // liveDay counts calendar dates, not 24-hour periods. Arriving at 22:00 and leaving at
        // 10:00 the next day gives 1, and leaving later on the same day gives 0.
        houseOrder.setLiveDay(live.toLocalDate().until(leave.toLocalDate(), ChronoUnit.DAYS) + "");
        houseOrder.setHouseOrderNumber(1);
        houseOrder.setPrice(priceVo.getPrice());
        houseOrder.setPayPrice(paid ? reserveDto.getPayPrice() : priceVo.getTotalPrice());
        if (paid) {
            houseOrder.setPayType("现金");
            houseOrder.setPayTime(new Date());
        }
        houseOrder.setOrderChannel("2");
        houseOrderService.save(houseOrder);
        HouseNumberState houseNumberState = new HouseNumberState();
        houseNumberState.setHouseNumberId(houseNumberId);
        // The state carries the order number so that toStateVos can later show the booker's name.
        houseNumberState.setOrderNumber(houseOrder.getOrderNumber());
        houseNumberState.setStatus("1");
        // Times are stored as instants in the server's default time zone through date().
        houseNumberState.setStartTime(date(live));
        houseNumberState.setEndTime(date(leave));
        // Both saves run in one transaction that rolls back on any Exception, so a failure here
        // also undoes the order saved above.
        houseNumberStateService.save(houseNumberState);
        return CommonResult.ok(houseOrder);
    }

    @Override
    public CommonResult checkIdCard(CheckIdCardDto checkIdCardDto) {
        CommonResult refused = refuse(checkIdCardDto.getAdminId(), "8");
        if (refused != null) {
            return refused;
        }
        return houseOrderService.checkIdCard(checkIdCardDto);
    }

    /**
     * time 为 "开始时间,结束时间"（yyyy-MM-dd HH:mm:ss），只给一个时间时为该时刻，不给为此刻；每页 10 条
     */
    @Override
    public CommonResult roomChangePage(String type, String time, String houseName, int pageNum) {
        // The text is split and its first and last parts are used: a single value serves as both
        // ends, and any middle parts are ignored.
        String[] window = (ObjectUtils.isEmpty(time) ? LocalDateTime.now().format(FORMATTER) : time).split(",");
        // Math.max turns a page number of 0 or less into page 1.
        return CommonResult.ok(houseNumberService.roomChangePage(type, houseName, window[0], window[window.length - 1], Math.max(pageNum, 1), 10));
    }

    @Override
    public CommonResult roomChange(RoomChangeDto roomChangeDto) {
        CommonResult refused = refuse(roomChangeDto.getAdminId(), "11");
        if (refused != null) {
            return refused;
        }
        return houseOrderService.roomChange(roomChangeDto);
    }

    @Override
    public CommonResult checkOut(CheckOutDto checkOutDto) {
        CommonResult refused = refuse(checkOutDto.getAdminId() + "", "2");
        if (refused != null) {
            return refused;
        }
        return houseOrderService.checkOut(checkOutDto);
    }

    @Override
    public CommonResult refund() {
        return wxPayService.refund();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult maintain(MaintainDto maintainDto) {
        CommonResult refused = refuse(maintainDto.getAdminId() + "", "3");
        if (refused != null) {
            return refused;
        }
        return outOfUse("3", maintainDto.getHouseNumberId(), maintainDto.getStartTime(), maintainDto.getEndTime(), maintainDto.getRemark());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult lockRoom(LockRoomDto lockRoomDto) {
        CommonResult refused = refuse(lockRoomDto.getAdminId() + "", "9");
        if (refused != null) {
            return refused;
        }
        return outOfUse("4", lockRoomDto.getHouseNumberId(), lockRoomDto.getStartTime(), lockRoomDto.getEndTime(), lockRoomDto.getRemark());
    }

    @Override
    public CommonResult dirtyRoom(DirtyRoomDto dirtyRoomDto) {
        CommonResult refused = refuse(dirtyRoomDto.getAdminId() + "", "5");
        if (refused != null) {
            return refused;
        }
        // Dirty and clean change the room's own house status, not a time-ranged state, so they do
        // not appear in this class's occupancy queries.
        return houseStatus(dirtyRoomDto.getHouseNumberId(), 2);
    }

    @Override
    public CommonResult cleanRoom(CleanRoomDto cleanRoomDto) {
        CommonResult refused = refuse(cleanRoomDto.getAdminId() + "", "6");
        if (refused != null) {
            return refused;
        }
        return houseStatus(cleanRoomDto.getHouseNumberId(), 1);
    }

    /**
     * 房态管理权限：adminId 为权限设置id，"0" 为全部权限，否则须含该操作的编号；有权限时返回 null
     */
    private CommonResult refuse(String adminId, String code) {
        // An empty adminId is refused without a lookup.
        PermissionSetting permissionSetting = ObjectUtils.isEmpty(adminId) ? null : permissionSettingService.getById(adminId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String houseStatusManagement = permissionSetting.getHouseStatusManagement();
        // Matching is on whole comma-separated items: "1,2,5" allows codes 1, 2 and 5 but not 3,
        // and "11" does not grant "1". A null permission string grants nothing.
        if (!"0".equals(houseStatusManagement) && (houseStatusManagement == null || !Arrays.asList(houseStatusManagement.split(",")).contains(code))) {
            return CommonResult.fail("此账号暂无该权限");
        }
        return null;
    }

    /**
     * 维修、锁房：房间在 [startTime, endTime] 内停用，不可预定（不给开始时间为此刻，不给结束时间则直到解除）。
     * 时段与已有同类停用相交时合为一段：取较早的开始与较晚的结束；开始与结束为同一时刻时为在该时刻解除（结束改为该时刻）。
     */
    private CommonResult outOfUse(String status, String houseNumberId, String startTime, String endTime, String remark) {
        if (ObjectUtils.isEmpty(houseNumberId) || ObjectUtils.isEmpty(houseNumberService.getById(houseNumberId))) {
            return CommonResult.fail("该房间不存在");
        }
        LocalDateTime start, end;
        try {
            // withNano(0) keeps the default start on whole seconds, the precision of FORMATTER,
            // which formats it below.
            start = ObjectUtils.isEmpty(startTime) ? LocalDateTime.now().withNano(0) : LocalDateTime.parse(startTime, FORMATTER);
            // A missing end falls back to the far-future constant, which is parsed like any given
            // end.
            end = LocalDateTime.parse(ObjectUtils.isEmpty(endTime) ? UNTIL_RELEASED : endTime, FORMATTER);
        } catch (DateTimeParseException e) {
            return CommonResult.fail("时间格式错误");
        }
        // Equal start and end pass this check; that is the release case handled below.
        if (end.isBefore(start)) {
            return CommonResult.fail("结束时间须晚于开始时间");
        }
        // If any state found for the window has a different status (a booking, a stay or the other
        // kind of block), the request is refused, so only rows of the same status are left to
        // merge.
        List<HouseNumberState> states = houseNumberStateService.beBooked(houseNumberId, start.format(FORMATTER), end.format(FORMATTER));
        if (states.stream().anyMatch(s -> !status.equals(s.getStatus()))) {
            return CommonResult.fail("该房间该时段已被占用");
        }
        // When no same-status state overlaps, a new unsaved row is added so that the loop inserts
        // it; its end is null, so the loop sets it.
        if (states.isEmpty()) {
            HouseNumberState houseNumberState = new HouseNumberState();
            houseNumberState.setHouseNumberId(houseNumberId);
            houseNumberState.setStatus(status);
            houseNumberState.setStartTime(date(start));
            states.add(houseNumberState);
        }
        // A release has start equal to end, for example both set to now, and cuts every
        // overlapping block off at that moment.
        boolean release = start.equals(end);
        for (HouseNumberState houseNumberState : states) {
            // Outside a release, the start moves earlier only when the requested start is earlier.
            // For example, an existing block from 10:00 to 18:00 with a request from 08:00 to
            // 12:00 becomes 08:00 to 18:00.
            if (!release && houseNumberState.getStartTime().after(date(start))) {
                houseNumberState.setStartTime(date(start));
            }
            // The end moves later only when the requested end is later, or is set for a new row.
            // In a release it is forced to the given moment, so releasing at 12:00 turns 10:00 to
            // 18:00 into 10:00 to 12:00.
            if (release || houseNumberState.getEndTime() == null || houseNumberState.getEndTime().before(date(end))) {
                houseNumberState.setEndTime(date(end));
            }
            // The remark is replaced only when a new one is given.
            if (ObjectUtils.isNotEmpty(remark)) {
                houseNumberState.setRemark(remark);
            }
            // The new row has no id and is inserted, while merged rows are updated by id. Several
            // overlapping rows are each widened but stay separate rows.
            houseNumberStateService.saveOrUpdate(houseNumberState);
        }
        return CommonResult.ok();
    }

    /** 置脏（2 不可用）、置净（1 正常） */
    private CommonResult houseStatus(String houseNumberId, int houseStatus) {
        HouseNumber houseNumber = ObjectUtils.isEmpty(houseNumberId) ? null : houseNumberService.getById(houseNumberId);
        if (ObjectUtils.isEmpty(houseNumber)) {
            return CommonResult.fail("该房间不存在");
        }
        // Only houseStatus changes; the loaded entity is written back, so its other fields keep
        // their stored values.
        houseNumber.setHouseStatus(houseStatus);
        houseNumberService.updateById(houseNumber);
        return CommonResult.ok();
    }

    /** 房间占用的各段，带预定人姓名；时间为占用的起止 */
    private List<HouseStustaVo> toStateVos(List<HouseNumberState> states) {
        // Order numbers are gathered so that booker names come from one IN query rather than one
        // per state. States without an order, such as the maintenance and lock rows made by
        // outOfUse, are skipped.
        List<String> orderNumbers = states.stream().map(HouseNumberState::getOrderNumber).filter(ObjectUtils::isNotEmpty).collect(Collectors.toList());
        // The query is skipped when there are no order numbers. If two orders share a number, the
        // first one found is kept.
        Map<String, HouseOrder> orders = orderNumbers.isEmpty() ? Map.of() : houseOrderService.list(new LambdaQueryWrapper<HouseOrder>()
                .in(HouseOrder::getOrderNumber, orderNumbers)).stream().collect(Collectors.toMap(HouseOrder::getOrderNumber, Function.identity(), (a, b) -> a));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<HouseStustaVo> list = new ArrayList<>();
        for (HouseNumberState state : states) {
            HouseStustaVo houseStustaVo = new HouseStustaVo();
            houseStustaVo.setHouseNumberId(state.getHouseNumberId());
            houseStustaVo.setOrderNumber(state.getOrderNumber());
            houseStustaVo.setStatus(state.getStatus());
            // A state whose order is not found gets no booker name.
            HouseOrder houseOrder = state.getOrderNumber() == null ? null : orders.get(state.getOrderNumber());
            if (houseOrder != null) {
                houseStustaVo.setReserveName(houseOrder.getReserveName());
            }
            houseStustaVo.setReserveLiveTime(simpleDateFormat.format(state.getStartTime()));
            houseStustaVo.setReserveLeaveTime(simpleDateFormat.format(state.getEndTime()));
            list.add(houseStustaVo);
        }
        return list;
    }

    /** yyyy-MM-dd 开头的日期，不给为今天 */
    private static LocalDate day(String text) {
        // Only the first 10 characters are parsed, so a full timestamp keeps just its date; the
        // text must be at least 10 characters long and in ISO date form.
        return ObjectUtils.isEmpty(text) ? LocalDate.now() : LocalDate.parse(text.substring(0, 10));
    }

    /** yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss */
    private static LocalDateTime time(String text) {
        // Length decides the format: text of ten characters or fewer is parsed as an ISO date at
        // midnight, and longer text must match FORMATTER exactly.
        return text.length() <= 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text, FORMATTER);
    }

    private static Date date(LocalDateTime time) {
        // The conversion uses the server's default time zone, so the stored instants depend on
        // that setting.
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }
}
