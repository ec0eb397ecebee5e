package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 水表设备表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("water_equipment")
public class WaterEquipment extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 水表id
     */
    private String meterId;

    /**
     * 水表平台房间id
     */
    private String roomId;

    /**
     * 水表平台房间号
     */
    private String roomNum;

    /**
     * 水表编号
     */
    private String meterName;
}
