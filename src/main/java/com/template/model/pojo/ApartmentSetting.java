package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公寓设置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("apartment_setting")
public class ApartmentSetting extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 封面图
     */
    private String coverPicture;

    /**
     * 名称
     */
    private String name;

    /**
     * 地址
     */
    private String address;

    /**
     * 开业时间
     */
    private String openingTime;

    /**
     * 装修时间
     */
    private String decorationTime;

    /**
     * 入住时间
     */
    private String liveTime;

    /**
     * 离店时间
     */
    private String leaveTime;

    /**
     * 电话号码
     */
    private String phoneNumbr;

    /**
     * 简介
     */
    private String introductory;
}
