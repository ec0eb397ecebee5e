/*
 * Price change records and price lookups for rooms. alterPriceRecord and queryExport share five
 * string filters in the same order, one paged and one returning the full list for export.
 * housePrice reads price rows over a time window.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.model.pojo.HousePrice;
import com.template.model.vo.AlterPriceRecordVo;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 房间价格表 Mapper 接口
 *
 */
@Mapper
public interface HousePriceMapper extends BaseMapper<HousePrice> {


    /**
     * operatingTime and priceTime are single strings rather than start and end pairs, and they are
     * bound under those names.
     */
    IPage<AlterPriceRecordVo> alterPriceRecord(Page<AlterPriceRecordVo> page, @Param("type") String type, @Param("houseName") String houseName, @Param("operatingTime") String operatingTime,
                                               @Param("priceTime") String priceTime,@Param("operatingName") String operatingName);


    /**
     * The window bounds are typed LocalDateTime, while several ids travel joined in one String
     * named ids.
     */
    List<HousePrice> housePrice(@Param("localDate") LocalDateTime localDate, @Param("endLocalDate") LocalDateTime endLocalDate, @Param("ids") String ids);

    /**
     * Without a Page, every matching record is returned, so this should be kept in step with
     * alterPriceRecord's filters.
     */
    List<AlterPriceRecordVo> queryExport(@Param("type") String type, @Param("houseName") String houseName, @Param("operatingTime") String operatingTime,
                                         @Param("priceTime") String priceTime, @Param("operatingName") String operatingName);
}
