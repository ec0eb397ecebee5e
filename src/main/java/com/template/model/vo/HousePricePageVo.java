package com.template.model.vo;

import lombok.Data;

import java.util.List;

/**
 * 房价管理分页列表中的一个房型
 */
@Data
public class HousePricePageVo {

    /**
     * 房型名称
     */
    private String houseName;

    /**
     * 房间类型（1：全日房，2：钟点房）
     */
    private Integer houseType;

    /**
     * 逐日价格
     */
    private List<HousePriceVo> housePriceVos;
}
