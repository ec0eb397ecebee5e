package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 房间表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("house_number")
public class HouseNumber extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 房间号
     */
    private String roomNumber;

    /**
     * 房型表id
     */
    private String houseId;

    /**
     * 房间状态（1：正常，2：不可用）
     */
    private Integer houseStatus;

    /**
     * 电源状态
     */
    private String electricType;

    /**
     * 绑定的电表设备id
     */
    private String electricEquipmentId;

    /**
     * 绑定的电表编号
     */
    private String electricEquipmentMeterName;

    /**
     * 绑定的水表设备id
     */
    private String waterEquipmentId;

    /**
     * 绑定的水表编号
     */
    private String waterEquipmentMeterName;
}
