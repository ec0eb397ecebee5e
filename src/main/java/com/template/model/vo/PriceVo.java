package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 预订价格
 */
@Data
public class PriceVo {

    /**
     * 总价
     */
    private BigDecimal totalPrice;

    /**
     * 单价（全日房为每晚均价）
     */
    private BigDecimal price;
}
