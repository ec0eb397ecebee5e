package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.common.utils.DateUtil;
import com.template.mapper.HouseOrderMapper;
import com.template.model.pojo.ClassSchedule;
import com.template.model.pojo.House;
import com.template.model.pojo.HouseNumberState;
import com.template.model.pojo.HouseOrder;
import com.template.model.pojo.HousePrice;
import com.template.model.pojo.Users;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.HouseOrderPageListVo;
import com.template.model.vo.PriceVo;
import com.template.model.vo.QueryExportVo;
import com.template.services.ClassScheduleService;
import com.template.services.HouseNumberStateService;
import com.template.services.HouseOrderService;
import com.template.services.HousePriceService;
import com.template.services.HouseService;
import com.template.services.UsersService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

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
    HouseNumberStateService houseNumberStateService;

    /**
     * Price for houseOrderNumber rooms. liveTime and leaveTime must be "yyyy-MM-dd HH:mm:ss", or
     * parsing throws DateTimeParseException. Room type 2 is charged once, at the rate in force at
     * check-in. Other types are charged per night, and the sum is multiplied by the room count.
     */
    @Override
    public BigDecimal getHouseOrderPrice(int houseOrderNumber, String userId, String houseId, String liveTime, String leaveTime) {
        House house = houseService.getById(houseId);
        BigDecimal roomPrice = house.getRoomPrice();
        DateTimeFormatter dateTimeFormatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        DateTimeFormatter dateTimeFormatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Nightly pricing uses dates only. Day 1 at 22:00 to day 3 at 08:00 counts as 2 nights.
        LocalDate liveDate = LocalDateTime.parse(liveTime, dateTimeFormatter1).toLocalDate();
        LocalDate leaveDate = LocalDateTime.parse(leaveTime, dateTimeFormatter1).toLocalDate();
        LocalDateTime liveTimeDate = LocalDateTime.parse(liveTime, dateTimeFormatter1);
        LocalDateTime leaveTimeDate = LocalDateTime.parse(leaveTime, dateTimeFormatter1);
        List<HousePrice> housePrices = housePriceService.housePrice(liveTimeDate, leaveTimeDate, houseId);
        Integer roomType = house.getRoomType();
        //    计算几种房间
        if (roomType.intValue() == 2) {
            Duration duration = Duration.between(liveTimeDate, leaveTimeDate);
            long dayCount = duration.toHours();
            if (ObjectUtils.isNotEmpty(housePrices)) {
                for (HousePrice housePrice : housePrices) {
                    String setDate = housePrice.getSetDate();
                    //     拆分
                    String[] split = setDate.split(",");
                    Date startDate = DateUtil.parseDateOnly(split[0]);//要判断的开始时间
                    Date endDate = DateUtil.parseDateOnly(split[1]);//要判断的结束时间
                    Date date1 = Date.from(liveTimeDate.atZone(ZoneId.systemDefault()).toInstant());
                    // assert runs only when the JVM has -ea. Otherwise a null startDate is passed
                    // on to isEffectiveDate.
                    assert startDate != null;
                    boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                    // The first range containing the check-in time wins. Range order is whatever
                    // housePrice returns.
                    if (effectiveDate) {
                        BigDecimal price = housePrice.getPrice();
                        // A range price of 300 for 2 rooms gives 600.
                        BigDecimal totalPrice = price.multiply(new BigDecimal(houseOrderNumber));
                        return totalPrice;
                    }
                }
            }
            // With no range covering check-in, the base roomPrice applies, e.g. 200 for 3 rooms
            // gives 600.
            BigDecimal totalPrice = roomPrice.multiply(new BigDecimal(houseOrderNumber));
            return totalPrice;
        }
        //        计算出要展示几天
        //        相差天数
        long daysBetween = liveDate.until(leaveDate, ChronoUnit.DAYS);
        Users users = usersService.getById(userId);
        LambdaQueryWrapper<ClassSchedule> wrapperCS = new LambdaQueryWrapper<>();
        // Timetable entries are matched by the user's card number against Jsgh, limited to the
        // stay's dates.
        wrapperCS.eq(ClassSchedule::getJsgh,users.getCardNumber())
                .between(ClassSchedule::getDateTime, liveDate, leaveDate);
        List<ClassSchedule> scheduleList = classScheduleService.list(wrapperCS);
        BigDecimal totalPrice =new BigDecimal(0);
        for (int i = 0; i < daysBetween; i++) {
            LocalDate localDate1=liveDate.plusDays(i);
            // A night on one of the guest's class days is not charged. Timetable dates must be
            // "yyyy-MM-dd", or parsing throws DateTimeParseException.
            if (scheduleList.stream().noneMatch(classSchedule -> localDate1.equals(LocalDate.parse(classSchedule.getDateTime(), dateTimeFormatter2)))){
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
                        // Each night is tested at local midnight in the server's default
                        // zone. Room type 2 instead tests the exact check-in time.
                        Date date1 = Date.from(localDate1.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
                        assert startDate != null;
                        boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                        if (effectiveDate) {
                            BigDecimal price = housePrice.getPrice();
                            nightPrice=price;
                        }
                    }
                    totalPrice=totalPrice.add(nightPrice);
                }else {
                    // With no price ranges, each night costs roomPrice, e.g. 3 nights at 200 give 600.
                    totalPrice=totalPrice.add(roomPrice);
                }
            }
        }
        // The per-room sum is multiplied by the room count only at the end.
        return totalPrice.multiply(new BigDecimal(houseOrderNumber));
    }

    /**
     * Same pricing rules as getHouseOrderPrice for a single room. The card number is given
     * directly, with no user lookup. Returns the total and a per-night price.
     */
    @Override
    public PriceVo reservePrice(String houseId, String cardNumber, String liveTime, String leaveTime) {
        PriceVo priceVo = new PriceVo();
        House house = houseService.getById(houseId);
        BigDecimal roomPrice = house.getRoomPrice();
        DateTimeFormatter dateTimeFormatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        DateTimeFormatter dateTimeFormatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDateTime liveTimeDate = LocalDateTime.parse(liveTime, dateTimeFormatter1);
        LocalDateTime leaveTimeDate = LocalDateTime.parse(leaveTime, dateTimeFormatter1);
        List<HousePrice> housePrices = housePriceService.housePrice(liveTimeDate, leaveTimeDate, houseId);
        Integer roomType = house.getRoomType();
        //    计算几种房间
        if (roomType.intValue() == 2) {
            Duration duration = Duration.between(liveTimeDate, leaveTimeDate);
            long dayCount = duration.toHours();
            if (ObjectUtils.isNotEmpty(housePrices)) {
                for (HousePrice housePrice : housePrices) {
                    String setDate = housePrice.getSetDate();
                    //     拆分
                    String[] split = setDate.split(",");
                    Date startDate = DateUtil.parseDateOnly(split[0]);//要判断的开始时间
                    Date endDate = DateUtil.parseDateOnly(split[1]);//要判断的结束时间
                    Date date1 = Date.from(liveTimeDate.atZone(ZoneId.systemDefault()).toInstant());
                    assert startDate != null;
                    boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                    if (effectiveDate) {
                        BigDecimal price = housePrice.getPrice();
                        // Room type 2 is a single charge, so total and unit price are the same
                        // value.
                        BigDecimal totalPrice = price;
                        priceVo.setTotalPrice(totalPrice);
                        priceVo.setPrice(price);
                        return priceVo;
                    }
                }
            }
            BigDecimal totalPrice = roomPrice;
            priceVo.setTotalPrice(totalPrice);
            priceVo.setPrice(roomPrice);
            return priceVo;
        }
        //        计算出要展示几天
        LocalDate liveDate = LocalDateTime.parse(liveTime, dateTimeFormatter1).toLocalDate();
        LocalDate leaveDate = LocalDateTime.parse(leaveTime, dateTimeFormatter1).toLocalDate();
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
            if (scheduleList.stream().noneMatch(classSchedule -> localDate1.equals(LocalDate.parse(classSchedule.getDateTime(), dateTimeFormatter2)))){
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
                            BigDecimal price = housePrice.getPrice();
                            nightPrice=price;
                        }
                    }
                    totalPrice=totalPrice.add(nightPrice);
                }else {
                    totalPrice=totalPrice.add(roomPrice);
                }
            }
        }
        priceVo.setTotalPrice(totalPrice);
        // Rounded to 2 decimals, half up: 1000 over 3 nights gives 333.33. A same-day stay makes
        // daysBetween 0, and this division throws ArithmeticException.
        BigDecimal price =totalPrice.divide(new BigDecimal(daysBetween),2, RoundingMode.HALF_UP);
        priceVo.setPrice(price);
        return priceVo;
    }

    /**
     * All filter strings go to the mapper unchanged. How empty or null filters are treated is
     * decided by the mapper query.
     */
    @Override
    public PageUtils<HouseOrderPageListVo> pageList(int page, int size, String keyWord, String houseType, String orderStatus, String payPriceStartTime, String payPriceEndTime, String refundStartTime, String refundEndTime, String cancelStartTime, String cancelEndTime, String liveStartTime, String liveEndTime, String leaveStartTime, String leaveEndTime, String orderChannel, String houseId) {
        Page<HouseOrderPageListVo> pageVo = new Page<>(page, size);
        IPage<HouseOrderPageListVo> result = houseOrderMapper.pageList(pageVo, keyWord, houseType, orderStatus, payPriceStartTime, payPriceEndTime, refundStartTime, refundEndTime, cancelStartTime, cancelEndTime, liveStartTime, liveEndTime, leaveStartTime, leaveEndTime, orderChannel, houseId);
        return new PageUtils<HouseOrderPageListVo>(result);
    }

    /**
     * Uses the same filters as pageList without paging, so every matching row is returned for
     * export.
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
        if (!"1".equals(orderStatus) && !"2".equals(orderStatus) && !"3".equals(orderStatus)) {
            return CommonResult.fail("该订单当前状态不能取消");
        }
        boolean paid = houseOrder.getPayTime() != null || !"1".equals(orderStatus);
        houseOrder.setOrderStatus(paid ? "6" : "9");
        houseOrder.setCancelTime(new Date());
        updateById(houseOrder);
        houseNumberStateService.remove(new LambdaQueryWrapper<HouseNumberState>().eq(HouseNumberState::getOrderNumber, orderNumber));
        return CommonResult.ok();
    }
}
