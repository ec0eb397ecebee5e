package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 改价记录（分页列表与导出共用）
 */
@Data
public class AlterPriceRecordVo {

    /**
     * 房间类型（1：全日房，2：钟点房）
     */
    private String houseType;

    /**
     * 房型名称
     */
    private String houseName;

    /**
     * 价格设置日期，格式“开始日期,结束日期”
     */
    private String setDate;

    /**
     * 修改后价格
     */
    private BigDecimal alterPrice;

    /**
     * 原价
     */
    private BigDecimal originalPrice;

    /**
     * 操作人姓名
     */
    private String name;

    /**
     * 操作时间
     */
    private String date;
}
