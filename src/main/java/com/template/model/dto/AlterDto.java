package com.template.model.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 批量改价单条参数
 */
@Data
public class AlterDto {
    /**
     * 房型类型 1.按天 2.按时
     */
    private int type;
    /**
     * 房型名称
     */
    private String name;
    /**
     * 修改后价格
     */
    private BigDecimal price;
    /**
     * 价格设置日期 开始日期,结束日期
     */
    private String date;
}
