package com.template.controller;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.HouseOrderAPI;
import com.template.model.dto.CancelAppletDto;
import com.template.model.dto.CancelDto;
import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutAppletDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.EstablishOrderDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.dto.WxPayDto;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.services.HouseOrderService;
import com.template.services.PermissionSettingService;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HouseOrderController implements HouseOrderAPI {

    @Autowired
    HouseOrderService houseOrderService;
    @Autowired
    PermissionSettingService permissionSettingService;

    @Override
    public CommonResult getHouseOrderPrice(int days, String number, String timeStart, String timeEnd, String type) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult establishOrder(EstablishOrderDto establishOrderDto) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult payOrder(String orderNumber, String openId) {
        return CommonResult.fail();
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
        return CommonResult.fail();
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
        return CommonResult.fail();
    }

    @Override
    public CommonResult getHouseOrder(String id) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult pay(WxPayDto wxPayDto, BindingResult bindingResult, HttpServletRequest request) throws Exception {
        return CommonResult.fail();
    }

    @Override
    public void returnPay(HttpServletRequest request, HttpServletResponse response) throws Exception {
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
    }
}
