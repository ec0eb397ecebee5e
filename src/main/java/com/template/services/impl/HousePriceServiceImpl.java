/*
 * Serves house price data by passing each request straight to HousePriceMapper. There are three
 * lookups: a paged search of price change records, a price lookup over a time window and a string
 * of ids, and an unpaged form of the change record search used for export. The filter strings
 * reach the mapper unchanged, so the mapper's queries decide how empty or null filters behave.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.HousePriceMapper;
import com.template.model.pojo.HousePrice;
import com.template.model.result.PageUtils;
import com.template.model.vo.AlterPriceRecordVo;
import com.template.services.HousePriceService;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 房源价格表 服务实现类
 * </p>
 *
 */
@Service
public class HousePriceServiceImpl extends ServiceImpl<HousePriceMapper, HousePrice> implements HousePriceService {

    /**
     * Field-injected mapper that all three methods delegate to.
     */
    @Autowired
    HousePriceMapper housePriceMapper;
    /**
     * 价格修改记录
     * @param type// 房间类型、支付类型
     * @param houseName//房源名称
     * @param operatingTime 操作时间
     * @param priceTime 生效时间
     * @param operatingName 操作人
     * @return
     */
    @Override
    public PageUtils<AlterPriceRecordVo> alterPriceRecord(String type, String houseName, String operatingTime, String priceTime, String operatingName, int page, int size) {
        // page is the current page and size is the number of rows per page, as MyBatis-Plus Page
        // takes them. Pages start at 1, so page 2 with size 10 asks for rows 11 to 20.
        Page<AlterPriceRecordVo> pageVo = new Page<>(page, size);
        IPage<AlterPriceRecordVo> result = housePriceMapper.alterPriceRecord(pageVo,type,houseName,operatingTime,priceTime,operatingName);
        // Wraps the mapper's page result, which holds the requested page's records together with
        // the paging totals.
        return new PageUtils<>(result);
    }

    /**
     * 房源价格查询
     * @param localDate
     * @param endLocalDate
     * @return
     */
    @Override
    public List<HousePrice> housePrice(LocalDateTime localDate, LocalDateTime endLocalDate, String ids) {
        return housePriceMapper.housePrice(localDate,endLocalDate,ids);
    }

    /**
     * @Description: 价格修改导出
     * @Param: 查询条件
     * @return: List<AlterPriceRecordVo>
     */
    @Override
    public List<AlterPriceRecordVo> queryExport(String type, String houseName, String operatingTime, String priceTime, String operatingName) {
        // Takes the same filters as alterPriceRecord but no Page, so it returns every matching row
        // instead of one page.
        return housePriceMapper.queryExport(type,houseName,operatingTime,priceTime,operatingName);
    }


}
