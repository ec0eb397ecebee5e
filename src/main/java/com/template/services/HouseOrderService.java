/*
 * Declares the order operations used by the admin side and the mini program, on top of the generic
 * IService CRUD for HouseOrder. Most actions return a CommonResult envelope. Price lookups return
 * a BigDecimal or a PriceVo. The filtered list comes back as a PageUtils page, and the export
 * returns plain rows built from the same filters.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.dto.CheckIdCardDto;
import com.template.model.dto.CheckOutDto;
import com.template.model.dto.RoomChangeDto;
import com.template.model.pojo.HouseOrder;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.HouseOrderPageListVo;
import com.template.model.vo.PriceVo;
import com.template.model.vo.QueryExportVo;

import java.math.BigDecimal;
import java.util.List;

public interface HouseOrderService extends IService<HouseOrder> {

    /**
     * Takes a count, a user id, a house id and a live/leave time range as strings, and returns a
     * single amount.
     */
    BigDecimal getHouseOrderPrice(int houseOrderNumber, String userId, String houseId, String liveTime, String leaveTime);

    /**
     * Identifies the guest by card number rather than user id, and returns both a total and a unit
     * price in a PriceVo.
     */
    PriceVo reservePrice(String houseId, String cardNumber, String liveTime, String leaveTime);

    CommonResult checkIdCard(CheckIdCardDto checkIdCardDto);

    CommonResult roomChange(RoomChangeDto roomChangeDto);

    CommonResult checkOut(CheckOutDto checkOutDto);

    /**
     * Every filter is a string. Pay, refund, cancel, live and leave times each come as a start/end
     * pair. Page and size select the slice that is returned.
     */
    PageUtils<HouseOrderPageListVo> pageList(int page, int size, String keyWord, String houseType, String orderStatus, String payPriceStartTime, String payPriceEndTime, String refundStartTime, String refundEndTime, String cancelStartTime, String cancelEndTime, String liveStartTime, String liveEndTime, String leaveStartTime, String leaveEndTime, String orderChannel, String houseId);

    /**
     * Takes the same filters as pageList without page and size, and returns a list instead of a
     * page.
     */
    List<QueryExportVo> queryExport(String keyWord, String houseType, String orderStatus, String payPriceStartTime, String payPriceEndTime, String refundStartTime, String refundEndTime, String cancelStartTime, String cancelEndTime, String liveStartTime, String liveEndTime, String leaveStartTime, String leaveEndTime, String orderChannel, String houseId);

    /**
     * 取消订单（后台与小程序共用）：待支付的改为已取消，已支付的改为退款中；记下取消时间并释放房间。
     */
    CommonResult cancel(String orderNumber);
}
