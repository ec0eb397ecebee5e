package com.template.controller;

import com.template.api.HouseOrderAPI;
import com.template.model.dto.CancelAppletDto;
import com.template.model.dto.CancelDto;
import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutAppletDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.EstablishOrderDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.dto.WxPayDto;
import com.template.model.result.CommonResult;
import com.template.services.HouseOrderService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HouseOrderController implements HouseOrderAPI {

    @Autowired
    HouseOrderService houseOrderService;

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
        return CommonResult.fail();
    }

    @Override
    public CommonResult checkOut(CheckOutDto checkOutDto) {
        return CommonResult.fail();
    }

    @Override
    public CommonResult refund() {
        return CommonResult.fail();
    }

    @Override
    public CommonResult roomChange(RoomChangeDto roomChangeDto) {
        return CommonResult.fail();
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
