/*
 * Prices room bookings and moves orders through check-in, room change, check-out and cancellation,
 * and also serves paged listing and export. Pricing combines the house base price, dated
 * HousePrice periods read from setDate as start,end, and the guest's class timetable, whose days
 * are not charged. The lifecycle methods share three kinds of state: the order's status and
 * comma-separated room list, one HouseNumberState occupancy row per room and time segment, and
 * Unlocking rows mirroring door keys issued through PasswordIssController. Status 4 is set only by
 * checkIdCard and is required by checkOut. cancel accepts statuses 1 to 3, and roomChange accepts
 * 1 to 4.
 */
package com.template.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.common.utils.DateUtil;
import com.template.controller.PasswordIssController;
import com.template.mapper.HouseOrderMapper;
import com.template.model.dto.CardInfoDto;
import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.FingerprintDataDto;
import com.template.model.dto.PasswordDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.pojo.ClassSchedule;
import com.template.model.pojo.ElectricEquipment;
import com.template.model.pojo.House;
import com.template.model.pojo.HouseLock;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.HouseNumberState;
import com.template.model.pojo.HouseOrder;
import com.template.model.pojo.HousePrice;
import com.template.model.pojo.Unlocking;
import com.template.model.pojo.Users;
import com.template.model.pojo.WaterEquipment;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.HouseOrderPageListVo;
import com.template.model.vo.PriceVo;
import com.template.model.vo.QueryExportVo;
import com.template.services.ClassScheduleService;
import com.template.services.ElectricEquipmentService;
import com.template.services.HouseLockService;
import com.template.services.HouseNumberService;
import com.template.services.HouseNumberStateService;
import com.template.services.HouseOrderService;
import com.template.services.HousePriceService;
import com.template.services.HouseService;
import com.template.services.UnlockingService;
import com.template.services.UsersService;
import com.template.services.WaterEquipmentService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HouseOrderServiceImpl extends ServiceImpl<HouseOrderMapper, HouseOrder> implements HouseOrderService {
    @Autowired
    HouseService houseService;
    @Autowired
    HousePriceService housePriceService;
    @Autowired
    UsersService usersService;
    @Autowired
    ClassScheduleService classScheduleService;
    @Autowired
    HouseOrderMapper houseOrderMapper;
    @Autowired
    HouseNumberService houseNumberService;
    @Autowired
    HouseNumberStateService houseNumberStateService;
    @Autowired
    HouseLockService houseLockService;
    @Autowired
    UnlockingService unlockingService;
    /**
     * A controller bean used as the lock client: its add methods return the Unlocking to store,
     * and issueKey treats an empty result as failure.
     */
    @Autowired
    PasswordIssController passwordIssController;
    @Autowired
    ElectricEquipmentService electricEquipmentService;
    @Autowired
    WaterEquipmentService waterEquipmentService;

    /**
     * Total for houseOrderNumber rooms. Room type 2 is priced once per stay: the first price
     * period covering the check-in moment, else roomPrice, times rooms. Other types sum one price
     * per night from the check-in date up to but excluding the leave date, skip the guest's class
     * days, then multiply by rooms; e.g. 3 nights at 200 with one class day and 2 rooms give 2 ×
     * 200 × 2 = 800.
     */
    @Override
    public BigDecimal getHouseOrderPrice(int houseOrderNumber, String userId, String houseId, String liveTime, String leaveTime) {
        // houseId must name an existing house; a missing one makes getRoomPrice throw
        // NullPointerException.
        House house = houseService.getById(houseId);
        BigDecimal roomPrice = house.getRoomPrice();
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Both times must be yyyy-MM-dd HH:mm:ss, else DateTimeParseException is thrown; the date
        // parts count nights, and the full values select price periods.
        LocalDate liveDate = LocalDateTime.parse(liveTime, dateTimeFormatter).toLocalDate();
        LocalDate leaveDate = LocalDateTime.parse(leaveTime, dateTimeFormatter).toLocalDate();
        LocalDateTime liveTimeDate = LocalDateTime.parse(liveTime, dateTimeFormatter);
        LocalDateTime leaveTimeDate = LocalDateTime.parse(leaveTime, dateTimeFormatter);
        List<HousePrice> housePrices = housePriceService.housePrice(liveTimeDate, leaveTimeDate, houseId);
        Integer roomType = house.getRoomType();
        //    计算几种房间
        if (roomType.intValue() == 2) {
            if (ObjectUtils.isNotEmpty(housePrices)) {
                for (HousePrice housePrice : housePrices) {
                    String setDate = housePrice.getSetDate();
                    //     拆分
                    String[] split = setDate.split(",");
                    // setDate must hold two dates separated by a comma; without one, split[1]
                    // throws ArrayIndexOutOfBoundsException.
                    Date startDate = DateUtil.parseDateOnly(split[0]);//要判断的开始时间
                    Date endDate = DateUtil.parseDateOnly(split[1]);//要判断的结束时间
                    // The flat rate compares the exact check-in moment with the period, while the
                    // nightly loop below uses each night's start of day.
                    Date date1 = Date.from(liveTimeDate.atZone(ZoneId.systemDefault()).toInstant());
                    // Assertions run only when the JVM is started with -ea, so otherwise a null
                    // start date reaches isEffectiveDate.
                    assert startDate != null;
                    boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                    if (effectiveDate) {
                        BigDecimal price = housePrice.getPrice();
                        // The flat price ignores the number of nights: 300 for 2 rooms is 600
                        // whatever the length of the stay.
                        BigDecimal totalPrice = price.multiply(new BigDecimal(houseOrderNumber));
                        return totalPrice;
                    }
                }
            }
            BigDecimal totalPrice = roomPrice.multiply(new BigDecimal(houseOrderNumber));
            return totalPrice;
        }
        //        计算出要展示几天
        //        相差天数
        long daysBetween = liveDate.until(leaveDate, ChronoUnit.DAYS);
        // The user must exist; their card number is the value matched against the timetable's jsgh
        // column.
        Users users = usersService.getById(userId);
        LambdaQueryWrapper<ClassSchedule> wrapperCS = new LambdaQueryWrapper<>();
        // between includes both ends, so classes on the leave date are fetched even though the
        // loop never reaches that date.
        wrapperCS.eq(ClassSchedule::getJsgh,users.getCardNumber())
                .between(ClassSchedule::getDateTime, liveDate, leaveDate);
        List<ClassSchedule> scheduleList = classScheduleService.list(wrapperCS);
        BigDecimal totalPrice =new BigDecimal(0);
        for (int i = 0; i < daysBetween; i++) {
            LocalDate localDate1=liveDate.plusDays(i);
            // A night on one of the guest's class days is not charged. Timetable dates must be
            // "yyyy-MM-dd", or parsing throws DateTimeParseException.
            if (scheduleList.stream().noneMatch(classSchedule -> localDate1.equals(LocalDate.parse(classSchedule.getDateTime(), dateFormatter)))){
                //        是不均价还是浮动价格
                if (ObjectUtils.isNotEmpty(housePrices)) {
                    // A night costs the price of the period covering it (the last set if several do), else roomPrice.
                    BigDecimal nightPrice = roomPrice;
                    for (HousePrice housePrice : housePrices) {
                        String setDate = housePrice.getSetDate();
                        //     拆分
                        String[] split = setDate.split(",");
                        Date startDate = DateUtil.parseDateOnly(split[0]);//要判断的开始时间
                        Date endDate = DateUtil.parseDateOnly(split[1]);//要判断的结束时间
                        // Each night is tested at its midnight in the system zone.
                        Date date1 = Date.from(localDate1.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
                        assert startDate != null;
                        boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                        if (effectiveDate) {
                            nightPrice=housePrice.getPrice();
                        }
                    }
                    totalPrice=totalPrice.add(nightPrice);
                }else {
                    // With no price ranges, each night costs roomPrice, e.g. 3 nights at 200 give 600.
                    totalPrice=totalPrice.add(roomPrice);
                }
            }
        }
        // The nightly sum is per room, so it is scaled by the room count here.
        return totalPrice.multiply(new BigDecimal(houseOrderNumber));
    }

    /**
     * Quote for one room: totalPrice for the stay and a price per night. It uses the same rules as
     * getHouseOrderPrice, but with no room count, and it matches the timetable on the given
     * cardNumber instead of looking up a user. Room type 2 sets both fields to the same flat
     * price.
     */
    @Override
    public PriceVo reservePrice(String houseId, String cardNumber, String liveTime, String leaveTime) {
        PriceVo priceVo = new PriceVo();
        House house = houseService.getById(houseId);
        BigDecimal roomPrice = house.getRoomPrice();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDateTime liveTimeDate = LocalDateTime.parse(liveTime, dateTimeFormatter);
        LocalDateTime leaveTimeDate = LocalDateTime.parse(leaveTime, dateTimeFormatter);
        List<HousePrice> housePrices = housePriceService.housePrice(liveTimeDate, leaveTimeDate, houseId);
        Integer roomType = house.getRoomType();
        //    计算几种房间
        if (roomType.intValue() == 2) {
            if (ObjectUtils.isNotEmpty(housePrices)) {
                for (HousePrice housePrice : housePrices) {
                    String setDate = housePrice.getSetDate();
                    //     拆分
                    String[] split = setDate.split(",");
                    Date startDate = DateUtil.parseDateOnly(split[0]);//要判断的开始时间
                    Date endDate = DateUtil.parseDateOnly(split[1]);//要判断的结束时间
                    // As in getHouseOrderPrice, the flat rate is chosen by the exact check-in
                    // moment.
                    Date date1 = Date.from(liveTimeDate.atZone(ZoneId.systemDefault()).toInstant());
                    assert startDate != null;
                    boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                    if (effectiveDate) {
                        BigDecimal price = housePrice.getPrice();
                        priceVo.setTotalPrice(price);
                        priceVo.setPrice(price);
                        return priceVo;
                    }
                }
            }
            priceVo.setTotalPrice(roomPrice);
            priceVo.setPrice(roomPrice);
            return priceVo;
        }
        //        计算出要展示几天
        LocalDate liveDate = LocalDateTime.parse(liveTime, dateTimeFormatter).toLocalDate();
        // With a leave date before the live date the night count below is negative; the loop adds
        // nothing and both fields come out zero.
        LocalDate leaveDate = LocalDateTime.parse(leaveTime, dateTimeFormatter).toLocalDate();
        //        相差天数
        long daysBetween = liveDate.until(leaveDate, ChronoUnit.DAYS);
        LambdaQueryWrapper<ClassSchedule> wrapperCS = new LambdaQueryWrapper<>();
        wrapperCS.eq(ClassSchedule::getJsgh,cardNumber)
                .between(ClassSchedule::getDateTime, liveDate, leaveDate);
        List<ClassSchedule> scheduleList = classScheduleService.list(wrapperCS);
        BigDecimal totalPrice =new BigDecimal(0);
        for (int i = 0; i < daysBetween; i++) {
            LocalDate localDate1=liveDate.plusDays(i);
            // A night on one of the guest's class days is not charged. Timetable dates must be
            // "yyyy-MM-dd", or parsing throws DateTimeParseException.
            if (scheduleList.stream().noneMatch(classSchedule -> localDate1.equals(LocalDate.parse(classSchedule.getDateTime(), dateFormatter)))){
                //        是不均价还是浮动价格
                if (ObjectUtils.isNotEmpty(housePrices)) {
                    // A night costs the price of the period covering it (the last set if several do), else roomPrice.
                    BigDecimal nightPrice = roomPrice;
                    for (HousePrice housePrice : housePrices) {
                        String setDate = housePrice.getSetDate();
                        //     拆分
                        String[] split = setDate.split(",");
                        Date startDate = DateUtil.parseDateOnly(split[0]);//要判断的开始时间
                        Date endDate = DateUtil.parseDateOnly(split[1]);//要判断的结束时间
                        Date date1 = Date.from(localDate1.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
                        assert startDate != null;
                        boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                        if (effectiveDate) {
                            nightPrice=housePrice.getPrice();
                        }
                    }
                    totalPrice=totalPrice.add(nightPrice);
                }else {
                    totalPrice=totalPrice.add(roomPrice);
                }
            }
        }
        // The average divides by all nights, free class days included: 3 nights at 200 with one
        // class day give total 400 and price 133.33.
        priceVo.setTotalPrice(totalPrice);
        // Rounded to 2 decimals, half up: 1000 over 3 nights gives 333.33. A same-day stay has no
        // night (daysBetween 0), so its price is its total.
        BigDecimal price = daysBetween == 0 ? totalPrice : totalPrice.divide(new BigDecimal(daysBetween),2, RoundingMode.HALF_UP);
        priceVo.setPrice(price);
        return priceVo;
    }

    /**
     * 入住：订单写入入住人信息、付款（未付款的在前台以现金付清）与入住时间，状态改为已入住；订单每个房间的占用改为入住，
     * 从此刻起（此刻到原定离店之间房间不能有别的占用）；每个房间的门锁下发入住期间的钥匙（lockStatus：1 或空为密码，
     * 2 为入住人身份证，3 为指纹；保存为 Unlocking，列表作为 data 返回；房间未绑定门锁时不下发）；各房间开电。
     * 订单尚未分房时入住参数中的房间。
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult checkIdCard(CheckIdCardDto checkIdCardDto) {
        // getOne throws if more than one order shares the number, and returns null when none does.
        HouseOrder houseOrder = getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, checkIdCardDto.getOrderNumber()));
        if (ObjectUtils.isEmpty(houseOrder)) {
            return CommonResult.fail("该订单不存在");
        }
        // Only statuses 1 to 3 may check in, so a second check-in of an order already at status 4
        // is refused.
        if (!Arrays.asList("1", "2", "3").contains(houseOrder.getOrderStatus())) {
            return CommonResult.fail("该订单不可入住");
        }
        String orderNumber = houseOrder.getOrderNumber();
        // The order's stored room list takes precedence; the request's room is used only when the
        // order has none.
        String houseNumberIds = ObjectUtils.isNotEmpty(houseOrder.getHouseNumberId()) ? houseOrder.getHouseNumberId() : checkIdCardDto.getHouseNumberId();
        List<String> rooms = ObjectUtils.isEmpty(houseNumberIds) ? List.of() : Arrays.asList(houseNumberIds.split(","));
        List<HouseNumber> houseNumbers = rooms.isEmpty() ? List.of() : houseNumberService.listByIds(rooms);
        // Comparing sizes also rejects unknown or repeated ids: "7,7" gives two ids but one row.
        if (houseNumbers.isEmpty() || houseNumbers.size() != rooms.size()) {
            return CommonResult.fail("该房间不存在");
        }
        // Both key checks run before any row or lock is touched.
        if ("2".equals(checkIdCardDto.getLockStatus()) && ObjectUtils.isEmpty(checkIdCardDto.getCardNumber())) {
            return CommonResult.fail("请填写证件号码");
        }
        if ("3".equals(checkIdCardDto.getLockStatus()) && ObjectUtils.isEmpty(checkIdCardDto.getFingerprint())) {
            return CommonResult.fail("请录入指纹");
        }
        Date now = new Date();
        // Payment is recorded only for an order without a pay time; an order already paid keeps
        // its data, and the request's payPrice is ignored.
        if (ObjectUtils.isEmpty(houseOrder.getPayTime())) {
            if (ObjectUtils.isEmpty(checkIdCardDto.getPayPrice())) {
                return CommonResult.fail("该订单未支付");
            }
            houseOrder.setPayPrice(checkIdCardDto.getPayPrice());
            houseOrder.setPayType("现金");
            houseOrder.setPayTime(now);
        }
        List<HouseNumberState> states = new ArrayList<>();
        for (String houseNumberId : rooms) {
            // Takes this order's latest-starting row for the room, e.g. one written at booking;
            // last() appends raw SQL to the query.
            HouseNumberState state = houseNumberStateService.getOne(new LambdaQueryWrapper<HouseNumberState>()
                    .eq(HouseNumberState::getOrderNumber, orderNumber).eq(HouseNumberState::getHouseNumberId, houseNumberId)
                    .orderByDesc(HouseNumberState::getStartTime).last("LIMIT 1"));
            if (ObjectUtils.isEmpty(state)) {   // 订单尚未占用该房间
                state = new HouseNumberState();
                state.setHouseNumberId(houseNumberId);
                state.setOrderNumber(orderNumber);
                // reserveLeaveTime must be text in yyyy-MM-dd HH:mm:ss, else parsing throws.
                state.setEndTime(date(houseOrder.getReserveLeaveTime()));
            }
            // Overlap is checked from now on, and rows of this same order are ignored so that its
            // own booking does not block it. Every room is checked before any key is issued.
            if (houseNumberStateService.beBooked(houseNumberId, format(now), format(state.getEndTime())).stream()
                    .anyMatch(other -> !orderNumber.equals(other.getOrderNumber()))) {
                return CommonResult.fail("该房间该时段已被占用");
            }
            states.add(state);
        }
        List<Object> keys = new ArrayList<>();
        for (HouseNumberState state : states) {
            // Keys are issued before any occupancy or order change is saved. If one room fails,
            // every key on record for the order is deleted and the failure is returned; returning
            // a fail result commits normally, so the keys must be removed here.
            CommonResult key = issueKey(state.getHouseNumberId(), orderNumber, now, state.getEndTime(), checkIdCardDto);
            if (key.getCode() != 200) {
                removeKeys(orderNumber, null);
                return key;
            }
            // A room without a lock yields no data and adds nothing to the returned list.
            if (key.getData() != null) {
                keys.add(key.getData());
            }
        }
        for (HouseNumberState state : states) {
            // Status 2 marks the occupancy as checked in; its start moves to now even when it was
            // booked earlier.
            state.setStatus("2");
            state.setStartTime(now);
            houseNumberStateService.saveOrUpdate(state);
            power(state.getHouseNumberId(), true);
        }
        houseOrder.setHouseNumberId(houseNumberIds);
        // houseId comes from the first room, so a multi-room order records one house.
        houseOrder.setHouseId(houseNumbers.get(0).getHouseId());
        // The live name falls back from the request to the stored live name, then to the reserve
        // name.
        houseOrder.setLiveName(ObjectUtils.isNotEmpty(checkIdCardDto.getLiveName()) ? checkIdCardDto.getLiveName()
                : ObjectUtils.isNotEmpty(houseOrder.getLiveName()) ? houseOrder.getLiveName() : houseOrder.getReserveName());
        if (ObjectUtils.isNotEmpty(checkIdCardDto.getIdCard())) {
            houseOrder.setIdCard(checkIdCardDto.getIdCard());
        }
        // Only a positive day count overwrites liveDay, which is stored as text.
        if (checkIdCardDto.getLiveDay() > 0) {
            houseOrder.setLiveDay(checkIdCardDto.getLiveDay() + "");
        }
        houseOrder.setLiveTime(now);
        houseOrder.setOrderStatus("4");
        updateById(houseOrder);
        return CommonResult.ok(keys);
    }

    /**
     * 换房：订单的一个房间（initialHouseNumberId，不给为最近开始的占用的房间）及其占用移到新房间，新房间须在剩余时段内空闲，
     * 订单的房间列表中以新房间替换原房间。已入住的订单：原房间的占用到此刻为止，新房间从此刻起，
     * 删除原门锁上的钥匙、在新门锁上下发钥匙（作为 data 返回），电源随之切换。
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult roomChange(RoomChangeDto roomChangeDto) {
        HouseOrder houseOrder = getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, roomChangeDto.getOrderNumber()));
        if (ObjectUtils.isEmpty(houseOrder)) {
            return CommonResult.fail("该订单不存在");
        }
        // Unlike check-in, status 4 is accepted, and in that case keys and power move with the
        // room.
        if (!Arrays.asList("1", "2", "3", "4").contains(houseOrder.getOrderStatus())) {
            return CommonResult.fail("该订单不可换房");
        }
        String orderNumber = houseOrder.getOrderNumber();
        // The target room id is required; an empty one fails as an unknown room.
        String houseNumberId = roomChangeDto.getHouseNumberId();
        HouseNumber houseNumber = ObjectUtils.isEmpty(houseNumberId) ? null : houseNumberService.getById(houseNumberId);
        if (ObjectUtils.isEmpty(houseNumber)) {
            return CommonResult.fail("该房间不存在");
        }
        Date now = new Date();
        // The room filter applies only when initialHouseNumberId is given; rows already ended are
        // excluded by the end-time test.
        HouseNumberState state = houseNumberStateService.getOne(new LambdaQueryWrapper<HouseNumberState>()
                .eq(HouseNumberState::getOrderNumber, orderNumber).gt(HouseNumberState::getEndTime, now)
                .eq(ObjectUtils.isNotEmpty(roomChangeDto.getInitialHouseNumberId()), HouseNumberState::getHouseNumberId, roomChangeDto.getInitialHouseNumberId())
                .orderByDesc(HouseNumberState::getStartTime).last("LIMIT 1"));
        if (ObjectUtils.isEmpty(state)) {
            return CommonResult.fail("该订单没有可换的房间");
        }
        // Moving a room onto itself is refused before any conflict lookup.
        if (houseNumberId.equals(state.getHouseNumberId())) {
            return CommonResult.fail("请选择其他房间");
        }
        boolean living = "4".equals(houseOrder.getOrderStatus());
        // A checked-in order needs the new room only from now on; otherwise the whole booked span
        // must be free.
        Date start = living ? now : state.getStartTime();
        // Here any occupancy of the target counts, this order's own rows included, so a room the
        // order already holds cannot be chosen.
        if (ObjectUtils.isNotEmpty(houseNumberStateService.beBooked(houseNumberId, format(start), format(state.getEndTime())))) {
            return CommonResult.fail("该房间该时段已被占用");
        }
        // The key is issued before any row changes and with no request data, so issueKey issues a
        // password key; before check-in no key is issued.
        CommonResult key = living ? issueKey(houseNumberId, orderNumber, now, state.getEndTime(), null) : CommonResult.ok();
        if (key.getCode() != 200) {
            return key;
        }
        String initialHouseNumberId = state.getHouseNumberId();
        // For a checked-in order the row splits in two: the old room ends now and the new room
        // starts now with the same status and end. checkOut then bills each segment against its
        // own meter.
        if (living) {
            HouseNumberState moved = new HouseNumberState();
            moved.setHouseNumberId(houseNumberId);
            moved.setOrderNumber(orderNumber);
            moved.setStatus(state.getStatus());
            moved.setStartTime(now);
            moved.setEndTime(state.getEndTime());
            houseNumberStateService.save(moved);
            state.setEndTime(now);
            // Only keys of the old room are deleted.
            removeKeys(orderNumber, initialHouseNumberId);
            power(initialHouseNumberId, false);
            power(houseNumberId, true);
        } else {
            // Before check-in the same row is repointed to the new room, and neither keys nor
            // power are touched.
            state.setHouseNumberId(houseNumberId);
        }
        houseNumberStateService.updateById(state);
        // The order must already have a room list, since it is split directly.
        List<String> rooms = new ArrayList<>(Arrays.asList(houseOrder.getHouseNumberId().split(",")));
        // Only the moved room is replaced: "7,9" moving 9 to 12 gives "7,12".
        rooms.replaceAll(id -> id.equals(initialHouseNumberId) ? houseNumberId : id);
        houseOrder.setHouseNumberId(String.join(",", rooms));
        // houseId takes the new room's house, whichever room of the list moved.
        houseOrder.setHouseId(houseNumber.getHouseId());
        updateById(houseOrder);
        return CommonResult.ok(key.getData());
    }

    /**
     * 退房：订单每个房间的占用到此刻结束，按订单各段占用（多个房间、换房后为多段）从水电表平台取房间的水电费用与用量合计在订单上，
     * 删除订单的门锁钥匙，各房间断电，订单改为已退房并记下离店时间。
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult checkOut(CheckOutDto checkOutDto) {
        HouseOrder houseOrder = getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, checkOutDto.getOrderNumber()));
        if (ObjectUtils.isEmpty(houseOrder)) {
            return CommonResult.fail("该订单不存在");
        }
        // Only a checked-in order (status 4) can check out.
        if (!"4".equals(houseOrder.getOrderStatus())) {
            return CommonResult.fail("该订单未入住");
        }
        String orderNumber = houseOrder.getOrderNumber();
        Date now = new Date();
        List<HouseNumberState> states = houseNumberStateService.list(new LambdaQueryWrapper<HouseNumberState>()
                .eq(HouseNumberState::getOrderNumber, orderNumber).orderByAsc(HouseNumberState::getStartTime));
        // 订单各房间当前的占用是该房间最后开始的一段（换房前的各段已在换房时结束），到此刻结束，房间断电
        Map<String, HouseNumberState> current = new HashMap<>();
        // Rows are sorted ascending by start, so each put overwrites the earlier segment and the
        // map keeps the latest one per room.
        states.forEach(state -> current.put(state.getHouseNumberId(), state));
        for (String houseNumberId : houseOrder.getHouseNumberId().split(",")) {
            HouseNumberState state = current.get(houseNumberId);
            if (state != null) {
                state.setEndTime(now);
                houseNumberStateService.updateById(state);
            }
            // Every listed room is powered off, even one with no occupancy row.
            power(houseNumberId, false);
        }
        BigDecimal electricCost = BigDecimal.ZERO, electricConsume = BigDecimal.ZERO, waterCost = BigDecimal.ZERO, waterConsume = BigDecimal.ZERO;
        // Every segment is billed over its own start and end, including those ended at a room
        // change; e.g. a stay with one room change gives two segments and so two electricity
        // queries.
        for (HouseNumberState state : states) {
            HouseNumber houseNumber = houseNumberService.getById(state.getHouseNumberId());
            if (ObjectUtils.isEmpty(houseNumber)) {
                continue;
            }
            // A room without a bound meter, or with an unknown meter id, adds nothing; each query
            // returns zeros when the platform sends no records.
            ElectricEquipment electricEquipment = ObjectUtils.isEmpty(houseNumber.getElectricEquipmentId()) ? null : electricEquipmentService.getById(houseNumber.getElectricEquipmentId());
            if (ObjectUtils.isNotEmpty(electricEquipment)) {
                // Start and end go to the meter platform as yyyy-MM-dd HH:mm:ss text.
                JSONObject cost = electricEquipmentService.roomCostRecord(electricEquipment.getRoomId(), format(state.getStartTime()), format(state.getEndTime()));
                electricCost = electricCost.add(cost.getBigDecimal("cost"));
                electricConsume = electricConsume.add(cost.getBigDecimal("consume"));
            }
            WaterEquipment waterEquipment = ObjectUtils.isEmpty(houseNumber.getWaterEquipmentId()) ? null : waterEquipmentService.getById(houseNumber.getWaterEquipmentId());
            if (ObjectUtils.isNotEmpty(waterEquipment)) {
                JSONObject cost = waterEquipmentService.roomCostRecord(waterEquipment.getRoomId(), format(state.getStartTime()), format(state.getEndTime()));
                waterCost = waterCost.add(cost.getBigDecimal("cost"));
                waterConsume = waterConsume.add(cost.getBigDecimal("consume"));
            }
        }
        // Keys are removed only after billing; the order is then closed as status 8.
        removeKeys(orderNumber, null);
        houseOrder.setElectricCost(electricCost);
        houseOrder.setElectricConsume(electricConsume);
        houseOrder.setWaterCost(waterCost);
        houseOrder.setWaterConsume(waterConsume);
        houseOrder.setLeaveTime(now);
        houseOrder.setOrderStatus("8");
        updateById(houseOrder);
        return CommonResult.ok();
    }

    /**
     * 在房间的门锁（house_lock，luid 为 equipment_type）上为订单下发 [start, end] 有效的钥匙并保存为 Unlocking，
     * 作为 data 返回；房间未绑定门锁时不下发。钥匙按入住参数的 lockStatus：2 身份证（证件号码），3 指纹，其余为密码
     */
    private CommonResult issueKey(String houseNumberId, String orderNumber, Date start, Date end, CheckIdCardDto checkIdCardDto) {
        List<HouseLock> houseLocks = houseLockService.getHouseNumberId(houseNumberId);
        if (ObjectUtils.isEmpty(houseLocks)) {
            return CommonResult.ok();
        }
        // A null request, as from roomChange, falls through to a password key.
        String lockStatus = checkIdCardDto == null ? null : checkIdCardDto.getLockStatus();
        Unlocking unlocking;
        if ("2".equals(lockStatus)) {
            CardInfoDto cardInfoDto = new CardInfoDto();
            // Only the room's first lock gets a key, even when several are bound.
            cardInfoDto.setLuid(houseLocks.get(0).getEquipmentType());
            cardInfoDto.setCard(checkIdCardDto.getCardNumber());
            cardInfoDto.setCardType(1);
            // Validity bounds go to the lock client as epoch milliseconds in text.
            cardInfoDto.setStartTime(start.getTime() + "");
            cardInfoDto.setEndTime(end.getTime() + "");
            cardInfoDto.setHouseNumberId(houseNumberId);
            cardInfoDto.setOrderNumber(orderNumber);
            unlocking = passwordIssController.addCardInfo(cardInfoDto);
        } else if ("3".equals(lockStatus)) {
            FingerprintDataDto fingerprintDataDto = new FingerprintDataDto();
            fingerprintDataDto.setLuid(houseLocks.get(0).getEquipmentType());
            fingerprintDataDto.setFingerprintData(checkIdCardDto.getFingerprint());
            fingerprintDataDto.setStartTime(start.getTime() + "");
            fingerprintDataDto.setEndTime(end.getTime() + "");
            fingerprintDataDto.setHouseNumberId(houseNumberId);
            fingerprintDataDto.setOrderNumber(orderNumber);
            unlocking = passwordIssController.addFingerprintData(fingerprintDataDto);
        } else {
            PasswordDto passwordDto = new PasswordDto();
            passwordDto.setLuid(houseLocks.get(0).getEquipmentType());
            passwordDto.setStartTime(start.getTime() + "");
            passwordDto.setEndTime(end.getTime() + "");
            passwordDto.setHouseNumberId(houseNumberId);
            passwordDto.setOrderNumber(orderNumber);
            unlocking = passwordIssController.addPassword(passwordDto);
        }
        // An empty result is a failure, and nothing is saved.
        if (ObjectUtils.isEmpty(unlocking)) {
            return CommonResult.fail("门锁钥匙下发失败");
        }
        unlockingService.save(unlocking);
        return CommonResult.ok(unlocking);
    }

    /** 从门锁上删除订单的钥匙（houseNumberId 为空时为订单的全部钥匙）并删除其 Unlocking 记录 */
    private void removeKeys(String orderNumber, String houseNumberId) {
        LambdaQueryWrapper<Unlocking> wrapper = new LambdaQueryWrapper<Unlocking>().eq(Unlocking::getOrderNumber, orderNumber)
                .eq(ObjectUtils.isNotEmpty(houseNumberId), Unlocking::getHouseNumberId, houseNumberId);
        for (Unlocking unlocking : unlockingService.list(wrapper)) {
            // Each key is deleted on the lock first; the same wrapper then deletes the rows.
            passwordIssController.deleteLockUser(unlocking.getLuid(), unlocking.getLockUserId());
        }
        unlockingService.remove(wrapper);
    }

    /** 房间开电或断电（房间绑定的电表），并记下电源状态（1 通电，2 断电） */
    private void power(String houseNumberId, boolean open) {
        HouseNumber houseNumber = houseNumberService.getById(houseNumberId);
        // An unknown room is ignored without error.
        if (ObjectUtils.isEmpty(houseNumber)) {
            return;
        }
        // The meter command is sent only for a bound meter, and its result is not checked;
        // electricType is updated either way.
        if (ObjectUtils.isNotEmpty(houseNumber.getElectricEquipmentId())) {
            if (open) {
                electricEquipmentService.openMeterControl(houseNumber.getElectricEquipmentId());
            } else {
                electricEquipmentService.closeMeterControl(houseNumber.getElectricEquipmentId());
            }
        }
        houseNumber.setElectricType(open ? "1" : "2");
        houseNumberService.updateById(houseNumber);
    }

    /**
     * A new SimpleDateFormat is built per call, since instances are not thread-safe; it formats in
     * the system zone, and the result is the text that beBooked and the meter queries receive.
     */
    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss as local time in the system zone; other formats throw
     * DateTimeParseException.
     */
    private static Date date(String text) {
        return Date.from(LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * page is 1-based; all filters reach the mapper unchanged as strings.
     */
    @Override
    public PageUtils<HouseOrderPageListVo> pageList(int page, int size, String keyWord, String houseType, String orderStatus, String payPriceStartTime, String payPriceEndTime, String refundStartTime, String refundEndTime, String cancelStartTime, String cancelEndTime, String liveStartTime, String liveEndTime, String leaveStartTime, String leaveEndTime, String orderChannel, String houseId) {
        Page<HouseOrderPageListVo> pageVo = new Page<>(page, size);
        IPage<HouseOrderPageListVo> result = houseOrderMapper.pageList(pageVo, keyWord, houseType, orderStatus, payPriceStartTime, payPriceEndTime, refundStartTime, refundEndTime, cancelStartTime, cancelEndTime, liveStartTime, liveEndTime, leaveStartTime, leaveEndTime, orderChannel, houseId);
        return new PageUtils<HouseOrderPageListVo>(result);
    }

    /**
     * Same filters as pageList, returned without paging.
     */
    @Override
    public List<QueryExportVo> queryExport(String keyWord, String houseType, String orderStatus, String payPriceStartTime, String payPriceEndTime, String refundStartTime, String refundEndTime, String cancelStartTime, String cancelEndTime, String liveStartTime, String liveEndTime, String leaveStartTime, String leaveEndTime, String orderChannel, String houseId) {
        return houseOrderMapper.queryExport(keyWord, houseType, orderStatus, payPriceStartTime, payPriceEndTime, refundStartTime, refundEndTime, cancelStartTime, cancelEndTime, liveStartTime, liveEndTime, leaveStartTime, leaveEndTime, orderChannel, houseId);
    }

    /**
     * 取消订单：待支付的订单改为已取消；已支付的（有支付时间，或状态为已支付、待入住）改为退款中，等待退款。
     * 两者都记下取消时间，并删除该订单的房态，释放房间。
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult cancel(String orderNumber) {
        HouseOrder houseOrder = getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, orderNumber));
        if (ObjectUtils.isEmpty(houseOrder)) {
            return CommonResult.fail("订单不存在");
        }
        String orderStatus = houseOrder.getOrderStatus();
        // Only statuses 1 to 3 can be cancelled; a checked-in order (status 4) is refused.
        if (!"1".equals(orderStatus) && !"2".equals(orderStatus) && !"3".equals(orderStatus)) {
            return CommonResult.fail("该订单当前状态不能取消");
        }
        // Status 2 or 3 counts as paid even without a pay time, and status 1 with a pay time also
        // counts; either case gives status 6 rather than 9.
        boolean paid = houseOrder.getPayTime() != null || !"1".equals(orderStatus);
        houseOrder.setOrderStatus(paid ? "6" : "9");
        houseOrder.setCancelTime(new Date());
        updateById(houseOrder);
        // Every occupancy row of the order is deleted, which frees its rooms for later beBooked
        // checks; door keys and power are not touched.
        houseNumberStateService.remove(new LambdaQueryWrapper<HouseNumberState>().eq(HouseNumberState::getOrderNumber, orderNumber));
        return CommonResult.ok();
    }
}
