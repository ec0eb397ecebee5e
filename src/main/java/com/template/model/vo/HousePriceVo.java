package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 房型某一天的价格
 */
@Data
public class HousePriceVo {

    /**
     * 日期（yyyy-MM-dd HH:mm:ss）
     */
    private String date;

    /**
     * 当天价格
     */
    private BigDecimal price;
}
