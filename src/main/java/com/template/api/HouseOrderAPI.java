/*
 * Declares the order routes under /auto/house-order, serving both order management (订单管理) and the
 * mini-program/H5 side. The guest-side routes price an order, create it from an EstablishOrderDto,
 * pay it through WeChat Pay, and check in, check out or cancel it. Two callback routes receive
 * payment and refund notices and write their own replies. The management routes list, detail,
 * export and report on orders, and they repeat the check-in, check-out, refund and room-change
 * actions of the room-status API with the same DTOs.
 */
package com.template.api;

import com.template.model.dto.CancelAppletDto;
import com.template.model.dto.CancelDto;
import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutAppletDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.EstablishOrderDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.dto.WxPayDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 房间订单 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/house-order")
public interface HouseOrderAPI {

    /**
     * Returns an order amount from a day count, a number, a time range and a type. days is an int,
     * so it must be supplied.
     */
    @ApiOperation(value = "订单金额", notes = "订单金额", httpMethod = "GET")
    @GetMapping("/houseOrderPrice")
    CommonResult getHouseOrderPrice(int days,
                                    String number,
                                    String timeStart,
                                    String timeEnd,
                                    String type
    );

    @ApiOperation(value = "小程序——创建订单", notes = "小程序——创建订单", httpMethod = "POST")
    @PostMapping("/establishOrder")
    CommonResult establishOrder(@RequestBody EstablishOrderDto establishOrderDto);

    /**
     * Shares the path /auto/house-order/pay with the POST pay method below, and Spring tells them
     * apart only by HTTP verb. Giving both the same verb would make the mappings ambiguous at
     * startup.
     */
    @ApiOperation(value = "订单支付", notes = "订单支付", httpMethod = "GET")
    @GetMapping("/pay")
    CommonResult payOrder(String orderNumber,
                          String openId);

    @ApiOperation(value = "移动端入住", notes = "移动端入住", httpMethod = "GET")
    @GetMapping("/checkIn")
    CommonResult checkIn(String orderNumber,
                         String doorLock
    );

    /**
     * Sixteen filters bind by name from the query string. pageNum, pageSize and houseId are ints
     * and must be present, while any String filter left out arrives as null.
     */
    @GetMapping("/pageList")
    @ApiOperation(value = "订单管理-订单页面展示", notes = "订单管理-订单页面展示", httpMethod = "GET")
    CommonResult pageList(
            int pageNum,
            int pageSize,
            int houseId,
            String orderNumber,
            String state,
            String userName,
            String phone,
            String ra,
            String houseName,
            String roomNo,
            String timeStart,
            String timeEnd,
            String channel,
            String types,
            String status,
            String source
    );

    @ApiOperation(value = "订单管理-订单取消", notes = "订单管理-订单取消", httpMethod = "POST")
    @PostMapping("/cancel")
    CommonResult cancel(@RequestBody CancelDto cancelDto);

    @ApiOperation(value = "订单管理-订单详情", notes = "订单管理-订单详情", httpMethod = "GET")
    @GetMapping("/particulars")
    CommonResult particulars(String orderNumber,
                             int pageNum
    );

    @ApiOperation(value = "订单管理-入住", notes = "订单管理-入住", httpMethod = "POST")
    @PostMapping("/checkIdCard")
    CommonResult checkIdCard(@RequestBody CheckIdCardDto checkIdCardDto);

    @ApiOperation(value = "订单管理-退房", notes = "订单管理-退房", httpMethod = "POST")
    @PostMapping("/checkOut")
    CommonResult checkOut(@RequestBody CheckOutDto checkOutDto);

    @ApiOperation(value = "订单管理-退款", notes = "订单管理-退款", httpMethod = "POST")
    @PostMapping("/refund")
    CommonResult refund();

    @ApiOperation(value = "订单管理-换房", notes = "订单管理-换房", httpMethod = "POST")
    @PostMapping("/roomChange")
    CommonResult roomChange(@RequestBody RoomChangeDto roomChangeDto);

    /**
     * Takes the same String filters as pageList but no pageSize or houseId. It also receives the
     * servlet response, so the handler can write the export straight into it.
     */
    @ApiOperation(value = "订单管理-订单导出", notes = "订单管理-订单导出", httpMethod = "GET")
    @GetMapping("/queryExport")
    CommonResult queryExport(HttpServletResponse response,
                             int pageNum,
                             String orderNumber,
                             String state,
                             String userName,
                             String phone,
                             String ra,
                             String houseName,
                             String roomNo,
                             String timeStart,
                             String timeEnd,
                             String channel,
                             String types,
                             String status,
                             String source
    );

    /**
     * houseId and pageNum are ints, so both must be sent.
     */
    @ApiOperation(value = "统计报表", notes = "统计报表", httpMethod = "GET")
    @GetMapping("/reportStatistics")
    CommonResult reportStatistics(String timeStart,
                                  String timeEnd,
                                  String number,
                                  String type,
                                  String channel,
                                  int houseId,
                                  int pageNum
    );


    @ApiOperation(value = "小程序——订单页面展示", notes = "小程序——订单页面展示", httpMethod = "GET")
    @GetMapping("/orderPage")
    CommonResult orderPage(String openId,
                           int pageNum,
                           int pageSize,
                           String state
    );


    @ApiOperation(value = "小程序——订单详情", notes = "小程序——订单详情", httpMethod = "GET")
    @GetMapping("/getHouseOrder")
    CommonResult getHouseOrder(@RequestParam String id);

    @ApiOperation(value = "H5——微信支付", notes = "小程序——微信支付", httpMethod = "POST")
    @PostMapping("/pay")
    CommonResult pay(@Validated @RequestBody WxPayDto wxPayDto, BindingResult bindingResult, HttpServletRequest request)
            throws Exception;

    /**
     * Returns void and takes the response, so Spring treats the reply as written by the handler
     * itself, and whatever body the payment platform expects must be written there.
     */
    @ApiOperation(value = "H5——微信支付回调", notes = "小程序——微信支付回调", httpMethod = "POST")
    @PostMapping("/returnPay")
    void returnPay(HttpServletRequest request, HttpServletResponse response) throws Exception;

    @ApiOperation(value = "小程序-退房", notes = "小程序-退房", httpMethod = "POST")
    @PostMapping("/checkOutApplet")
    CommonResult checkOutApplet(@RequestBody CheckOutAppletDto checkOutAppletDto);


    /**
     * Its Swagger text repeats that of cancel, but it maps to /cancelApplet and takes a
     * CancelAppletDto.
     */
    @ApiOperation(value = "订单管理-订单取消", notes = "订单管理-订单取消", httpMethod = "POST")
    @PostMapping("/cancelApplet")
    CommonResult cancelApplet(@RequestBody CancelAppletDto cancelAppletDto);

    /**
     * Like returnPay, it answers through the raw response rather than through a CommonResult.
     */
    @ApiOperation(value = "H5——微信退款回调", notes = "小程序——微信退款回调", httpMethod = "POST")
    @PostMapping("/returnRefund")
    void returnRefund(HttpServletRequest request, HttpServletResponse response) throws Exception;


}
