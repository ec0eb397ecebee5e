package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 管理员表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("admin")
public class Admin extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 登录账号
     */
    private String userNumber;

    /**
     * 管理员姓名
     */
    private String name;

    /**
     * 登录密码（RSA加密后）
     */
    private String passWord;

    /**
     * 状态（1启用）
     */
    private String status;

    /**
     * 关联用户表id
     */
    private String usersId;

    /**
     * 角色（管理员菜单表）id
     */
    private String adminMenuId;
}
