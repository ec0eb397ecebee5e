package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 门锁表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("house_lock")
public class HouseLock extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 房间表id
     */
    private Integer houseNumberId;

    /**
     * 门锁设备序列号（luid）
     */
    private String equipmentType;

    /**
     * 电量
     */
    private String electricQuantity;

    /**
     * 绑定时间
     */
    private Date bindingTime;

    /**
     * 网络状态
     */
    private String networkState;

    /**
     * 设备状态
     */
    private String equipmentState;

    /**
     * 联网方式
     */
    private String networkType;

    /**
     * WiFi MAC
     */
    private String wifiMac;
}
