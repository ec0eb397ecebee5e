package com.template.model.dto;

import com.template.model.pojo.Users;

import lombok.Data;

/**
 * 用户编辑参数
 */
@Data
public class UsersDetailsDto {
    /**
     * 权限设置表id
     */
    private int adminMenuId;
    /**
     * 用户信息
     */
    private Users users;
}
