package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * 补助设置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("subsidy_setup")
public class SubsidySetup extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 水费免费额度
     */
    private BigDecimal freeQuotaOfWater;

    /**
     * 电费免费额度
     */
    private BigDecimal freeQuotaOfElectric;
}
