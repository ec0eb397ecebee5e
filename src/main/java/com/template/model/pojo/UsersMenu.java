package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户菜单（用户角色）表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("users_menu")
public class UsersMenu extends BaseEntity {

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
