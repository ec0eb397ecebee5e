package com.template.model.dto;

import lombok.Data;

/**
 * 添加用户参数
 */
@Data
public class UsersDto {
    /**
     * 权限设置表id
     */
    private Integer adminMenuId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 身份证号
     */
    private String idCard;
    /**
     * 部门
     */
    private String department;
    /**
     * 工号
     */
    private String cardNumber;
    /**
     * 用户角色id
     */
    private String userMenuId;
}
