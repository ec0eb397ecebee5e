package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.HousePrice;
import com.template.model.result.PageUtils;
import com.template.model.vo.AlterPriceRecordVo;

import java.time.LocalDateTime;
import java.util.List;

public interface HousePriceService extends IService<HousePrice> {
    /**
     * Here roomType comes before the times; queryExport takes it after them.
     */
    PageUtils<AlterPriceRecordVo> alterPriceRecord(String type,String roomType,String startTime,String endTime,String number,int page,int size);

    List<HousePrice> housePrice(LocalDateTime start, LocalDateTime end, String houseNumberId);

    /**
     * Argument order differs from alterPriceRecord: roomType follows the times here.
     */
    List<AlterPriceRecordVo> queryExport(String type, String startTime, String endTime, String roomType, String roomNumber);
}
