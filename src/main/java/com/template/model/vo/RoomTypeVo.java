package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 改价用房型列表
 */
@Data
public class RoomTypeVo {

    /**
     * 房型id
     */
    private Integer id;

    /**
     * 房型名称
     */
    private String roomName;

    /**
     * 房间类型（"1"：全日房，"2"：钟点房）
     */
    private String roomType;

    /**
     * 房间原价
     */
    private BigDecimal roomPrice;
}
