/*
 * Order listing and export over the same filter set. pageList and queryExport take the same
 * fifteen string filters in the same order: keyword, house type, status, paid, refund, cancel,
 * check-in and check-out time bounds, channel and house id. pageList returns one page chosen by
 * the Page argument. queryExport takes no Page and returns the full matching list, so an export is
 * not capped by page size. Adding or changing a filter means updating both so the export matches
 * what the listing shows.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.model.pojo.HouseOrder;
import com.template.model.vo.HouseOrderPageListVo;
import com.template.model.vo.QueryExportVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 订单表 Mapper 接口
 *
 */
@Mapper
public interface HouseOrderMapper extends BaseMapper<HouseOrder> {


    IPage<HouseOrderPageListVo> pageList(Page<HouseOrderPageListVo> pageParam, @Param("keyWord") String keyWord, @Param("houseType") String houseType, @Param("orderStatus") String orderStatus, @Param("payPriceStartTime") String payPriceStartTime, @Param("payPriceEndTime") String payPriceEndTime,
                                         @Param("refundStartTime") String refundStartTime,@Param("refundEndTime") String refundEndTime, @Param("cancelStartTime") String cancelStartTime, @Param("cancelEndTime") String cancelEndTime,
                                         @Param("liveStartTime") String liveStartTime, @Param("liveEndTime") String liveEndTime, @Param("leaveStartTime") String leaveStartTime, @Param("leaveEndTime") String leaveEndTime, @Param("orderChannel") String orderChannel, @Param("houseId") String houseId);

    /**
     * This uses the same binding names as pageList, but returns a List with no paging, so a broad
     * filter can load every matching order at once.
     */
    List<QueryExportVo> queryExport(@Param("keyWord") String keyWord, @Param("houseType") String houseType,
                                    @Param("orderStatus") String orderStatus, @Param("payPriceStartTime") String payPriceStartTime,
                                    @Param("payPriceEndTime") String payPriceEndTime, @Param("refundStartTime") String refundStartTime,
                                    @Param("refundEndTime") String refundEndTime, @Param("cancelStartTime") String cancelStartTime,
                                    @Param("cancelEndTime") String cancelEndTime, @Param("liveStartTime") String liveStartTime,
                                    @Param("liveEndTime") String liveEndTime, @Param("leaveStartTime") String leaveStartTime,
                                    @Param("leaveEndTime") String leaveEndTime, @Param("orderChannel") String orderChannel, @Param("houseId") String houseId);
}
