package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电表设备表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("electric_equipment")
public class ElectricEquipment extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 电表id
     */
    private String meterId;

    /**
     * 电表平台房间id
     */
    private String roomId;

    /**
     * 电表平台房间号
     */
    private String roomNum;

    /**
     * 电表编号
     */
    private String meterName;
}
