package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 退房设置表
 */
@Data
@TableName("check_out_setting")
public class CheckOutSetting {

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
