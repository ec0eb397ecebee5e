package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 催缴系统设置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("call_system")
public class CallSystem extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 业主是否可以向用户索取费用
     */
    private Integer askForPayment;
}
