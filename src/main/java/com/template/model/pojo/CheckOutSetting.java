package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 退房设置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("check_out_setting")
public class CheckOutSetting extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 退房断电设置
     */
    private Integer turnOffTime;

    /**
     * 默认预退房时长
     */
    private Integer preDay;
}
