package com.template.model.vo;

import com.template.model.pojo.UsersMenu;
import lombok.Data;

/**
 * 用户分页列表
 */
@Data
public class UsersPageVo {

    /**
     * 用户id
     */
    private Integer id;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 电话
     */
    private String phone;

    /**
     * 卡号
     */
    private String cardNumber;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 用户角色id
     */
    private String userMenuId;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 用户角色
     */
    private UsersMenu userMenu;
}
