package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * 房型价格（改价）表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("house_price")
public class HousePrice extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 房型表id
     */
    private String houseId;

    /**
     * 价格设置日期（开始日期,结束日期）
     */
    private String setDate;

    /**
     * 修改后价格
     */
    private BigDecimal price;

    /**
     * 原价
     */
    private BigDecimal originalPrice;
}
