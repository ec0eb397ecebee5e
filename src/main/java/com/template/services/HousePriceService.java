/*
 * House price entity service. alterPriceRecord and queryExport take the same five string filters:
 * the first returns one page and the second returns an unpaged list of the same view type.
 * housePrice lists rows for one house number between LocalDateTime bounds.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.HousePrice;
import com.template.model.result.PageUtils;
import com.template.model.vo.AlterPriceRecordVo;

import java.time.LocalDateTime;
import java.util.List;

public interface HousePriceService extends IService<HousePrice> {
    PageUtils<AlterPriceRecordVo> alterPriceRecord(String type,String houseName,String operatingTime,String priceTime,String operatingName,int page,int size);

    List<HousePrice> housePrice(LocalDateTime start, LocalDateTime end, String houseNumberId);

    List<AlterPriceRecordVo> queryExport(String type, String houseName, String operatingTime, String priceTime, String operatingName);
}
