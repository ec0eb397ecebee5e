package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.HouseOrderAPI;
import com.template.common.utils.paramUtils;
import com.template.model.dto.CancelAppletDto;
import com.template.model.dto.CancelDto;
import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutAppletDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.EstablishOrderDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.dto.WxPayDto;
import com.template.model.pojo.House;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.HouseNumberState;
import com.template.model.pojo.HouseOrder;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.Users;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.HouseOrderVo;
import com.template.model.vo.OrderPageVo;
import com.template.services.HouseNumberService;
import com.template.services.HouseNumberStateService;
import com.template.services.HouseOrderService;
import com.template.services.HouseService;
import com.template.services.PermissionSettingService;
import com.template.services.UsersService;
import com.template.services.WxPayService;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HouseOrderController implements HouseOrderAPI {

    @Autowired
    HouseOrderService houseOrderService;
    @Autowired
    PermissionSettingService permissionSettingService;
    @Autowired
    WxPayService wxPayService;
    @Autowired
    HouseService houseService;
    @Autowired
    HouseNumberService houseNumberService;
    @Autowired
    HouseNumberStateService houseNumberStateService;
    @Autowired
    UsersService usersService;

    @Override
    public CommonResult getHouseOrderPrice(int days, String number, String timeStart, String timeEnd, String type) {
        return CommonResult.fail();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult establishOrder(EstablishOrderDto establishOrderDto) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime liveTime;
        LocalDateTime leaveTime;
        try {
            liveTime = LocalDateTime.parse(establishOrderDto.getLiveTime(), formatter);
            leaveTime = LocalDateTime.parse(establishOrderDto.getLeaveTime(), formatter);
        } catch (RuntimeException e) {
            return CommonResult.fail("参数异常");
        }
        int count = establishOrderDto.getHouseOrderNumber() == null ? 1 : establishOrderDto.getHouseOrderNumber();
        if (ObjectUtils.isEmpty(establishOrderDto.getOpenId()) || !leaveTime.isAfter(liveTime) || count < 1) {
            return CommonResult.fail("参数异常");
        }
        House house = houseService.getById(establishOrderDto.getHouseId());
        if (house == null) {
            return CommonResult.fail("该房型不存在");
        }
        // 下单人是手机号登记在用户表中的住户；订单记下单用户的 openId，小程序以它查自己的订单
        Users users = usersService.getOne(new LambdaQueryWrapper<Users>().eq(Users::getPhone, establishOrderDto.getPhone()), false);
        if (users == null) {
            return CommonResult.fail("该用户不存在");
        }
        // 该房型可用的房间中，与所订时段没有占用的
        List<String> rooms = houseNumberService.list(new LambdaQueryWrapper<HouseNumber>()
                .eq(HouseNumber::getHouseId, establishOrderDto.getHouseId()).eq(HouseNumber::getHouseStatus, 1))
                .stream().map(houseNumber -> houseNumber.getId() + "").collect(Collectors.toList());
        Set<String> booked = houseNumberStateService.beBooked(String.join(",", rooms), establishOrderDto.getLiveTime(), establishOrderDto.getLeaveTime())
                .stream().map(HouseNumberState::getHouseNumberId).collect(Collectors.toSet());
        List<String> free = rooms.stream().filter(id -> !booked.contains(id)).limit(count).collect(Collectors.toList());
        if (free.size() < count) {
            return CommonResult.fail("该时段房间不足");
        }
        HouseOrder houseOrder = new HouseOrder();
        houseOrder.setOrderNumber("WX" + DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS").format(LocalDateTime.now()) + (int) (Math.random() * 9000 + 1000));
        houseOrder.setOrderStatus("1");
        houseOrder.setOrderChannel("1");
        houseOrder.setHouseId(establishOrderDto.getHouseId());
        houseOrder.setHouseNumberId(String.join(",", free));
        houseOrder.setType(house.getRoomType() + "");
        houseOrder.setReserveUserId(users.getId() + "");
        houseOrder.setReserveName(users.getUserName());
        houseOrder.setReservePhone(users.getPhone());
        houseOrder.setCardNumber(users.getCardNumber());
        houseOrder.setOpenId(establishOrderDto.getOpenId());
        houseOrder.setLiveUsersId(users.getId() + "");
        houseOrder.setLiveName(establishOrderDto.getName());
        houseOrder.setIdCard(establishOrderDto.getIdCard());
        houseOrder.setReserveLiveTime(establishOrderDto.getLiveTime());
        houseOrder.setReserveLeaveTime(establishOrderDto.getLeaveTime());
        houseOrder.setLiveDay(ChronoUnit.DAYS.between(liveTime.toLocalDate(), leaveTime.toLocalDate()) + "");
        houseOrder.setHouseOrderNumber(count);
        houseOrder.setPrice(house.getRoomPrice());
        houseOrder.setPayPrice(houseOrderService.getHouseOrderPrice(count, users.getId() + "", establishOrderDto.getHouseId(),
                establishOrderDto.getLiveTime(), establishOrderDto.getLeaveTime()));
        houseOrder.setRemark(establishOrderDto.getRemark());
        houseOrderService.save(houseOrder);
        List<HouseNumberState> states = new ArrayList<>();
        for (String houseNumberId : free) {
            HouseNumberState houseNumberState = new HouseNumberState();
            houseNumberState.setHouseNumberId(houseNumberId);
            houseNumberState.setOrderNumber(houseOrder.getOrderNumber());
            houseNumberState.setStatus("1");
            houseNumberState.setStartTime(Date.from(liveTime.atZone(ZoneId.systemDefault()).toInstant()));
            houseNumberState.setEndTime(Date.from(leaveTime.atZone(ZoneId.systemDefault()).toInstant()));
            states.add(houseNumberState);
        }
        houseNumberStateService.saveBatch(states);
        return CommonResult.ok(houseOrder);
    }

    @Override
    public CommonResult payOrder(String orderNumber, String openId) {
        return wxPayService.pay(houseOrderService.getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, orderNumber), false), openId, null);
    }

    @Override
    public CommonResult checkIn(String orderNumber, String doorLock) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult pageList(int pageNum, int pageSize, int houseId, String orderNumber, String state, String userName, String phone, String ra, String houseName, String roomNo, String timeStart, String timeEnd, String channel, String types, String status, String source) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult cancel(CancelDto cancelDto) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult particulars(String orderNumber, int pageNum) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult checkIdCard(CheckIdCardDto checkIdCardDto) {
        PermissionSetting permissionSetting = ObjectUtils.isEmpty(checkIdCardDto.getAdminId()) ? null : permissionSettingService.getById(checkIdCardDto.getAdminId());
        if (ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String houseOrderManagement = permissionSetting.getHouseOrderManagement();
        if (!"0".equals(houseOrderManagement) && (houseOrderManagement == null || !Arrays.asList(houseOrderManagement.split(",")).contains("3")))    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        return houseOrderService.checkIdCard(checkIdCardDto);
    }

    @Override
    public CommonResult checkOut(CheckOutDto checkOutDto) {
        PermissionSetting permissionSetting = ObjectUtils.isEmpty(checkOutDto.getAdminId()) ? null : permissionSettingService.getById(checkOutDto.getAdminId());
        if (ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String houseOrderManagement = permissionSetting.getHouseOrderManagement();
        if (!"0".equals(houseOrderManagement) && (houseOrderManagement == null || !Arrays.asList(houseOrderManagement.split(",")).contains("5")))    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        return houseOrderService.checkOut(checkOutDto);
    }

    @Override
    public CommonResult refund() {
        return wxPayService.refund();
    }

    @Override
    public CommonResult roomChange(RoomChangeDto roomChangeDto) {
        PermissionSetting permissionSetting = ObjectUtils.isEmpty(roomChangeDto.getAdminId()) ? null : permissionSettingService.getById(roomChangeDto.getAdminId());
        if (ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String houseOrderManagement = permissionSetting.getHouseOrderManagement();
        if (!"0".equals(houseOrderManagement) && (houseOrderManagement == null || !Arrays.asList(houseOrderManagement.split(",")).contains("8")))    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        return houseOrderService.roomChange(roomChangeDto);
    }

    @Override
    public CommonResult queryExport(HttpServletResponse response, int pageNum, String orderNumber, String state, String userName, String phone, String ra, String houseName, String roomNo, String timeStart, String timeEnd, String channel, String types, String status, String source) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult reportStatistics(String timeStart, String timeEnd, String number, String type, String channel, int houseId, int pageNum) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult orderPage(String openId, int pageNum, int pageSize, String state) {
        IPage<OrderPageVo> page = houseOrderService.page(new Page<>(pageNum, pageSize), new LambdaQueryWrapper<HouseOrder>()
                .eq(HouseOrder::getOpenId, openId).eq(ObjectUtils.isNotEmpty(state), HouseOrder::getOrderStatus, state)
                .orderByDesc(HouseOrder::getId)).convert(houseOrder -> {
                    OrderPageVo orderPageVo = new OrderPageVo();
                    BeanUtils.copyProperties(houseOrder, orderPageVo);
                    return orderPageVo;
                });
        return CommonResult.ok(new PageUtils<>(page));
    }

    @Override
    public CommonResult getHouseOrder(String id) {
        HouseOrder houseOrder = houseOrderService.getById(id);
        if (houseOrder == null) {
            return CommonResult.fail("订单不存在");
        }
        HouseOrderVo houseOrderVo = new HouseOrderVo();
        houseOrderVo.setHouseOrder(houseOrder);
        houseOrderVo.setHouse(houseService.getById(houseOrder.getHouseId()));
        return CommonResult.ok(houseOrderVo);
    }

    @Override
    public CommonResult pay(WxPayDto wxPayDto, BindingResult bindingResult, HttpServletRequest request) throws Exception {
        if (bindingResult.hasErrors()) {
            return CommonResult.fail(paramUtils.getParamError(bindingResult));
        }
        return wxPayService.pay(houseOrderService.getById(wxPayDto.getHouseOrderId()), wxPayDto.getUsersId(), wxPayDto.getTotalPrice());
    }

    @Override
    public void returnPay(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(wxPayService.returnPay(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
    }

    @Override
    public CommonResult checkOutApplet(CheckOutAppletDto checkOutAppletDto) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult cancelApplet(CancelAppletDto cancelAppletDto) {
        return CommonResult.fail();
    }

    @Override
    public void returnRefund(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(wxPayService.returnRefund(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
    }
}
