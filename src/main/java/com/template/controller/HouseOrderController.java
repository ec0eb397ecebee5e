/*
 * Handles room orders end to end: price quotes, booking, payment, check-in, room change,
 * check-out, cancellation, paged listing, Excel export and payment-time statistics. Booking parses
 * the stay window, picks active rooms of the chosen type that are not occupied in that window, and
 * saves the order together with one occupancy row per room. Admin actions first pass refuse with
 * an action code and then delegate to HouseOrderService. Mini-program actions instead require the
 * caller's openId or user id to match the order. Listing and export share the 14-slot filter array
 * that filters builds, and WxPayService handles payments, refunds and their XML callbacks.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.HouseOrderAPI;
import com.template.common.utils.ExcelUtils;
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
import com.template.model.vo.HouseOrderPageListVo;
import com.template.model.vo.HouseOrderVo;
import com.template.model.vo.OrderPageVo;
import com.template.model.vo.QueryExportVo;
import com.template.services.HouseNumberService;
import com.template.services.HouseNumberStateService;
import com.template.services.HouseOrderService;
import com.template.services.HouseService;
import com.template.services.PermissionSettingService;
import com.template.services.UsersService;
import com.template.services.WxPayService;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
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

    /**
     * Rejects a non-positive room count, blank arguments, or a room type or user that does not
     * exist before asking the service for a price. A DateTimeParseException thrown while pricing
     * is reported as a time format error rather than propagating.
     */
    @Override
    public CommonResult getHouseOrderPrice(int days, String number, String timeStart, String timeEnd, String type) {
        // days 为订房数量（间数），number 为用户id（用其工号查课表），type 为房型id
        if (days <= 0 || ObjectUtils.isEmpty(number) || ObjectUtils.isEmpty(type) || ObjectUtils.isEmpty(timeStart) || ObjectUtils.isEmpty(timeEnd)) {
            return CommonResult.fail("参数异常");
        }
        if (ObjectUtils.isEmpty(houseService.getById(type)) || ObjectUtils.isEmpty(usersService.getById(number))) {
            return CommonResult.fail("房型或用户不存在");
        }
        try {
            return CommonResult.ok(houseOrderService.getHouseOrderPrice(days, number, type, timeStart, timeEnd));
        } catch (DateTimeParseException e) {
            return CommonResult.fail("时间格式错误");
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult establishOrder(EstablishOrderDto establishOrderDto) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime liveTime;
        LocalDateTime leaveTime;
        try {
            // Both times must match the pattern above exactly, including seconds.
            liveTime = LocalDateTime.parse(establishOrderDto.getLiveTime(), formatter);
            leaveTime = LocalDateTime.parse(establishOrderDto.getLeaveTime(), formatter);
        } catch (RuntimeException e) {
            return CommonResult.fail("参数异常");
        }
        // A missing room count means a single room.
        int count = establishOrderDto.getHouseOrderNumber() == null ? 1 : establishOrderDto.getHouseOrderNumber();
        // The leave time must be strictly later than the live time, so an equal pair is rejected.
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
        // The candidate ids go to beBooked as one comma-joined string with the raw time strings,
        // and the room ids of the returned states form the occupied set.
        Set<String> booked = houseNumberStateService.beBooked(String.join(",", rooms), establishOrderDto.getLiveTime(), establishOrderDto.getLeaveTime())
                .stream().map(HouseNumberState::getHouseNumberId).collect(Collectors.toSet());
        // Free rooms are taken in list order up to count. For example, rooms [3, 5, 8] with 5
        // booked and count 2 give [3, 8].
        List<String> free = rooms.stream().filter(id -> !booked.contains(id)).limit(count).collect(Collectors.toList());
        // A shortfall fails before anything is written, so no partial booking is saved.
        if (free.size() < count) {
            return CommonResult.fail("该时段房间不足");
        }
        HouseOrder houseOrder = new HouseOrder();
        // The order number is "WX", then the current time to the millisecond as 17 digits, then a
        // random number from 1000 to 9999.
        houseOrder.setOrderNumber("WX" + DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS").format(LocalDateTime.now()) + (int) (Math.random() * 9000 + 1000));
        houseOrder.setOrderStatus("1");
        houseOrder.setOrderChannel("1");
        houseOrder.setHouseId(establishOrderDto.getHouseId());
        // All assigned rooms are stored in one field, comma-joined, for example "3,8".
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
        // Days are counted between calendar dates only, so an afternoon arrival and a noon
        // departure on the next day give 1.
        houseOrder.setLiveDay(ChronoUnit.DAYS.between(liveTime.toLocalDate(), leaveTime.toLocalDate()) + "");
        houseOrder.setHouseOrderNumber(count);
        houseOrder.setPrice(house.getRoomPrice());
        // The amount to pay is recomputed on the server from count, user, room type and times. It
        // is not taken from the request.
        houseOrder.setPayPrice(houseOrderService.getHouseOrderPrice(count, users.getId() + "", establishOrderDto.getHouseId(),
                establishOrderDto.getLiveTime(), establishOrderDto.getLeaveTime()));
        houseOrder.setRemark(establishOrderDto.getRemark());
        houseOrderService.save(houseOrder);
        List<HouseNumberState> states = new ArrayList<>();
        // Each assigned room gets its own occupancy row covering the booked window and tied to the
        // order number. Later beBooked checks see these rows as occupied.
        for (String houseNumberId : free) {
            HouseNumberState houseNumberState = new HouseNumberState();
            houseNumberState.setHouseNumberId(houseNumberId);
            houseNumberState.setOrderNumber(houseOrder.getOrderNumber());
            houseNumberState.setStatus("1");
            // The LocalDateTime values are converted to Date through the JVM's default time zone.
            houseNumberState.setStartTime(Date.from(liveTime.atZone(ZoneId.systemDefault()).toInstant()));
            houseNumberState.setEndTime(Date.from(leaveTime.atZone(ZoneId.systemDefault()).toInstant()));
            states.add(houseNumberState);
        }
        houseNumberStateService.saveBatch(states);
        return CommonResult.ok(houseOrder);
    }

    @Override
    public CommonResult payOrder(String orderNumber, String openId) {
        // Looks up the order by number, returning null if none is found, and hands it to
        // wxPayService with the caller's openId and no amount.
        return wxPayService.pay(houseOrderService.getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, orderNumber), false), openId, null);
    }

    @Override
    public CommonResult checkIn(String orderNumber, String doorLock) {
        HouseOrder houseOrder = houseOrderService.getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, orderNumber), false);
        if (houseOrder == null) {
            return CommonResult.fail("订单不存在");
        }
        // 与后台入住同一逻辑；不带付款金额，未支付的订单不能在手机上入住
        CheckIdCardDto checkIdCardDto = new CheckIdCardDto();
        checkIdCardDto.setOrderNumber(orderNumber);
        checkIdCardDto.setHouseId(houseOrder.getHouseId());
        checkIdCardDto.setHouseNumberId(houseOrder.getHouseNumberId());
        checkIdCardDto.setLiveName(houseOrder.getLiveName());
        checkIdCardDto.setPhone(houseOrder.getReservePhone());
        checkIdCardDto.setIdCard(houseOrder.getIdCard());
        checkIdCardDto.setCardNumber(houseOrder.getCardNumber());
        checkIdCardDto.setLiveTime(houseOrder.getReserveLiveTime());
        checkIdCardDto.setLeaveTime(houseOrder.getReserveLeaveTime());
        checkIdCardDto.setLockStatus(doorLock);
        // Goes straight to the service without the refuse permission check used by the admin
        // check-in below.
        return houseOrderService.checkIdCard(checkIdCardDto);
    }

    @Override
    public CommonResult pageList(int pageNum, int pageSize, int houseId, String orderNumber, String state, String userName, String phone, String ra, String houseName, String roomNo, String timeStart, String timeEnd, String channel, String types, String status, String source) {
        String[] f = filters(orderNumber, state, userName, phone, ra, houseName, roomNo, timeStart, timeEnd, channel, types, status, source);
        // Non-positive paging values fall back to page 1 with 10 rows.
        if (pageNum <= 0) {
            pageNum = 1;
        }
        if (pageSize <= 0) {
            pageSize = 10;
        }
        // houseId 大于 0 时只列该房型的订单
        PageUtils<HouseOrderPageListVo> page = houseOrderService.pageList(pageNum, pageSize, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], houseId > 0 ? String.valueOf(houseId) : null);
        return CommonResult.ok(page);
    }

    @Override
    public CommonResult cancel(CancelDto cancelDto) {
        // Each admin action checks its own code with refuse: 1 cancel, 3 check in, 5 check out, 8
        // room change.
        CommonResult refused = refuse(cancelDto.getAdminId(), "1");
        // A null result from refuse means the account may perform the action.
        return refused != null ? refused : houseOrderService.cancel(cancelDto.getOrderNumber());
    }

    @Override
    public CommonResult particulars(String orderNumber, int pageNum) {
        // The order is found by order number, and the reply pairs it with its room type.
        return orderWithHouse(houseOrderService.getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, orderNumber)));
    }

    @Override
    public CommonResult checkIdCard(CheckIdCardDto checkIdCardDto) {
        CommonResult refused = refuse(checkIdCardDto.getAdminId(), "3");
        return refused != null ? refused : houseOrderService.checkIdCard(checkIdCardDto);
    }

    @Override
    public CommonResult checkOut(CheckOutDto checkOutDto) {
        CommonResult refused = refuse(checkOutDto.getAdminId(), "5");
        return refused != null ? refused : houseOrderService.checkOut(checkOutDto);
    }

    @Override
    public CommonResult refund() {
        return wxPayService.refund();
    }

    @Override
    public CommonResult roomChange(RoomChangeDto roomChangeDto) {
        CommonResult refused = refuse(roomChangeDto.getAdminId(), "8");
        return refused != null ? refused : houseOrderService.roomChange(roomChangeDto);
    }

    /**
     * Exports every matching order with the same filters as pageList, with no paging and no
     * room-type restriction.
     */
    @Override
    public CommonResult queryExport(HttpServletResponse response, int pageNum, String orderNumber, String state, String userName, String phone, String ra, String houseName, String roomNo, String timeStart, String timeEnd, String channel, String types, String status, String source) {
        String[] f = filters(orderNumber, state, userName, phone, ra, houseName, roomNo, timeStart, timeEnd, channel, types, status, source);
        List<QueryExportVo> vos = houseOrderService.queryExport(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], null);
        // Status codes "1" to "9" map to this array by index, so "4" becomes states[3].
        String[] states = {"待支付", "已支付", "待入住", "已入住", "待结账", "退款中", "已退款", "已退房", "已取消"};
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet("订单表");
        //创建表头行
        String[] headers = {"订单编号", "入住时间", "退房时间", "预订人", "入住人", "联系电话", "房型名称", "房间号", "订单总价", "支付方式", "订单渠道", "订单状态", "支付时间", "退款时间", "取消时间"};
        // Row 0 holds the headers, so data rows are written from row 1.
        Row headerRow = sheet.createRow(0);
        for (int i = 0; i < headers.length; i++) {
            headerRow.createCell(i).setCellValue(headers[i]);
        }
        //填充数据，每个订单一行
        for (int i = 0; i < vos.size(); i++) {
            QueryExportVo vo = vos.get(i);
            String orderStart = vo.getOrderStart();
            String channelType = vo.getOrderChannelType();
            // The fifteen values line up one-to-one with the fifteen headers.
            String[] values = {vo.getOrderNumber(), vo.getLiveTime(), vo.getLeaveTime(), vo.getReserveName(), vo.getLiveName(), vo.getPhone(),
                    vo.getHouseName(), vo.getHouseNumber(), vo.getOrderPrice() == null ? null : vo.getOrderPrice().toPlainString(), vo.getPayType(),
                    "1".equals(channelType) ? "线上" : "2".equals(channelType) ? "线下" : channelType,
                    orderStart != null && orderStart.matches("[1-9]") ? states[Integer.parseInt(orderStart) - 1] : orderStart,
                    vo.getPayTime(), vo.getRefundTime(), vo.getCancelTime()};
            Row dataRow = sheet.createRow(i + 1);
            for (int j = 0; j < values.length; j++) {
                dataRow.createCell(j).setCellValue(values[j]);
            }
        }
        // The workbook is written into the servlet response as a file download named 订单表.xlsx.
        ExcelUtils.excelDownload(workbook, "订单表.xlsx", response);
        // 表格已写入响应，不再返回其他内容
        return null;
    }

    @Override
    public CommonResult reportStatistics(String timeStart, String timeEnd, String number, String type, String channel, int houseId, int pageNum) {
        // timeStart、timeEnd 为支付时间段；number 为关键字（订单编号、姓名、电话、房号、房型名称），type 为房间类型，channel 为订单渠道，houseId 大于 0 时为房型id
        if (pageNum <= 0) {
            pageNum = 1;
        }
        // 0 or a negative houseId means no room-type restriction.
        String house = houseId > 0 ? String.valueOf(houseId) : null;
        // Uses a fixed page size of 10. timeStart and timeEnd fill the pay-time slots, the same
        // slots filters uses when ra is "1".
        PageUtils<HouseOrderPageListVo> page = houseOrderService.pageList(pageNum, 10, number, type, null, timeStart, timeEnd, null, null, null, null, null, null, null, null, channel, house);
        // Runs the same filters without paging, so the money totals cover every matching order,
        // not just the current page.
        List<QueryExportVo> vos = houseOrderService.queryExport(number, type, null, timeStart, timeEnd, null, null, null, null, null, null, null, null, channel, house);
        // 金额：已支付订单的付款合计，及其中已退款的合计
        BigDecimal payPrice = vos.stream().filter(vo -> vo.getPayTime() != null && vo.getOrderPrice() != null).map(QueryExportVo::getOrderPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        // An order with both a pay time and a refund time counts in both sums. For example, paid
        // orders of 100 and 50 with the 50 refunded give payPrice 150 and refundPrice 50.
        BigDecimal refundPrice = vos.stream().filter(vo -> vo.getRefundTime() != null && vo.getOrderPrice() != null).map(QueryExportVo::getOrderPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        HashMap<String, Object> map = new HashMap<>();
        // count is the total number of matching rows across all pages.
        map.put("count", page.getTotal());
        map.put("payPrice", payPrice);
        map.put("refundPrice", refundPrice);
        map.put("page", page);
        return CommonResult.ok(map);
    }

    @Override
    public CommonResult orderPage(String openId, int pageNum, int pageSize, String state) {
        // Lists only the orders saved with this openId, newest id first. The status filter applies
        // only when state is non-empty.
        IPage<OrderPageVo> page = houseOrderService.page(new Page<>(pageNum, pageSize), new LambdaQueryWrapper<HouseOrder>()
                .eq(HouseOrder::getOpenId, openId).eq(ObjectUtils.isNotEmpty(state), HouseOrder::getOrderStatus, state)
                .orderByDesc(HouseOrder::getId)).convert(houseOrder -> {
                    OrderPageVo orderPageVo = new OrderPageVo();
                    // Properties are copied by matching names, so OrderPageVo fields without a
                    // counterpart in HouseOrder stay unset.
                    BeanUtils.copyProperties(houseOrder, orderPageVo);
                    return orderPageVo;
                });
        return CommonResult.ok(new PageUtils<>(page));
    }

    @Override
    public CommonResult getHouseOrder(String id) {
        // Looks the order up by primary key rather than by order number.
        return orderWithHouse(houseOrderService.getById(id));
    }

    @Override
    public CommonResult pay(WxPayDto wxPayDto, BindingResult bindingResult, HttpServletRequest request) throws Exception {
        // Validation errors are returned as a message before any order lookup or payment call.
        if (bindingResult.hasErrors()) {
            return CommonResult.fail(paramUtils.getParamError(bindingResult));
        }
        // Unlike payOrder, this passes the user id and the total price from the request to the
        // payment service.
        return wxPayService.pay(houseOrderService.getById(wxPayDto.getHouseOrderId()), wxPayDto.getUsersId(), wxPayDto.getTotalPrice());
    }

    @Override
    public void returnPay(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The content type is set before getWriter so the writer uses UTF-8. The whole raw request
        // body goes to wxPayService, and its reply is written back as XML.
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(wxPayService.returnPay(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
    }

    @Override
    public CommonResult checkOutApplet(CheckOutAppletDto checkOutAppletDto) {
        HouseOrder houseOrder = houseOrderService.getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, checkOutAppletDto.getOrderNumber()), false);
        // A blank or mismatched openId gets the same answer as a missing order, so the caller
        // cannot tell the two cases apart.
        if (houseOrder == null || ObjectUtils.isEmpty(checkOutAppletDto.getOpenId()) || !checkOutAppletDto.getOpenId().equals(houseOrder.getOpenId())) {
            return CommonResult.fail("订单不存在");
        }
        // Only the order number and room id are passed on. Unlike the admin checkOut, no
        // permission check runs.
        CheckOutDto checkOutDto = new CheckOutDto();
        checkOutDto.setOrderNumber(checkOutAppletDto.getOrderNumber());
        checkOutDto.setHouseNumberId(checkOutAppletDto.getHouseNumberId());
        return houseOrderService.checkOut(checkOutDto);
    }

    @Override
    public CommonResult cancelApplet(CancelAppletDto cancelAppletDto) {
        HouseOrder houseOrder = houseOrderService.getOne(new LambdaQueryWrapper<HouseOrder>().eq(HouseOrder::getOrderNumber, cancelAppletDto.getOrderNumber()), false);
        // The caller's user id is compared as a string with the reserving user id stored on the
        // order.
        if (houseOrder == null || !(cancelAppletDto.getUsersId() + "").equals(houseOrder.getReserveUserId())) {
            return CommonResult.fail("订单不存在");
        }
        return houseOrderService.cancel(cancelAppletDto.getOrderNumber());
    }

    @Override
    public void returnRefund(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml;charset=UTF-8");
        // Refund notifications follow the same pattern as returnPay: raw UTF-8 body in, service
        // reply out as XML.
        response.getWriter().write(wxPayService.returnRefund(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
    }

    /**
     * 订单管理权限：adminId 为权限设置id，"0" 为全部权限，否则须含该操作的编号；有权限时返回 null
     */
    private CommonResult refuse(Object adminId, String code) {
        // An empty adminId skips the lookup and is refused like an unknown permission id.
        PermissionSetting permissionSetting = ObjectUtils.isEmpty(adminId) ? null : permissionSettingService.getById(adminId.toString());
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String houseOrderManagement = permissionSetting.getHouseOrderManagement();
        // The code must match one comma-separated entry exactly. "1,3,5" allows cancel, check-in
        // and check-out but refuses 8, "18" grants neither 1 nor 8, and a null value refuses
        // everything.
        if (!"0".equals(houseOrderManagement) && (houseOrderManagement == null || !Arrays.asList(houseOrderManagement.split(",")).contains(code))) {
            return CommonResult.fail("此账号暂无该权限");
        }
        return null;
    }

    /**
     * 订单及其房型
     */
    private CommonResult orderWithHouse(HouseOrder houseOrder) {
        // A null order, from either lookup, yields the not-found failure.
        if (ObjectUtils.isEmpty(houseOrder)) {
            return CommonResult.fail("订单不存在");
        }
        HouseOrderVo houseOrderVo = new HouseOrderVo();
        houseOrderVo.setHouseOrder(houseOrder);
        houseOrderVo.setHouse(houseService.getById(houseOrder.getHouseId()));
        return CommonResult.ok(houseOrderVo);
    }

    /**
     * 列表与导出的筛选，依次为关键字、房间类型、订单状态、支付/退款/取消/入住/离店时间的起止、订单渠道：
     * orderNumber、userName、phone、roomNo、houseName 中第一个有值的作关键字（匹配订单编号、预订人、入住人、电话、房号、房型名称）；
     * state（无则 status）为订单状态，types 为房间类型，channel（无则 source）为订单渠道；
     * timeStart、timeEnd 筛选 ra 所选的时间：1 支付时间，2 退款时间，3 取消时间，5 离店时间，其余为入住时间
     */
    private static String[] filters(String orderNumber, String state, String userName, String phone, String ra, String houseName, String roomNo, String timeStart, String timeEnd, String channel, String types, String status, String source) {
        // Slot layout: 0 keyword, 1 room type, 2 status, then start/end pairs at 3-4 pay, 5-6
        // refund, 7-8 cancel, 9-10 live and 11-12 leave, and 13 channel.
        String[] f = new String[14];
        // The first non-empty value wins in this order. For example, an empty orderNumber with
        // userName "li" makes "li" the keyword, and the remaining fields are ignored.
        f[0] = Stream.of(orderNumber, userName, phone, roomNo, houseName).filter(ObjectUtils::isNotEmpty).findFirst().orElse(null);
        f[1] = types;
        f[2] = ObjectUtils.isNotEmpty(state) ? state : status;
        int window = Arrays.asList("1", "2", "3", "4", "5").indexOf(ra);
        // A null or unknown ra falls back to index 3, the live-time pair.
        window = window < 0 ? 3 : window;
        // Only the selected pair gets values. The other four time pairs stay null.
        f[3 + 2 * window] = timeStart;
        f[4 + 2 * window] = timeEnd;
        f[13] = ObjectUtils.isNotEmpty(channel) ? channel : source;
        return f;
    }
}
