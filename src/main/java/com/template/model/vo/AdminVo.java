package com.template.model.vo;

import com.template.model.pojo.AdminMenu;
import lombok.Data;

/**
 * 管理端用户分页列表
 */
@Data
public class AdminVo {

    /**
     * 管理员id
     */
    private Integer id;

    /**
     * 姓名
     */
    private String name;

    /**
     * 登录账号（工号）
     */
    private String userNumber;

    /**
     * 密码（列表中不回传，为空）
     */
    private String passWord;

    /**
     * 状态
     */
    private String status;

    /**
     * 角色id
     */
    private String adminMenuId;

    /**
     * 关联用户id
     */
    private String usersId;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 角色
     */
    private AdminMenu adminMenu;

    /**
     * 关联用户的卡号
     */
    private String cardNumber;
}
