package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 管理员菜单（角色）表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("admin_menu")
public class AdminMenu extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 父级id（0为一级角色）
     */
    private Integer parentId;

    /**
     * 角色名称
     */
    private String name;
}
