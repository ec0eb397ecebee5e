/*
 * Declares the room-price routes under /auto/house-price: a room-type list, bulk price changes
 * sent as an AlterPriceDto, a paged record of those changes, a price view for a given dateTime,
 * and an export of the change records.
 */
package com.template.api;

import com.template.model.dto.AlterPriceDto;
import com.template.model.result.CommonResult;

import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 房价表 前端控制器
 * </p>
 *
 */
@RequestMapping("/auto/house-price")
public interface HousePriceAPI {
    @ApiOperation(value = "房型类型列表", notes = "房型类型列表", httpMethod = "GET")
    @GetMapping("/roomType")
    CommonResult roomType();

    @ApiOperation(value = "批量改价", notes = "批量改价", httpMethod = "POST")
    @PostMapping("/alterPrice")
    CommonResult alterPrice(@RequestBody AlterPriceDto alterPriceDto);

    /**
     * pageNum, pageSize and houseId are ints and must be present, while the name, type, time-range
     * and sale filters are optional Strings.
     */
    @ApiOperation(value = "批量改价记录", notes = "批量改价记录", httpMethod = "GET")
    @GetMapping("/alterPriceRecord")
    CommonResult alterPriceRecord(
            int pageNum,
            String name,
            String types,
            String timeStart,
            String timeEnd,
            String sale,
            int pageSize,
            int houseId
    );

    @ApiOperation(value = "房价管理展示", notes = "房价管理展示", httpMethod = "GET")
    @GetMapping("/housePricePage")
    CommonResult housePricePage(
            String name,
            String types,
            String dateTime,
            int pageNum,
            int houseId
    );

    /**
     * Returns void and takes the response as an argument, so the handler writes the export itself.
     * It accepts the record filters but no paging or houseId.
     */
    @ApiOperation(value = "改价记录导出", notes = "改价记录导出", httpMethod = "GET")
    @GetMapping("/queryExport")
    void queryExport(HttpServletResponse response,
            String name,
            String types,
            String timeStart,
            String timeEnd,
            String sale
    );
}
