package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 门锁表
 */
@Data
@TableName("house_lock")
public class HouseLock {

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

    /**
     * 创建时间（yyyy-MM-dd HH:mm:ss）
     */
    @TableField(fill = FieldFill.INSERT)
    private String createTime;

    /**
     * 更新时间（yyyy-MM-dd HH:mm:ss）
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private String updateTime;

    /**
     * 创建人id
     */
    @TableField(fill = FieldFill.INSERT)
    private String createUser;

    /**
     * 更新人id
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private String updateUser;

    /**
     * 删除标记（0未删除）
     */
    @TableField(fill = FieldFill.INSERT)
    private Integer deleted;
}
