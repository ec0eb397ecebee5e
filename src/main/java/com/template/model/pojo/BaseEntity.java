package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;

/**
 * 各表共有的字段，由 MyMetaObjectHandler 自动填充
 */
@Data
public abstract class BaseEntity {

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
