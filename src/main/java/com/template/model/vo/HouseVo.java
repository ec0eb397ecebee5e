package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 房型管理分页列表
 */
@Data
public class HouseVo {

    /**
     * 房型id
     */
    private Integer id;

    /**
     * 房型名称
     */
    private String roomName;

    /**
     * 房间类型（1：全日房，2：钟点房）
     */
    private Integer roomType;

    /**
     * 房间单价
     */
    private BigDecimal roomPrice;

    /**
     * 房间数量
     */
    private Integer number;

    /**
     * 房间面积
     */
    private String roomArea;

    /**
     * 可见类型
     */
    private String visible;

    /**
     * 居住时长（钟点房才有）
     */
    private String roomLiveTime;

    /**
     * 营业时间（钟点房才有）
     */
    private String receivingTime;
}
