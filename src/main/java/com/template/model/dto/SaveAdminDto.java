package com.template.model.dto;

import lombok.Data;

/**
 * 添加管理端用户参数
 */
@Data
public class SaveAdminDto {
    /**
     * 权限设置表id
     */
    private String permissionSettingId;
    /**
     * 用户工号
     */
    private String cardNumber;
    /**
     * 姓名
     */
    private String name;
    /**
     * 登录账号
     */
    private String userNumber;
    /**
     * 密码
     */
    private String passWord;
    /**
     * 角色id
     */
    private String adminMenuId;
}
