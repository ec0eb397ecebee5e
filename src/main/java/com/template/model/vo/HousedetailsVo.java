package com.template.model.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 房型编辑详情：房型信息及其房间号
 */
@Data
public class HousedetailsVo {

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
     * 居住时长（钟点房才有）
     */
    private String roomLiveTime;

    /**
     * 营业时间（钟点房才有）
     */
    private String receivingTime;

    /**
     * 可见类型
     */
    private String visible;

    /**
     * 房间配置
     */
    private String roomConfiguration;

    /**
     * 房间图片
     */
    private String roomPicture;

    /**
     * 房型图片
     */
    private String housePicture;

    /**
     * 简介
     */
    private String introductory;

    /**
     * 该房型下的房间号
     */
    private List<String> roomNumbers;
}
