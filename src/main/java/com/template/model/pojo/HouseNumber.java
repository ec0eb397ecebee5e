package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 房间表
 */
@Data
@TableName("house_number")
public class HouseNumber {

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
