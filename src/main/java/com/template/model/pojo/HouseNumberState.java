package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 房间状态表（房间在某时段的占用）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("house_number_state")
public class HouseNumberState extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 房间表id
     */
    private String houseNumberId;

    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 占用状态
     */
    private String status;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 备注（维修、锁房原因）
     */
    private String remark;
}
