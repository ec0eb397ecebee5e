package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * 房型表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("house")
public class House extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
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
     * 居住时长（钟点房）
     */
    private String roomLiveTime;

    /**
     * 营业时间（钟点房）
     */
    private String receivingTime;

    /**
     * 可见类型（0：全部，1:学生，2：教职工，3：校友，4：访客，5：临时人员，6：其他，7：领导）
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
     * 房型简介
     */
    private String introductory;
}
